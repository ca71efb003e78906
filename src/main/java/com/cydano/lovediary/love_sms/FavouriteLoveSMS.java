/*
 * Shows the user's favourite SMS texts one at a time, with next and previous buttons, horizontal
 * swipes, and send, share, copy and remove-from-favourites actions. onCreate loads the favourites
 * once and shows the entry at sms_index. goLeft, goRight and deleteFavourite move that index and
 * keep sms and sms_id in step with it, and deleting reloads the list from the database. Every user
 * action first checks that the list is non-empty and otherwise reports "Favourite box is empty".
 * Music follows the activity lifecycle, a banner ad loads at startup, and Back returns to the
 * LoveSMS screen.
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

public class FavouriteLoveSMS extends AppCompatActivity {

    TextView tv_sms;

    Toolbar toolbar;
    DB_Manager dbManager;
    ArrayList<LoveSQS> loveSms;
    /**
     * An instance field, so each time this screen opens it starts at the first favourite.
     */
    private int sms_index=0;
    private Swipe swipe;
    /**
     * Id and text of the favourite on screen. After the last favourite is deleted they keep the
     * deleted entry's values, and every action checks loveSms.size() before reading them.
     */
    private int sms_id=0;
    private String sms="";
    MediaPlayer player;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_love_sms);

        player=Music.getPlayer(this);
        toolbar=(Toolbar)findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        int full_width=getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        LinearLayout ll=(LinearLayout)findViewById(R.id.sms_layout);
        // Width-relative padding: a tenth of the screen width at the sides and a ninth at top and
        // bottom, for example 108 and 120 px on a 1080 px wide screen.
        ll.setPadding(full_width/10,full_width/9,full_width/10,full_width/9);

        swipe=new Swipe();
        // A left swipe goes to the next favourite and a right swipe to the previous one. goLeft
        // and goRight check for an empty list themselves, so swipes need no guard here.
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

        //get db manager instance
        dbManager= DB_Manager.getInstance(this);
        //get all favourite sms
        loveSms=dbManager.getAllSMSFromFavourite();

        // With no favourites only the placeholder text is shown and sms keeps its empty initial
        // value. initSMS runs only when index 0 exists.
        if(loveSms.size()>0)
        {
            //initialize sms to first sms
            initSMS();
        }else {
            //when list is empty
            tv_sms.setText("Favourite box is empty!");
        }
        showBannerAds();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch is fed to the swipe detector first and then dispatched normally, so swipes
        // work anywhere on the screen.
        swipe.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    public void initSMS()
    {
        // Shows the favourite at sms_index without animation and records its text and id for the
        // actions.
        LoveSQS ls=loveSms.get(sms_index);
        tv_sms.setText(ls.getSqs());
        sms=ls.getSqs();
        sms_id=ls.getId();
    }

    public void sendSms(View v)
    {
        WOYAW.with(Animation.InnerPulse)
                .duration(400)
                .playOn(v);
        // The draft is opened only when there is a current favourite; otherwise only the empty-box
        // snackbar appears.
        if(loveSms.size()>0) {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setData(Uri.parse("sms:"));
            sendIntent.putExtra("sms_body", sms);
            startActivity(sendIntent);
        }
        else {
            Snackbar.make(v,"Favourite box is empty!", Snackbar.LENGTH_SHORT).show();
        }
    }

    public void gotoPrevious(View v)
    {
        WOYAW.with(Animation.InnerPulse)
                .duration(400)
                .playOn(v);
        if(loveSms.size()>0)
            goLeft();
        else
            Snackbar.make(v,"Favourite box is empty!", Snackbar.LENGTH_SHORT).show();
    }

    public void deleteFavourite(View v)
    {
        WOYAW.with(Animation.InnerPulse)
                .duration(400)
                .playOn(v);

        LoveSQS ls;
        // Deletes the current favourite by id, then reloads the whole list from the database
        // instead of removing it locally, so loveSms and the indices match the table. If deleteSms
        // returns false, nothing on screen changes and no message is shown.
        if(loveSms.size()>0)
        {

            if(dbManager.deleteSms(String.valueOf(sms_id)))
            {
                Snackbar.make(v,"Removed from favourite", Snackbar.LENGTH_SHORT).show();

                loveSms=dbManager.getAllSMSFromFavourite();
                if(loveSms.size()>0) {

                    // At index 0 the entry now at position 0 is shown; otherwise sms_index steps
                    // back to the one just before the deleted position, e.g. deleting index 3
                    // shows the item at index 2 and stays on it.
                    if (sms_index == 0) {
                        ls = loveSms.get(sms_index);
                    } else {
                        sms_index--;
                        ls = loveSms.get(sms_index);
                    }
                    tv_sms.setText(ls.getSqs());
                    // The new entry slides in with push_right_in. Unlike goLeft and goRight it is
                    // not hidden first.
                    tv_sms.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_right_in));
                    sms = ls.getSqs();
                    sms_id = ls.getId();
                }else {
                    // The list had exactly one entry, which can only have been shown at index 0,
                    // so sms_index is already 0 here.
                    tv_sms.setText("Favourite box is empty!");
                    tv_sms.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.push_down_in));
                }
            }
        }else {
            Snackbar.make(v,"Favourite box is empty!", Snackbar.LENGTH_SHORT).show();
        }
    }

    public void shareThis(View v)
    {
        WOYAW.with(Animation.InnerPulse)
                .duration(400)
                .playOn(v);
        // The interstitial ad is shown only after a share actually starts, not when the box is
        // empty.
        if(loveSms.size()>0) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, sms);
            intent.setType("text/plain");
            startActivity(intent);

            AdManager manager=new AdManager(this);
            manager.showInterstitialAds();
        }
        else
            Snackbar.make(v,"Favourite box is empty!", Snackbar.LENGTH_SHORT).show();
    }



    public void gotoNext(View v)
    {
        WOYAW.with(Animation.InnerPulse)
                .duration(400)
                .playOn(v);
        if(loveSms.size()>0)
            goRight();
        else
            Snackbar.make(v,"Favourite box is empty!", Snackbar.LENGTH_SHORT).show();
    }

    public boolean goLeft()
    {

        // Returns true only when the list is empty and nothing moved, and false after a move.
        // Backward wrapping works as on the quote screen: with 3 favourites, index 0 becomes 2.
        boolean ret=true;
        if(loveSms.size()>0)
        {
            ret=false;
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
            sms=ls.getSqs();
            sms_id=ls.getId();
        }
        return  ret;
    }

    public boolean goRight()
    {
        boolean ret=false;
        if(loveSms.size()>0)
        {
            // An index at or beyond the last position wraps to 0: with 3 favourites, index 2 goes
            // to 0, and 0 or 1 go up by one. Same return rule as goLeft: true only for an empty
            // list.
            if(sms_index+1>=loveSms.size())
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
        }else ret=true;
        return  ret;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes music only when the app-wide flag is set; onPause pauses it whenever it is
        // playing.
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
        // After the default back handling, LoveSMS is started with push-down transitions and this
        // activity finishes. Back and the toolbar's up arrow therefore both land on that screen.
        super.onBackPressed();
        startActivity(new Intent(this, LoveSMS.class));
        overridePendingTransition(R.anim.push_down_in,R.anim.push_down_out);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.copy_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean ret=true;

        if (id==android.R.id.home){
            onBackPressed();

        }
        else {
            if(id==R.id.mi_copy)
            {
                // Copying with an empty box shows a long toast instead, and in both cases the
                // result of the default handling is returned.
                if(loveSms.size()>0)
                    Copy.copyToClipBoard(getApplicationContext(),sms);
                else
                    Toast.makeText(getApplicationContext(),"Favourite Box is Empty.",Toast.LENGTH_LONG).show();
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
                // After the banner loads, full_layout gets bottom padding equal to the ad's
                // height. If loading fails, the padding stays unchanged.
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
