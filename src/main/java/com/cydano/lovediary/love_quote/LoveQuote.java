/*
 * Shows love quotes from the database one at a time on a full-screen card. The user steps through
 * them with the buttons or with horizontal swipes, and can toggle each quote in a favourites
 * table, send it as an SMS draft, share it or copy it. onCreate loads the whole quote list once
 * and displays the entry at sms_index. goLeft and goRight wrap that index around the list and
 * refresh sms, sms_id and the favourite icon; the send, share, copy and favourite actions then
 * read that state. Background music follows the activity's resume and pause, and a banner ad is
 * loaded at startup.
 */
package com.cydano.lovediary.love_quote;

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

public class LoveQuote extends AppCompatActivity
{
    TextView tv_sms;
    ImageView btn_favourite;
    Toolbar toolbar;
    DB_Manager dbManager;
    ArrayList<LoveSQS> loveSms;
    /**
     * Static, so the position outlives this activity instance while the process lives: reopening
     * the screen makes initSMS resume at the last viewed quote instead of the first.
     */
    private static int sms_index = 0;
    private Swipe swipe;
    /**
     * Id and text of the quote on screen, kept in step with sms_index by initSMS, goLeft and
     * goRight and read by the send, share, copy and favourite actions.
     */
    private int sms_id = 0;
    private String sms = "";
    MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_quote);
        // Started in onResume only when the app-wide music flag is set, and paused in onPause.
        player=Music.getPlayer(this);
        toolbar=(Toolbar)findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Padding scales with screen width: on a 1080 px wide screen this gives 108 px left and
        // right and 120 px top and bottom, since 1080/10 = 108 and 1080/9 = 120 with integer
        // division.
        int full_width=getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        LinearLayout ll=(LinearLayout)findViewById(R.id.sms_layout);
        ll.setPadding(full_width/10,full_width/9,full_width/10,full_width/9);

        swipe=new Swipe();
        // A left swipe advances to the next quote and a right swipe goes back, so the text moves
        // with the finger; the in-progress and vertical callbacks do nothing.
        swipe.addListener(new SwipeListener() {
            @Override
            public void onSwipingLeft(MotionEvent event) {

            }

            @Override
            public void onSwipedLeft(MotionEvent event) {
                goRight();
            }

            @Override
            public void onSwipingRight(MotionEvent event) {

            }

            @Override
            public void onSwipedRight(MotionEvent event) {
                goLeft();
            }

            @Override
            public void onSwipingUp(MotionEvent event) {

            }

            @Override
            public void onSwipedUp(MotionEvent event) {

            }

            @Override
            public void onSwipingDown(MotionEvent event) {

            }

            @Override
            public void onSwipedDown(MotionEvent event) {

            }
        });

        tv_sms=(TextView)findViewById(R.id.tv_sms);
        btn_favourite=(ImageView)findViewById(R.id.btn_favourite);

        //get database manager instance of sqlite database
        dbManager= DB_Manager.getInstance(this);

        //get love quotes from database
        loveSms=dbManager.getAllQUOTE();

        //initialize sms
        initSMS();
        showBannerAds();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch goes to the swipe detector before normal dispatch, so a swipe is recognised
        // even when it starts over a button or the text view, and the views still receive the
        // event as usual.
        swipe.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    public void initSMS()
    {
        // Expects loveSms to hold an entry at sms_index. Shows it without animation and sets the
        // favourite icon from whether its id is found in the love_quote_favourite_list table.
        LoveSQS ls=loveSms.get(sms_index);
        tv_sms.setText(ls.getSqs());
        sms=ls.getSqs();
        sms_id=ls.getId();
        if(dbManager.isFound(String.valueOf(sms_id),"love_quote_favourite_list"))
        {
            btn_favourite.setImageResource(R.drawable.icon_favourite_selected);
        }else{
            btn_favourite.setImageResource(R.drawable.icon_favourite_n);
        }
    }


    public void sendSms(View v)
    {
        WOYAW.with(Animation.InnerPulse)
                .duration(400)
                .playOn(v);

        // Opens a messaging app with a draft: ACTION_VIEW on a bare "sms:" URI, with the current
        // quote in the sms_body extra.
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.setData(Uri.parse("sms:"));
        sendIntent.putExtra("sms_body", sms);
        startActivity(sendIntent);
    }

    public void gotoPrevious(View v)
    {
        WOYAW.with(Animation.InnerPulse)
                .duration(400)
                .playOn(v);
        goLeft();
    }

    public void addFavourite(View v)
    {
        WOYAW.with(Animation.InnerPulse)
                .duration(400)
                .playOn(v);
        // Works as a toggle. A quote already in the favourites table is deleted by its id;
        // otherwise a new LoveSQS with the current id and text is inserted. The icon and an
        // upper-cased snackbar then report which of the two happened.
        if(dbManager.isFound(String.valueOf(sms_id),"love_quote_favourite_list"))
        {
            dbManager.deleteQUOTE(String.valueOf(sms_id));
            btn_favourite.setImageResource(R.drawable.icon_favourite_n);
            Snackbar.make(v,"Removed from favourite".toUpperCase(), Snackbar.LENGTH_SHORT).show();

        }else{
            LoveSQS ls=new LoveSQS(sms_id,sms);
            dbManager.insertQUOTE(ls);
            btn_favourite.setImageResource(R.drawable.icon_favourite_selected);
            Snackbar.make(v,"Added to favourite".toUpperCase(), Snackbar.LENGTH_SHORT).show();
        }
    }

    public void shareThis(View v)
    {
        WOYAW.with(Animation.InnerPulse)
                .duration(400)
                .playOn(v);
        // Hands the current quote as text/plain to any app that accepts ACTION_SEND, then shows an
        // interstitial ad through a new AdManager.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, sms);
        intent.setType("text/plain");
        startActivity(intent);

        //AdManager- Show interstitial ad
        AdManager manager=new AdManager(this);
        manager.showInterstitialAds();
    }

    public void gotoNext(View v)
    {
        WOYAW.with(Animation.InnerPulse)
                .duration(400)
                .playOn(v);
        goRight();
    }

    public void goLeft()
    {
        // Steps back one quote, wrapping from the first to the last: with 5 quotes, index 0
        // becomes 4 and index 3 becomes 2.
        if(sms_index==0)
        {
            sms_index=loveSms.size()-1;
        }else {
            sms_index--;
        }

        LoveSQS ls=loveSms.get(sms_index);
        tv_sms.setText(ls.getSqs());

        //animation on textview
        tv_sms.setVisibility(View.INVISIBLE);
        WOYAW.with(Animation.FadeInLeft)
                .duration(400)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        tv_sms.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .playOn(tv_sms);

        // The shared state and the favourite icon are refreshed here the same way initSMS does it,
        // so the actions and the icon follow the newly shown quote.
        sms=ls.getSqs();
        sms_id=ls.getId();
        if(dbManager.isFound(String.valueOf(sms_id),"love_quote_favourite_list"))
        {
            btn_favourite.setImageResource(R.drawable.icon_favourite_selected);
        }else {
            btn_favourite.setImageResource(R.drawable.icon_favourite_n);
        }
    }

    public void goRight()
    {
        // Moves forward one quote as the mirror of goLeft: with 5 quotes, index 4 wraps to 0 and
        // any other index increases by one. The text then fades in from the right.
        if(sms_index+1==loveSms.size())
        {
            sms_index=0;
        }else{
            sms_index++;
        }
        LoveSQS ls=loveSms.get(sms_index);
        tv_sms.setText(ls.getSqs());

        //animation on textview
        tv_sms.setVisibility(View.INVISIBLE);
        WOYAW.with(Animation.FadeInRight)
                .duration(400)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        tv_sms.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .playOn(tv_sms);

        sms=ls.getSqs();
        sms_id=ls.getId();

        if(dbManager.isFound(String.valueOf(sms_id),"love_quote_favourite_list"))
        {
            btn_favourite.setImageResource(R.drawable.icon_favourite_selected);
        }else{
            btn_favourite.setImageResource(R.drawable.icon_favourite_n);
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Music restarts only when LoveDiary.isPlayingBacMuc is set, while onPause pauses it
        // whenever it is playing, so it does not keep playing while this screen is hidden.
        if(LoveDiary.isPlayingBacMuc)
            player.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The default exit transition is replaced by the style_static and push_right_out
        // animations before the activity finishes.
        overridePendingTransition(R.anim.style_static,R.anim.push_right_out);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_love_quote, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean ret=true;
        // Opening the favourites screen also finishes this activity, so it is not left on the back
        // stack behind it.
        if(id==R.id.gotoFavourite)
        {
            startActivity(new Intent(this, FavouriteLoveQuote.class));
            overridePendingTransition(R.anim.push_up_in,R.anim.style_static);
            finish();
        }else if (id==android.R.id.home)
        {
            onBackPressed();
        }else{
            // Copy puts the current quote on the clipboard, then falls through to the default
            // handling, whose result is returned.
            if(id==R.id.mi_copy)
            {
                Copy.copyToClipBoard(getApplicationContext(),sms);
            }
            ret=super.onOptionsItemSelected(item);
        }
        return  ret;
    }

    public void showBannerAds()
    {
        final LinearLayout ll=(LinearLayout)findViewById(R.id.full_layout);
        final AdView mAdView=(AdView)findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Once the banner has loaded, full_layout gets bottom padding equal to the ad's
                // height. Until then, or if loading fails, no padding is added.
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
