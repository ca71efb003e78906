/*
 * Shows one love quote at a time from the full quote list loaded in onCreate. The user steps
 * through it with the arrow buttons or with horizontal swipes, and both wrap around at either end.
 * sms_index selects the entry, and each move copies that entry's text and id into sms and sms_id,
 * which the send, share, copy and favourite actions then read. Each move also re-syncs the
 * favourite icon by looking the id up in the quote favourite list. Music from Music.getPlayer
 * starts on resume when the app-wide flag allows it and is paused on pause.
 */
package com.cydano.lovediarypro.love_quote;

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

public class LoveQuote extends AppCompatActivity {
    TextView tv_sms;
    ImageView btn_favourite;
    /**
     * Id of the quote on screen; addFavourite uses it as the key to look up the favourite row and
     * then to delete it or insert it.
     */
    private int sms_id=0;

    Toolbar toolbar;
    MediaPlayer player;
    private Swipe swipe;

    //1-db execution
    DB_Manager dbManager;

    ArrayList<LoveSQS> loveSms;
    /**
     * Static, so every instance of this screen shares the position and it outlives the activity
     * being finished; reopening the screen resumes at the last quote viewed instead of at 0.
     */
    private static int sms_index=0;
    /**
     * Text of the quote on screen, kept in step with tv_sms so the send, share and copy actions
     * never read it back from the view.
     */
    private String sms="";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_quote);

        //1-music
        player= Music.getPlayer(this);
        //2-toolbar
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Padding is a fraction of the screen width so the quote box scales with the device; on a
        // 1080-pixel-wide screen this gives 108 px left and right and 120 px top and bottom.
        final int width=getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        LinearLayout ll=(LinearLayout)findViewById(R.id.sms_layout);
        ll.setPadding(width/10,width/9,width/10,width/9);


        //library for swipe
        swipe = new Swipe();
        // Swipe directions map to the opposite move, like turning a page: a completed left swipe
        // brings in the next quote through goRight, and a right swipe brings in the previous one
        // through goLeft. Only the completed-swipe callbacks act.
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
        btn_favourite=(ImageView)findViewById(R.id.btn_favourite);

        // The quote list must be loaded before initSMS runs, because initSMS indexes into it with
        // sms_index.
        dbManager=DB_Manager.getInstance(this);
        loveSms =dbManager.getAllQUOTE();

        initSMS();
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        // Every touch goes to the swipe detector first and is then passed on unchanged, so buttons
        // and other views still receive their clicks.
        swipe.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Shows the quote at the current sms_index without animation and sets the favourite icon from
     * the database, so the icon shows whether this id is already saved.
     */
    public void initSMS(){
        final LoveSQS ls= loveSms.get(sms_index);
        tv_sms.setText(ls.getSqs());
        sms=ls.getSqs();
        sms_id=ls.getId();
        if(dbManager.isFound(String.valueOf(sms_id),"love_quote_favourite_list")){
            btn_favourite.setImageResource(R.drawable.icon_favourite_selected);
        }else {
            btn_favourite.setImageResource(R.drawable.icon_favourite_n);
        }
    }

    /**
     * Opens an sms: view intent with the current quote as the message body and leaves the choice
     * of recipient to the messaging app.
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
     * Toggles the current quote in the favourite list. If its id is found, the row is deleted;
     * otherwise a new LoveSQS with the same id and text is inserted. The icon and snackbar follow
     * whichever branch ran.
     */
    public void addFavourite(View v){
        WOYAW.with(Animation.InnerPulse).duration(400).playOn(v);
        if(dbManager.isFound(String.valueOf(sms_id),"love_quote_favourite_list")){
            dbManager.deleteQUOTE(String.valueOf(sms_id));
            btn_favourite.setImageResource(R.drawable.icon_favourite_n);
            Snackbar.make(v,"Removed from favourite".toUpperCase(),Snackbar.LENGTH_SHORT).show();
        }else {
            final  LoveSQS ls=new LoveSQS(sms_id,sms);
            dbManager.insertQUOTE(ls);
            btn_favourite.setImageResource(R.drawable.icon_favourite_selected);
            Snackbar.make(v,"Added to favourite".toUpperCase(),Snackbar.LENGTH_SHORT).show();
        }
    }

    public void shareThis(View v){
        WOYAW.with(Animation.InnerPulse).duration(400).playOn(v);
        Intent intent= new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT,sms);
        intent.setType("text/plain");
        startActivity(intent);
    }


    public void gotoNext(View v){
        WOYAW.with(Animation.InnerPulse).duration(400).playOn(v);
        goRight();
    }

    /**
     * Steps back one quote and wraps from the first to the last; with 5 quotes, index 0 becomes 4
     * and index 3 becomes 2.
     */
    public void goLeft(){
        if(sms_index==0){
            sms_index=loveSms.size()-1;
        }else {
            sms_index--;
        }
        final LoveSQS ls= loveSms.get(sms_index);

        tv_sms.setText(ls.getSqs());


        // The text is hidden here and shown again only when the fade-in starts, so the new quote
        // does not appear at rest before it slides in.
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

        // sms, sms_id and the icon are updated right after the animation is started; they do not
        // wait for it to end.
        sms=ls.getSqs();
        sms_id=ls.getId();
        if(dbManager.isFound(String.valueOf(sms_id),"love_quote_favourite_list")){
            btn_favourite.setImageResource(R.drawable.icon_favourite_selected);
        }else {
            btn_favourite.setImageResource(R.drawable.icon_favourite_n);
        }
    }

    /**
     * Steps forward one quote and wraps from the last to the first; with 5 quotes, index 4 becomes
     * 0 and index 1 becomes 2.
     */
    public void goRight(){
        if(sms_index+1==loveSms.size()){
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

        if(dbManager.isFound(String.valueOf(sms_id), "love_quote_favourite_list")){
            btn_favourite.setImageResource(R.drawable.icon_favourite_selected);
        }else {
            btn_favourite.setImageResource(R.drawable.icon_favourite_n);
        }
    }
    //music on resume
    @Override
    protected void onResume() {
        super.onResume();

        // Playback resumes only while the app-wide music flag is set.
        if(LoveDiary.isPlayingBacMuc) {
            player.start();
        }
    }


    //music on pause

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing instead of stopping leaves the player able to continue with start() in onResume.
        if(player.isPlaying()){
            player.pause();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed so the closing screen uses the push-right animation
        // instead of the default one.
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

        // Opening the favourite screen also finishes this one, so it is not left underneath on the
        // back stack.
        if (id == R.id.gotoFavourite) {
            startActivity(new Intent(this,FavouriteLoveQuote.class));
            overridePendingTransition(R.anim.push_up_in,R.anim.style_static);
            finish();

            return true;
        }else if (id==android.R.id.home){
            onBackPressed();
            return true;
        }else if(id==R.id.mi_copy){
            // The copy branch does not return true, so the item also falls through to the
            // superclass handler below.
            Copy.copyToClipBoard(getApplicationContext(),sms);
        }

        return super.onOptionsItemSelected(item);
    }
}
