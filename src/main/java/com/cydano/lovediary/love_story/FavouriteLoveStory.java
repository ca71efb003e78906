/*
 * Browses the stories saved as favourites, fetched with DB_Manager.getAllSTORYFromFavourite, using
 * circular button and swipe navigation. Every path is guarded against an empty list. sms_index,
 * sms and sms_id track the shown story. goLeft and goRight return true when there is nothing to
 * show, so the button handlers can report it. deleteFavourite removes the current story, reloads
 * the list and picks an entry to show next. Music follows the activity's pause and resume, a
 * banner ad is requested at creation, and back or home leads to LoveStory.
 */
package com.cydano.lovediary.love_story;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class FavouriteLoveStory extends AppCompatActivity {
    /**
     * An instance field, as on the other favourite screens, so each visit starts at the first
     * favourite.
     */
    private int sms_index = 0;
    /**
     * sms_id is the id passed to deleteSTORY. It stays 0 if the list was empty from the start.
     */
    private int sms_id = 0;
    private String sms = "";
    TextView tv_sms;
    MediaPlayer player;
    DB_Manager dbManager;
    /**
     * Reloaded from the database after each successful delete, so indexes always refer to the
     * current favourites.
     */
    ArrayList<LoveSQS> loveSms;
    Toolbar toolbar;
    private Swipe swipe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_love_story);

        toolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // A leftward swipe moves to the next story and a rightward swipe to the previous one. The
        // empty flag returned by goLeft and goRight is ignored here, so swiping an empty list does
        // nothing visible.
        swipe = new Swipe();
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
        dbManager = DB_Manager.getInstance(this);
        loveSms = dbManager.getAllSTORYFromFavourite();
        // initSMS reads the entry at index 0, so it is called only when at least one favourite
        // exists; otherwise a placeholder text is shown.
        if(loveSms.size() > 0)
            initSMS();
        else {
            tv_sms.setText("Favourite box is empty!");
        }

        // onResume and onPause both use the player, so it must be assigned here, before the
        // activity first resumes.
        player = Music.getPlayer(this);
        showBannerAds();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        swipe.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Shows the entry at sms_index and caches its text and id, without animation.
     */
    public void initSMS(){
        LoveSQS ls = loveSms.get(sms_index);
        tv_sms.setText(ls.getSqs());
        sms = ls.getSqs();
        sms_id = ls.getId();
    }

    /**
     * Shows an empty-box snackbar only when goLeft reports that there is nothing to move to.
     */
    public void gotoPrevious(View v){
        WOYAW.with(Animation.InnerPulse).duration(400).playOn(v);
        if(goLeft())
            Snackbar.make(v, "Favourite box is empty!", Snackbar.LENGTH_SHORT).show();

    }

    /**
     * Acts only when the list is non-empty and deleteSTORY returns true. If the delete reports
     * false, nothing on screen changes and no message is shown.
     */
    public void deleteFavourite(View v) {
        WOYAW.with(Animation.InnerPulse).duration(400).playOn(v);
        LoveSQS ls;
        if(loveSms.size() > 0) {
            if (dbManager.deleteSTORY(String.valueOf(sms_id))) {
                Snackbar.make(v, "Removed from favourite", Snackbar.LENGTH_SHORT).show();
                loveSms = dbManager.getAllSTORYFromFavourite();

                if(loveSms.size() > 0) {
                    // After a delete the same index now holds the following story. Example: with
                    // [A,B,C] while viewing B at index 1, deleting B leaves [A,C] and index 0
                    // shows A. While viewing A at index 0, deleting A leaves [B,C] and index 0
                    // shows B.
                    if(sms_index == 0){
                        ls = loveSms.get(sms_index);
                    }
                    else {
                        // Show the previous story and keep the index in step with it
                        sms_index--;
                        ls = loveSms.get(sms_index);
                    }
                    tv_sms.setText(ls.getSqs());
                    // The slide-in animation is attached to the view rather than started
                    // explicitly.
                    tv_sms.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_right_in));
                    sms = ls.getSqs();
                    sms_id = ls.getId();
                }
                else {
                    // sms and sms_id still hold the deleted story here. Share and copy check
                    // loveSms.size() instead, so those stale values are not used.
                    tv_sms.setText("Favourite box is empty!");
                    tv_sms.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_down_in));
                }
            }

        }else{
            Snackbar.make(v, "Favourite box is empty!", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares the current story as plain text and then shows an interstitial ad. If the list is
     * empty, only a snackbar is shown.
     */
    public void shareThis(View v){
        WOYAW.with(Animation.InnerPulse).duration(400).playOn(v);
        if(loveSms.size() > 0) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(android.content.Intent.EXTRA_TEXT, sms);
            intent.setType("text/plain");
            startActivity(intent);

            AdManager adManager = new AdManager(this);
            adManager.showInterstitialAds();
        }else{
            Snackbar.make(v, "Favourite box is empty!", Snackbar.LENGTH_SHORT).show();
        }

    }

    public void gotoNext(View v){
        WOYAW.with(Animation.InnerPulse).duration(400).playOn(v);
        if(goRight())
            Snackbar.make(v, "Favourite box is empty!", Snackbar.LENGTH_SHORT).show();

    }

    /**
     * Returns true, without changing any state, when there are no favourites. Otherwise it wraps
     * from the first story to the last, fades the new text in from the left, and updates sms and
     * sms_id.
     */
    public boolean goLeft(){
        LoveSQS ls;
        boolean empty = false;
        if(loveSms.size() > 0) {
            if (sms_index == 0) {
                sms_index = loveSms.size() - 1;
            } else {
                sms_index--;
            }
            ls = loveSms.get(sms_index);
            tv_sms.setText(ls.getSqs());

            // The text stays hidden until the animation starts, so the new story is not visible
            // before it slides in.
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


            sms = ls.getSqs();
            sms_id = ls.getId();
        }else{
            empty = true;
        }
        return empty;
    }

    public boolean goRight(){
        LoveSQS ls;
        boolean empty = false;
        if(loveSms.size() > 0) {
            // Any index at or past the last entry wraps to 0; for example, with 3 stories, index 2
            // becomes 0.
            if (sms_index + 1 >= loveSms.size()) {
                sms_index = 0;
            } else {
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
            sms = ls.getSqs();
            sms_id = ls.getId();
        }else{
            empty = true;
        }
        return empty;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Music restarts only when the global flag is set. The player is shared through
        // Music.getPlayer.
        if (LoveDiary.isPlayingBacMuc) {
            player.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is paused only while it is playing.
        if (player.isPlaying()) player.pause();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, LoveStory is started explicitly with a push-down
        // transition and this screen is finished.
        super.onBackPressed();
        Intent intent = new Intent(FavouriteLoveStory.this, LoveStory.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        finish();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.copy_menu, menu);
        return true;
    }

    /**
     * Home behaves like the back key. The copy item copies the current story only when favourites
     * exist and shows a toast otherwise, then falls through to the superclass, whose result is
     * returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean value = true;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.onBackPressed();
        }
        else {
            if(id == R.id.mi_copy){
                if(loveSms.size()>0) {
                    Copy.copyToClipBoard(getApplicationContext(), sms);
                }else {
                    Toast.makeText(getApplicationContext(), "Favourite Box is Empty.", Toast.LENGTH_LONG).show();
                }
            }
            value = super.onOptionsItemSelected(item);
        }

        return value;
    }


    /**
     * Requests a banner ad and, once it loads, pads the bottom of full_layout by the ad's height
     * so the content stays visible above it.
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
