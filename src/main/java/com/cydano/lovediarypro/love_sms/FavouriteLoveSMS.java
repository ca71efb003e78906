/*
 * Shows the saved favourite SMS texts one at a time, loaded in onCreate from the favourite store,
 * with wrap-around navigation by buttons or horizontal swipes. sms_index picks the entry, and each
 * move copies its text and id into sms and sms_id for the send, share, copy and delete actions.
 * Each action first checks whether the list is empty and, if so, shows an empty-box message
 * instead of acting, so the code here never indexes an empty list. Deleting reloads the list from
 * the database and re-picks the entry to show. Music follows the same resume and pause rule as the
 * quote screen.
 */
package com.cydano.lovediarypro.love_sms;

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

import com.cydano.lovediarypro.Copy;
import com.cydano.lovediarypro.LoveDiary;
import com.cydano.lovediarypro.R;
import com.cydano.lovediarypro.data_object.LoveSQS;
import com.cydano.lovediarypro.data_object.Music;
import com.cydano.lovediarypro.database.DB_Manager;
import com.github.pwittchen.swipe.library.Swipe;
import com.github.pwittchen.swipe.library.SwipeListener;
import com.galrofen.animationlib.Animation;
import com.galrofen.animationlib.WOYAW;
import com.nineoldandroids.animation.Animator;

import java.util.ArrayList;

public class FavouriteLoveSMS extends AppCompatActivity {
    TextView tv_sms;

    Toolbar toolbar;
    MediaPlayer player;

    private Swipe swipe;
    //1-db execution
    DB_Manager dbManager;
    //2-get data
    ArrayList<LoveSQS> loveSms;

    /**
     * Instance field, so each time this screen is created it starts at the first favourite.
     */
    private  int sms_index=0;
    /**
     * Id and text of the favourite on screen. When the list becomes empty they keep their last
     * values, but every action checks the list size before reading them.
     */
    private  int sms_id=0;
    private String sms="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_love_sms);


        //1-music
        player= Music.getPlayer(this);

        //2-toolbar
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final int width=getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        LinearLayout ll=(LinearLayout)findViewById(R.id.sms_layout);
        // Uses the same width-based padding as the quote screen: width/10 at the sides and width/9
        // at the top and bottom.
        ll.setPadding(width/10,width/9,width/10,width/9);


        //library for swipe
        swipe = new Swipe();
        // A completed left swipe shows the next favourite and a right swipe shows the previous
        // one. The boolean results of goRight and goLeft are ignored here, so swiping over an
        // empty list shows nothing at all.
        swipe.addListener(new SwipeListener() {

            @Override
            public void onSwipingLeft(final MotionEvent event) {

            }

            @Override
            public void onSwipedLeft(final MotionEvent event) {
                goRight();
            }

            @Override
            public void onSwipingRight(final MotionEvent event) {

            }

            @Override
            public void onSwipedRight(final MotionEvent event) {
                goLeft();
            }

            @Override
            public void onSwipingUp(final MotionEvent event) {

            }

            @Override
            public void onSwipedUp(final MotionEvent event) {

            }

            @Override
            public void onSwipingDown(final MotionEvent event) {

            }

            @Override
            public void onSwipedDown(final MotionEvent event) {

            }
        });

        tv_sms=(TextView) findViewById(R.id.tv_sms);



        dbManager=DB_Manager.getInstance(this);

        loveSms =dbManager.getAllSMSFromFavourite();

        // initSMS indexes the list, so it runs only when there is at least one favourite;
        // otherwise the placeholder text fills the view.
        if(loveSms.size()>0) {
            initSMS();
        }else {
            tv_sms.setText("Favourite box is empty!");
        }
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        // Touches go to the swipe detector first and are then passed on, so button clicks still
        // work.
        swipe.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Shows the entry at sms_index without animation. There is no favourite icon to sync here,
     * because every entry on this screen is a favourite.
     */
    public void initSMS(){
        final  LoveSQS ls= loveSms.get(sms_index);
        tv_sms.setText(ls.getSqs());
        sms=ls.getSqs();
        sms_id=ls.getId();
    }

    public void sendSms(View v){
        WOYAW.with(Animation.InnerPulse).duration(400).playOn(v);
        // The intent is built only when a favourite is on screen; with an empty list a snackbar
        // explains why nothing opens.
        if(loveSms.size()>0) {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setData(Uri.parse("sms:"));
            sendIntent.putExtra("sms_body", sms);
            startActivity(sendIntent);
        }else {
            Snackbar.make(v,"Favourite box is empty!",Snackbar.LENGTH_SHORT).show();
        }
    }

    public void gotoPrevious(View v){
        WOYAW.with(Animation.InnerPulse).duration(400).playOn(v);
        // goLeft returns true when there is nothing to show
         if(goLeft()){
             Snackbar.make(v,"Favourite box is empty!",Snackbar.LENGTH_SHORT).show();
         }
    }

    /**
     * Removes the favourite on screen by its id. Only if deleteSms reports success is the list
     * reloaded from the database instead of edited in place, so the list on screen matches the
     * stored one. Example: with [A, B, C] and index 2 on C, deleting C reloads [A, B], the index
     * drops to 1 and B is shown. Deleting A at index 0 reloads [B, C], and B is shown at index 0.
     */
    public void deleteFavourite(View v){
        WOYAW.with(Animation.InnerPulse).duration(400).playOn(v);
        if(loveSms.size()>0) {
            if(dbManager.deleteSms(String.valueOf(sms_id))){
                Snackbar.make(v,"Removed from favourite",Snackbar.LENGTH_SHORT).show();
                loveSms=dbManager.getAllSMSFromFavourite();
                if(loveSms.size()>0){
                    final LoveSQS ls;
                    // After removal, the previous item is shown, or the new first item when index
                    // 0 was deleted; sms_index steps back with it to stay on the item on screen.
                    if(sms_index==0 ){
                        ls= loveSms.get(sms_index);
                    }else {
                        sms_index--;
                        ls= loveSms.get(sms_index);
                    }
                    tv_sms.setText(ls.getSqs());
                    // setAnimation attaches an XML push-in animation to the text view here, in
                    // place of the WOYAW fade used while navigating.
                    tv_sms.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.push_right_in));
                    sms = ls.getSqs();
                    sms_id = ls.getId();
                }else {
                    // The last favourite is gone, so the placeholder text takes its place with a
                    // push-down animation.
                    tv_sms.setText("Favourite box is empty!");
                    tv_sms.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.push_down_in));
                }
            }

        }else {
            Snackbar.make(v,"Favourite box is empty!",Snackbar.LENGTH_SHORT).show();
        }
    }

    public void shareThis(View v){
        WOYAW.with(Animation.InnerPulse).duration(400).playOn(v);
        if(loveSms.size()>0) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, sms);
            intent.setType("text/plain");
            startActivity(intent);
        }else {
            Snackbar.make(v,"Favourite box is empty!",Snackbar.LENGTH_SHORT).show();
        }
    }

    public void gotoNext(View v){
        WOYAW.with(Animation.InnerPulse).duration(400).playOn(v);
        // goRight returns true when there is nothing to show
        if(goRight()){
            Snackbar.make(v,"Favourite box is empty!",Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Moves to the previous favourite and wraps from index 0 to the last one; with 3 entries, 0
     * becomes 2. It returns true only when the list is empty and nothing moved: flag starts true
     * and is cleared after a move.
     */
    public boolean goLeft(){
        boolean flag=true;
        if(loveSms.size()>0) {
            if(sms_index==0){
                sms_index=loveSms.size()-1;
            }else {
                sms_index--;
            }
            final LoveSQS ls= loveSms.get(sms_index);
            tv_sms.setText(ls.getSqs());
            // Hidden until the fade-in starts, so the new text does not show at rest before it
            // slides in.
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
                    }).
                    playOn(tv_sms);
            sms=ls.getSqs();
            sms_id=ls.getId();

            flag=false;
        }
        return flag;
    }

    /**
     * Has the same result contract as goLeft, built the other way round: flag starts false and is
     * set true only in the empty branch. With 3 entries, index 2 becomes 0 and index 0 becomes 1.
     */
    public boolean goRight(){
        boolean flag=false;
        if(loveSms.size()>0) {
            // The >= check wraps from the last entry back to 0.
            if(sms_index+1>=loveSms.size()){
                sms_index=0;
            }else {
                sms_index++;
            }
            final LoveSQS ls= loveSms.get(sms_index);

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
                    }).
                    playOn(tv_sms);

            sms=ls.getSqs();
            sms_id=ls.getId();
        }else {
            flag=true;
        }
        return flag;
    }

    //music on resume
    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes only while the app-wide music flag is set; onPause pauses it if it is
        // playing.
        if(LoveDiary.isPlayingBacMuc) {
            player.start();
        }

    }


    //music on pause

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
        // After the default back handling, the LoveSMS screen is started explicitly and this one
        // is finished, with a push-down transition.
        startActivity(new Intent(this,LoveSMS.class));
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
        if (id==android.R.id.home){
            onBackPressed();
            return true;
        }else if(id==R.id.mi_copy){
            // Copy acts only when a favourite is on screen; otherwise a long toast reports the
            // empty box.
            if(loveSms.size()>0) {
                Copy.copyToClipBoard(getApplicationContext(), sms);
            }else {
                Toast.makeText(getApplicationContext(),"Favourite Box is Empty.",Toast.LENGTH_LONG).show();
            }
        }

        // Copy does not return true, so that item also reaches the superclass handler.
        return super.onOptionsItemSelected(item);
    }
}
