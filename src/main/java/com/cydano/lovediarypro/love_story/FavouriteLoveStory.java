/*
 * Shows the user's favourite love stories one at a time, read from the database's favourite list,
 * with swipe or button navigation, removal, sharing and copying. The list is loaded in onCreate
 * and reloaded after each successful delete. sms_index, sms and sms_id track the shown story and
 * are changed together by goLeft, goRight and deleteFavourite. Each navigation and action handler
 * checks loveSms.size() first, so an empty list shows the "Favourite box is empty!" message
 * instead of indexing. Back navigation starts LoveStory explicitly and finishes this screen, and
 * background music follows the activity lifecycle.
 */
package com.cydano.lovediarypro.love_story;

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

public class FavouriteLoveStory extends AppCompatActivity {

    /**
     * This is the text of the shown story, with sms_id as its id. After the last favourite is
     * deleted, both keep that story's values, which is why share and copy check the list size
     * rather than these fields.
     */
    private String sms = "";
    Toolbar toolbar;
    DB_Manager dbManager;
    ArrayList<LoveSQS> loveSms;
    TextView tv_sms;
    private int sms_id = 0;
    /**
     * An instance field, as on the other favourite screens, so each visit starts at the first
     * favourite.
     */
    private int sms_index = 0;
    private Swipe swipe;
    MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_love_story);
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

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

        tv_sms = (TextView) findViewById(R.id.tv_sms);
        dbManager = DB_Manager.getInstance(this);
        // An empty favourites list skips initSMS, whose get would otherwise fail, and shows the
        // empty message instead.
        loveSms = dbManager.getAllSTORYFromFavourite();
        if (loveSms.size()>0) {
            initSMS();
        } else {
            tv_sms.setText("Favourite box is empty!");
        }
        // The player is obtained here and only started and paused by onResume and onPause.
        player = Music.getPlayer(this);
    }


    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        // Every touch goes to the swipe detector and is then dispatched normally, so swipes work
        // anywhere while buttons still get clicks.
        swipe.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }


    /**
     * Shows the story at sms_index with no animation; it is only called when the list is
     * non-empty.
     */
    public void initSMS() {
        LoveSQS ls = loveSms.get(sms_index);
        tv_sms.setText(ls.getSqs());
        sms = ls.getSqs();
        sms_id = ls.getId();


    }

    public void gotoPrevious(View v) {
        WOYAW.with(Animation.InnerPulse)
                .duration(400)
                .playOn(v);
        // goLeft returns true only when there is nothing to show, which becomes the empty snackbar
        // here.
        boolean isEmpty = goLeft();
        if (isEmpty) {
            Snackbar.make(v, "Favourite box is empty!", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes the shown story by id. Only when deleteSTORY reports success is the list reloaded
     * and a neighbour shown; on a failed delete nothing on screen changes and no message appears.
     */
    public void deleteFavourite(View v) {
        WOYAW.with(Animation.InnerPulse)
                .duration(400)
                .playOn(v);
        if (loveSms.size()>0) {
            if (dbManager.deleteSTORY(String.valueOf(sms_id))) {
                Snackbar.make(v, "Removed from favourite", Snackbar.LENGTH_SHORT).show();
                loveSms = dbManager.getAllSTORYFromFavourite();

                if (loveSms.size()>0) {
                    LoveSQS ls;
                    // After a delete at index 0, the same index now holds the following story:
                    // with 3 favourites, deleting index 0 shows the old second one. Otherwise the
                    // index moves back one. For example, deleting index 2 of 3 leaves 2 entries
                    // and shows index 1, which also keeps the index inside the shorter list.
                    if (sms_index == 0) {
                        ls = loveSms.get(sms_index);
                    } else {
                        // keep the index on the story now shown
                        sms_index--;
                        ls = loveSms.get(sms_index);
                    }
                    tv_sms.setText(ls.getSqs());
                    tv_sms.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_right_in));
                    sms = ls.getSqs();
                    sms_id = ls.getId();
                } else {
                    // When the last favourite is removed, the empty message replaces the text and
                    // sms_index is left as it was.
                    tv_sms.setText("Favourite box is empty!");
                    tv_sms.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_down_in));
                }
            }
        } else {
            Snackbar.make(v, "Favourite box is empty!", Snackbar.LENGTH_SHORT).show();
        }

    }

    public void shareThis(View v) {
        WOYAW.with(Animation.InnerPulse)
                .duration(400)
                .playOn(v);
        // Sharing is refused on an empty list, since sms may still hold a deleted story's text.
        if (loveSms.size()>0) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, sms);
            intent.setType("text/plain");
            startActivity(intent);
        } else {
            Snackbar.make(v, "Favourite box is empty!", Snackbar.LENGTH_SHORT).show();
        }
    }

    public void gotoNext(View v) {
        WOYAW.with(Animation.InnerPulse)
                .duration(400)
                .playOn(v);
        boolean isEmpty = goRight();
        if (isEmpty) {
            Snackbar.make(v, "Favourite box is empty!", Snackbar.LENGTH_SHORT).show();
        }
    }


    /**
     * Returns true to signal an empty list. Otherwise it steps back with wrap-around, for example
     * from index 0 of 4 to index 3, and returns false.
     */
    public boolean goLeft() {
        boolean value = false;
        if (loveSms.size() > 0) {

            if (sms_index == 0) {
                sms_index = loveSms.size() - 1;
            } else {
                sms_index--;
            }

            LoveSQS ls = loveSms.get(sms_index);
            tv_sms.setText(ls.getSqs());

            // The new text stays hidden until the slide-in animation starts, when the listener
            // shows it again.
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

            sms = ls.getSqs();
            sms_id = ls.getId();
        } else {
            value = true;
        }
        return value;
    }

    /**
     * Same contract as goLeft: it returns true only for an empty list, and otherwise steps
     * forward, wrapping from the last index to 0.
     */
    public boolean goRight() {
        boolean value = false;
        if (loveSms.size() > 0) {
            // This uses >= rather than ==, so an index already past the end wraps to 0.
            if (sms_index + 1 >= loveSms.size()) {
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

            // The cached text and id follow the new index so share, copy and delete act on the
            // shown story.
            sms = ls.getSqs();
            sms_id = ls.getId();
        } else {
            value = true;
        }
        return value;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Music resumes only when LoveDiary.isPlayingBacMuc is set; onPause pauses it whenever it
        // is playing.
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
        // Besides the default back handling, LoveStory is started explicitly and this screen
        // finished, so back leads to the stories screen with a push-down transition.
        startActivity(new Intent(this, LoveStory.class));
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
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

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        else if (id == R.id.mi_copy) {
            // Copy is guarded like share, so a deleted story's cached text is never copied from an
            // empty list.
            if (loveSms.size()>0) {
                Copy.copyToClipBoard(getApplicationContext(), sms);
            } else {
                Toast.makeText(getApplicationContext(), "Favourite Box is Empty.", Toast.LENGTH_LONG).show();
            }
        }

        // The copy branch does not return true and reaches this superclass call.
        return super.onOptionsItemSelected(item);
    }
}
