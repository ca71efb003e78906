/*
 * Shows one message at a time from the full list returned by DB_Manager.getAllSMS. The user steps
 * through it circularly with buttons or horizontal swipes, and can send, share, copy or favourite
 * the shown message. initSMS, goLeft and goRight keep sms and sms_id in step with the entry at
 * sms_index, and every action reads those two fields. The favourite icon is re-checked against the
 * favourite table whenever the shown entry changes. The shared background player starts on resume
 * when LoveDiary.isPlayingBacMuc is set and pauses on pause, and a banner ad is requested at
 * creation.
 */
package com.cydano.lovediary.love_sms;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydano.lovediary.AdManager;
import com.cydano.lovediary.Copy;
import com.cydano.lovediary.LoveDiary;
import com.cydano.lovediary.R;
import com.cydano.lovediary.data_object.LoveSQS;
import com.cydano.lovediary.data_object.Music;
import com.cydano.lovediary.database.DB_Manager;
import com.github.pwittchen.swipe.library.Swipe;
import com.github.pwittchen.swipe.library.SwipeListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.galrofen.animationlib.Animation;
import com.galrofen.animationlib.WOYAW;
import com.nineoldandroids.animation.Animator;

import java.util.ArrayList;

public class LoveSMS extends AppCompatActivity {
    /**
     * sms_index is the position in loveSms of the shown message; sms and sms_id cache that entry's
     * text and id, so the actions never look the entry up again.
     */
    private int sms_index = 0, sms_id = 0;
    private String sms = "";
    TextView tv_sms;
    ImageView btn_favourite;

    DB_Manager dbManager;
    /**
     * Loaded once in onCreate; navigating never reloads it, so favourite changes here do not alter
     * its order or size.
     */
    ArrayList<LoveSQS> loveSms;
    MediaPlayer player;
    Toolbar toolbar;
    private Swipe swipe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_sms);

        player = Music.getPlayer(this);
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Padding scales with screen width: on a 1080 px wide screen the sides get 108 px and the
        // top and bottom 120 px.
        int width = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        LinearLayout ll = (LinearLayout) findViewById(R.id.sms_layout);
        ll.setPadding(width / 10, width / 9, width / 10, width / 9);

        swipe = new Swipe();
        // Swipes act as page turns: a leftward swipe advances to the next message through goRight,
        // and a rightward swipe goes back through goLeft. Vertical swipes and in-progress moves
        // are ignored.
        swipe.addListener(new SwipeListener() {
            @Override
            public void onSwipingLeft(MotionEvent event) { }
            @Override
            public void onSwipedLeft(MotionEvent event) {
                goRight();
            }
            @Override
            public void onSwipingRight(MotionEvent event) { }
            @Override
            public void onSwipedRight(MotionEvent event) {
                goLeft();
            }

            @Override
            public void onSwipingUp(MotionEvent event) { }
            @Override
            public void onSwipedUp(MotionEvent event) { }
            @Override
            public void onSwipingDown(MotionEvent event) { }
            @Override
            public void onSwipedDown(MotionEvent event) { }
        });
        tv_sms = (TextView) findViewById(R.id.tv_sms);
        btn_favourite = (ImageView) findViewById(R.id.btn_favourite);

        dbManager = DB_Manager.getInstance(this);
        loveSms = dbManager.getAllSMS();

        // initSMS uses tv_sms, btn_favourite, dbManager and loveSms, so it must run after all four
        // are assigned above.
        initSMS();
        showBannerAds();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch goes to the swipe detector first and is then dispatched normally, so buttons
        // still get their clicks; the detector never consumes the event.
        swipe.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Shows the entry at sms_index, which is 0 at creation, with no animation, and sets the
     * favourite icon for it.
     */
    public void initSMS(){
        LoveSQS ls = loveSms.get(sms_index);
        tv_sms.setText(ls.getSqs());
        sms = ls.getSqs();
        sms_id = ls.getId();

        // Membership is looked up by the id, as a string, in the table named
        // love_sms_favourite_list, so the icon reflects whether this message is already saved.
        if(dbManager.isFound(String.valueOf(sms_id), "love_sms_favourite_list"))//Already exists
            btn_favourite.setImageResource(R.drawable.icon_favourite_selected);
        else
            btn_favourite.setImageResource(R.drawable.icon_favourite_n);
    }

    /**
     * Opens an sms: URI with no recipient and puts the text in the sms_body extra, so the
     * messaging app starts with the body filled in; the view is used only for the pulse animation.
     */
    public void sendSms(View v){
        WOYAW.with(Animation.InnerPulse).duration(400).playOn(v);
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.setData(Uri.parse("sms:"));
        sendIntent.putExtra("sms_body", sms);
        startActivity(sendIntent);
    }

    public void gotoPrevious(View v){
        WOYAW.with(Animation.InnerPulse).duration(400).playOn(v);
        goLeft();
    }

    /**
     * Toggles the favourite state of the shown message. If it is already present it is deleted by
     * id; otherwise a new LoveSQS with the current id and text is inserted. The icon and snackbar
     * are then updated to match.
     */
    public void addFavourite(View v) {
        WOYAW.with(Animation.InnerPulse).duration(400).playOn(v);
        if(dbManager.isFound(String.valueOf(sms_id), "love_sms_favourite_list")) {
            dbManager.deleteSms(String.valueOf(sms_id));
            btn_favourite.setImageResource(R.drawable.icon_favourite_n);
            Snackbar.make(v, "Removed from favourite".toUpperCase(), Snackbar.LENGTH_SHORT).show();
        }
        else {
            LoveSQS ls = new LoveSQS(sms_id, sms);
            dbManager.insertSMS(ls);
            btn_favourite.setImageResource(R.drawable.icon_favourite_selected);
            Snackbar.make(v, "Added to favourite".toUpperCase(), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts a plain-text ACTION_SEND chooser with the current message, then asks a new AdManager
     * to show an interstitial ad after that activity has been started.
     */
    public void shareThis(View v){
        WOYAW.with(Animation.InnerPulse).duration(400).playOn(v);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, sms);
        intent.setType("text/plain");
        startActivity(intent);

        AdManager adManager = new AdManager(this);
        adManager.showInterstitialAds();
    }

    public void gotoNext(View v){
        WOYAW.with(Animation.InnerPulse).duration(400).playOn(v);
        goRight();
    }

    /**
     * Wraps from the first entry to the last; for example, with 5 messages, index 0 becomes 4.
     * After moving it updates the text, animates it in from the left, and refreshes sms, sms_id
     * and the favourite icon.
     */
    public void goLeft(){
        LoveSQS ls;
        if(sms_index == 0) {
            sms_index = loveSms.size() - 1;
        }
        else {
            sms_index--;
        }
        ls = loveSms.get(sms_index);
        tv_sms.setText(ls.getSqs());

        // The view is hidden before the fade and made visible only when the animation starts, so
        // the new text does not flash in place before it slides in.
        tv_sms.setVisibility(View.INVISIBLE);
        WOYAW.with(Animation.FadeInLeft)
                .duration(400)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        tv_sms.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) { }
                    @Override
                    public void onAnimationCancel(Animator animation) { }
                    @Override
                    public void onAnimationRepeat(Animator animation) { }
                })
                .playOn(tv_sms);

        sms = ls.getSqs();
        sms_id = ls.getId();

        if(dbManager.isFound(String.valueOf(sms_id), "love_sms_favourite_list"))//Already exists
            btn_favourite.setImageResource(R.drawable.icon_favourite_selected);
        else
            btn_favourite.setImageResource(R.drawable.icon_favourite_n);
    }

    /**
     * Wraps from the last entry to the first; for example, with 5 messages, index 4 becomes 0.
     * Otherwise it mirrors goLeft, with a fade from the right.
     */
    public void goRight(){
        LoveSQS ls;
        if(sms_index + 1 == loveSms.size()) {
            sms_index = 0;
        }
        else {
            sms_index++;
        }
        ls = loveSms.get(sms_index);
        tv_sms.setText(ls.getSqs());

        tv_sms.setVisibility(View.INVISIBLE);
        WOYAW.with(Animation.FadeInRight)
                .duration(400)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        tv_sms.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) { }
                    @Override
                    public void onAnimationCancel(Animator animation) { }
                    @Override
                    public void onAnimationRepeat(Animator animation) { }
                })
                .playOn(tv_sms);


        sms = ls.getSqs();
        sms_id = ls.getId();

        if(dbManager.isFound(String.valueOf(sms_id), "love_sms_favourite_list"))//Already exists
            btn_favourite.setImageResource(R.drawable.icon_favourite_selected);
        else
            btn_favourite.setImageResource(R.drawable.icon_favourite_n);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player comes from Music.getPlayer and is shared with other screens, so music resumes
        // here only while the global flag says it should play.
        if (LoveDiary.isPlayingBacMuc) {
            player.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing only while playing avoids calling pause on a player that is stopped or was never
        // started.
        if (player.isPlaying()) player.pause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is overridden after the default back handling, so this screen slides out
        // to the right.
        overridePendingTransition(R.anim.style_static, R.anim.push_right_out);
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_love_sm, menu);
        return true;
    }

    /**
     * The favourites item opens FavouriteLoveSMS and closes this screen. Home runs the same path
     * as the back key. The copy item copies the current message and then still falls through to
     * the superclass, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean value = true;
        int id = item.getItemId();
        if(id == R.id.gotoFavourite){
            Intent intent = new Intent(LoveSMS.this, FavouriteLoveSMS.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_up_in, R.anim.style_static);
            finish();
        }
        else if (id == android.R.id.home){
            this.onBackPressed();
        }
        else {
            if(id == R.id.mi_copy){
                Copy.copyToClipBoard(getApplicationContext(), sms);
            }
            value = super.onOptionsItemSelected(item);
        }

        return value;
    }

    /**
     * Requests a banner ad. Once it loads, the bottom padding of full_layout is set to the ad's
     * height so the ad does not cover the content. The other callbacks only defer to the
     * superclass.
     */
    public void showBannerAds(){
        final LinearLayout ll = (LinearLayout) findViewById(R.id.full_layout);
        final AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                ll.setPadding(0,0,0,mAdView.getHeight());
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }
}
