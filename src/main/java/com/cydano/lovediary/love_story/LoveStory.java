/*
 * Shows the stories returned by the database manager one at a time; the user steps through them
 * with swipes or the previous and next buttons, and can mark one as favourite, share it or copy
 * it. onCreate loads the whole list once. initSMS, goLeft and goRight each display the entry at
 * sms_index and refresh sms, sms_id and the favourite icon from it. The favourite, share and copy
 * actions all act on sms and sms_id, so those fields must stay in step with the shown text. Music
 * starts and pauses with the screen according to LoveDiary.isPlayingBacMuc.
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

public class LoveStory extends AppCompatActivity {
    Toolbar toolbar;
    MediaPlayer player;
    private Swipe swipe;
    TextView tv_sms;
    /**
     * Static, so the position outlives this activity: reopening the screen in the same process
     * resumes at the last story shown.
     */
    private static int sms_index = 0;
    /**
     * Id and text of the story on screen, set by initSMS, goLeft and goRight.
     */
    private int sms_id = 0;
    private String sms = "";
    ImageView btn_favourite;
    DB_Manager dbManager;
    /**
     * Loaded once in onCreate; navigation wraps the index around its size.
     */
    ArrayList<LoveSQS> loveSms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_story);

        toolbar=(Toolbar)findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        swipe=new Swipe();
        // A left swipe moves forward through goRight and a right swipe moves back through goLeft;
        // only the two finished horizontal swipes have an action.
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
        dbManager=DB_Manager.getInstance(this);
        // initSMS below reads this list, so it must be loaded first.
        loveSms=dbManager.getAllSTORY();

        initSMS();
        player= Music.getPlayer(this);
        showBannerAds();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch reaches the swipe detector before normal dispatch, so swipes register
        // anywhere on the screen, even over views that consume touches; the super call keeps
        // buttons and other views working.
        swipe.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Shows the story at sms_index without animation. The list must hold at least one story and
     * the static index must still fall inside it, or get throws.
     */
    public void initSMS() {

        LoveSQS ls = loveSms.get(sms_index);
        tv_sms.setText(ls.getSqs());

        sms = ls.getSqs();
        sms_id = ls.getId();

        // The filled icon marks a story whose id is already in the favourite table.
        if (dbManager.isFound(String.valueOf(sms_id),"love_story_favourite_list")) {
            btn_favourite.setImageResource(R.drawable.icon_favourite_selected);
        } else {
            btn_favourite.setImageResource(R.drawable.icon_favourite_n);
        }

    }

    public void gotoPrevious(View v) {
        WOYAW.with(Animation.InnerPulse)
                .duration(400)
                .playOn(v);
       goLeft();
    }

    /**
     * Toggles the current story in the favourite table by its id: it removes the story if present,
     * otherwise stores its id and text, then updates the icon and confirms with an upper-cased
     * snackbar.
     */
    public void addFavourite(View v) {

        WOYAW.with(Animation.InnerPulse)
                .duration(400)
                .playOn(v);
        if(dbManager.isFound(String.valueOf(sms_id),"love_story_favourite_list")){
            dbManager.deleteSTORY(String.valueOf(sms_id));
            btn_favourite.setImageResource(R.drawable.icon_favourite_n);
            Snackbar.make(v,"Removed from favourite".toUpperCase(),Snackbar.LENGTH_SHORT).show();
        }else{
            LoveSQS ls=new LoveSQS(sms_id,sms);
            dbManager.insertSTORY(ls);
            btn_favourite.setImageResource(R.drawable.icon_favourite_selected);
            Snackbar.make(v,"Added to favourite".toUpperCase(),Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the current story text to any app that accepts plain text through ACTION_SEND, then
     * asks a new AdManager for an interstitial ad.
     */
    public void shareThis(View v) {

        WOYAW.with(Animation.InnerPulse)
                .duration(400)
                .playOn(v);
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_TEXT, sms);
        i.setType("text/plain");
        startActivity(i);

        AdManager adManager = new AdManager(this);
        adManager.showInterstitialAds();
    }

    public void gotoNext(View v) {
        WOYAW.with(Animation.InnerPulse)
                .duration(400)
                .playOn(v);
        goRight();
    }

    /**
     * Steps back one story, wrapping from the first to the last: with 5 stories, index 0 becomes
     * 4.
     */
    public void goLeft(){
        if (sms_index == 0) {
            sms_index = loveSms.size() - 1;
        } else {
            sms_index--;
        }
        final LoveSQS ls = loveSms.get(sms_index);
        tv_sms.setText(ls.getSqs());
        // The text stays hidden until the fade-in starts, so the new story does not show in place
        // before it slides in from the left.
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
        // Kept in step with the shown text so that favourite, share and copy act on this story.
        sms = ls.getSqs();
        sms_id = ls.getId();
        if (dbManager.isFound(String.valueOf(sms_id),"love_story_favourite_list")) {
            btn_favourite.setImageResource(R.drawable.icon_favourite_selected);
        } else {
            btn_favourite.setImageResource(R.drawable.icon_favourite_n);
        }
    }

    /**
     * Steps forward one story, wrapping from the last to the first: with 5 stories, index 4 gives
     * 4 + 1 == 5, so it becomes 0.
     */
    public void goRight(){
        if (sms_index + 1 == loveSms.size()) {
            sms_index = 0;
        } else {
            sms_index++;
        }

        final LoveSQS ls = loveSms.get(sms_index);
        tv_sms.setText(ls.getSqs());
        // The same hiding as in goLeft, here for a fade-in from the right.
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
        if (dbManager.isFound(String.valueOf(sms_id),"love_story_favourite_list")) {
            btn_favourite.setImageResource(R.drawable.icon_favourite_selected);
        } else {
            btn_favourite.setImageResource(R.drawable.icon_favourite_n);
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Music resumes only when the shared flag allows it; onPause pauses it whenever it is
        // playing, so it does not keep going while this screen is not in front.
        if(LoveDiary.isPlayingBacMuc) {
            player.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(player.isPlaying()){
            player.pause();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets the transition for this closing screen: the returning screen uses style_static and
        // this one leaves with push_right_out.
        overridePendingTransition(R.anim.style_static,R.anim.push_right_out);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_love_story, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // This screen is finished when the favourites list opens, so it is not left under that
        // list in the back stack.
        if (id == R.id.gotoFavourite) {
            Intent i=new Intent(this,FavouriteLoveStory.class);
            startActivity(i);
            overridePendingTransition(R.anim.push_up_in,R.anim.style_static);
            finish();
            return true;

        }else if(item.getItemId() == android.R.id.home){
            // The up arrow takes the same path as the back key.
            onBackPressed();
            return true;
        }else if(item.getItemId() == R.id.mi_copy){
            // Copies the current story; this branch does not return true, so the superclass result
            // is returned.
            Copy.copyToClipBoard(getApplicationContext(),sms);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Requests a banner ad for adView; the listener adds behaviour only once an ad has loaded.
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
                // Pads the bottom of full_layout by the banner's height, so the last content is
                // not left under the ad.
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
