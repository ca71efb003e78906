/*
 * Shows love SMS texts from the database one at a time. The user steps through them with swipes or
 * buttons, can send, share or copy the current text, and can toggle it in a favourites table.
 * onCreate loads the whole list through DB_Manager and calls initSMS for the first entry. goLeft
 * and goRight then move sms_index round the list with wrap-around, and each step refreshes the
 * cached sms text and sms_id that sendSms, shareThis, addFavourite and the copy menu item read.
 * The favourite icon is re-read from the database on every move, and the background music is
 * paused and resumed with the activity lifecycle.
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

public class LoveSMS extends AppCompatActivity {

    Toolbar toolbar;
    /**
     * Position of the shown entry in loveSms, kept within 0..size-1 by the wrap logic in goLeft
     * and goRight.
     */
    private int sms_index = 0;
    /**
     * Id and text of the shown entry are cached here so the action handlers need not index loveSms
     * again; both must be updated whenever sms_index changes.
     */
    private int sms_id = 0;
    private String sms = "";
    private Swipe swipe;
    TextView tv_sms;
    ImageView btn_favourite;
    DB_Manager dbManager;
    ArrayList<LoveSQS> loveSms;
    MediaPlayer player;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_sms);
        // The player is obtained once here; onResume and onPause only start and pause it.
        player = Music.getPlayer(this);

        toolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Padding is a fraction of the screen width on every side: at 1080 px wide, that is 108 px
        // left and right and 120 px top and bottom.
        int width = this.getApplicationContext()
                .getResources().getDisplayMetrics().widthPixels;

        LinearLayout ll = (LinearLayout)findViewById(R.id.sms_layout);
        ll.setPadding(width/10, width/9, width/10, width/9);

        // A left swipe brings the next entry (goRight) and a right swipe the previous one
        // (goLeft), like turning pages; in-progress and vertical swipe callbacks do nothing.
        swipe = new Swipe();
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

        tv_sms = (TextView)findViewById(R.id.tv_sms);
        btn_favourite = (ImageView)findViewById(R.id.btn_favourite);
        dbManager = DB_Manager.getInstance(this);
        // initSMS reads index 0 with no size check, so this list must hold at least one entry.
        loveSms = dbManager.getAllSMS();
        initSMS();


    }


    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        // Every touch goes to the swipe detector first and is then dispatched normally, so swipes
        // are recognised anywhere on the screen while buttons still receive their clicks.
        swipe.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }


    /**
     * Shows the entry at sms_index without animation and sets the favourite icon by whether its id
     * is in the love_sms_favourite_list table.
     */
    public void initSMS() {
        LoveSQS ls = loveSms.get(sms_index);
        tv_sms.setText(ls.getSqs());
        sms = ls.getSqs();
        sms_id = ls.getId();

        if (dbManager.isFound(String.valueOf(sms_id), "love_sms_favourite_list")) {
            btn_favourite.setImageResource(R.drawable.icon_favourite_selected);
        } else {
            btn_favourite.setImageResource(R.drawable.icon_favourite_n);
        }

    }

    public void sendSms(View v) {
        WOYAW.with(Animation.InnerPulse)
                .duration(400)
                .playOn(v);
        // ACTION_VIEW on a bare sms: URI opens a messaging app with no recipient, and the sms_body
        // extra pre-fills the message with the current text.
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.setData(Uri.parse("sms:"));
        sendIntent.putExtra("sms_body", sms);
        startActivity(sendIntent);
    }

    public void gotoPrevious(View v) {
        WOYAW.with(Animation.InnerPulse)
                .duration(400)
                .playOn(v);
        goLeft();
    }

    /**
     * Toggles the current entry in the favourites table: if its id is already there it is deleted,
     * otherwise a new LoveSQS with the same id and text is inserted; the icon and a snackbar then
     * report the new state.
     */
    public void addFavourite(View v) {
        WOYAW.with(Animation.InnerPulse)
                .duration(400)
                .playOn(v);
        if (dbManager.isFound(String.valueOf(sms_id), "love_sms_favourite_list")) {
            dbManager.deleteSms(String.valueOf(sms_id));
            btn_favourite.setImageResource(R.drawable.icon_favourite_n);
            Snackbar.make(v, "Removed from favourite".toUpperCase(), Snackbar.LENGTH_SHORT).show();
        } else {
            LoveSQS ls = new LoveSQS(sms_id, sms);
            dbManager.insertSMS(ls);
            btn_favourite.setImageResource(R.drawable.icon_favourite_selected);

            Snackbar.make(v, "Added to favourite".toUpperCase(), Snackbar.LENGTH_SHORT).show();
        }

    }

    public void shareThis(View v) {
        WOYAW.with(Animation.InnerPulse)
                .duration(400)
                .playOn(v);
        // A plain-text ACTION_SEND lets the user pick any app that accepts shared text.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, sms);
        intent.setType("text/plain");
        startActivity(intent);
    }

    public void gotoNext(View v) {
        WOYAW.with(Animation.InnerPulse)
                .duration(400)
                .playOn(v);
        goRight();
    }


    /**
     * Steps back one entry, wrapping from the first to the last: with 5 entries, index 0 becomes
     * 4.
     */
    public void goLeft() {
        if (sms_index == 0) {
            sms_index = loveSms.size() - 1;
        } else {
            sms_index--;
        }

        LoveSQS ls = loveSms.get(sms_index);
        tv_sms.setText(ls.getSqs());

        // The new text stays hidden until the slide-in animation starts, when the listener shows
        // it again, so it never appears in place before sliding in.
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
                }).playOn(tv_sms);

        // The cached text and id follow the new index so the action buttons act on what is shown.
        sms = ls.getSqs();
        sms_id = ls.getId();
        if (dbManager.isFound(String.valueOf(sms_id), "love_sms_favourite_list")) {
            btn_favourite.setImageResource(R.drawable.icon_favourite_selected);
        } else {
            btn_favourite.setImageResource(R.drawable.icon_favourite_n);
        }
    }

    /**
     * Steps forward one entry, wrapping from the last to the first: with 5 entries, index 4
     * becomes 0.
     */
    public void goRight() {
        if (sms_index + 1 == loveSms.size()) {
            sms_index = 0;
        } else {
            sms_index++;
        }

        LoveSQS ls = loveSms.get(sms_index);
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
                }).playOn(tv_sms);

        sms = ls.getSqs();
        sms_id = ls.getId();
        if (dbManager.isFound(String.valueOf(sms_id), "love_sms_favourite_list")) {
            btn_favourite.setImageResource(R.drawable.icon_favourite_selected);
        } else {
            btn_favourite.setImageResource(R.drawable.icon_favourite_n);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Music resumes only when the app-wide LoveDiary.isPlayingBacMuc flag is set, and onPause
        // stops it whenever it is playing, so it does not continue while this screen is paused.
        if (LoveDiary.isPlayingBacMuc) player.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player.isPlaying()) player.pause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets the exit transition so the screen slides out to the right.
        overridePendingTransition(
                R.anim.style_static,
                R.anim.push_right_out
        );
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_love_sm, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.gotoFavourite) {
            // Opens the favourites screen and finishes this one, so it is not left on the back
            // stack.
            Intent gotoFav = new Intent(this, FavouriteLoveSMS.class);
            startActivity(gotoFav);
            overridePendingTransition(
                    R.anim.push_up_in,
                    R.anim.style_static
            );
            finish();
            return true;
        }
        else if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        else if (id == R.id.mi_copy) {
            // The copy item does not return true here; it falls through to the superclass call
            // below.
            com.cydano.lovediarypro.Copy.copyToClipBoard(getApplicationContext(), sms);
        }

        return super.onOptionsItemSelected(item);
    }
}
