package com.cydano.lovediary;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ToggleButton;

import com.cydano.lovediary.data_object.Music;
import com.cydano.lovediary.love_calculator.LoveTest;
import com.cydano.lovediary.love_note.LoveNote;
import com.cydano.lovediary.love_quote.LoveQuote;
import com.cydano.lovediary.love_sms.LoveSMS;
import com.cydano.lovediary.love_story.LoveStory;
import com.cydano.lovediary.love_tips.LoveTips;
import com.galrofen.animationlib.Animation;
import com.galrofen.animationlib.WOYAW;

/**
 * Home screen: a button for each screen and the background music switch.
 */
public class LoveDiary extends AppCompatActivity {
    /**
     * Whether the background music plays; every screen reads it when it resumes.
     */
    public static boolean isPlayingBacMuc=true;
    Toolbar toolbar;
    ToggleButton btn_music;
    MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_diary);
        toolbar=(Toolbar)findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);

        btn_music=(ToggleButton)findViewById(R.id.btn_music);
        btn_music.setChecked(isPlayingBacMuc);
        player= Music.getPlayer(this);
    }

    public void openScreen(View v){
        WOYAW.with(Animation.InnerPulse).duration(400).playOn(v);
        Class<?> screen;
        int id=v.getId();
        if (id==R.id.btn_love_test){
            screen=LoveTest.class;
        }else if (id==R.id.btn_love_quote){
            screen=LoveQuote.class;
        }else if (id==R.id.btn_love_sms){
            screen=LoveSMS.class;
        }else if (id==R.id.btn_love_story){
            screen=LoveStory.class;
        }else if (id==R.id.btn_love_tips){
            screen=LoveTips.class;
        }else {
            screen=LoveNote.class;
        }
        startActivity(new Intent(this,screen));
        overridePendingTransition(R.anim.push_up_in,R.anim.style_static);
    }

    public void switchMusic(View v){
        isPlayingBacMuc=btn_music.isChecked();
        if (isPlayingBacMuc){
            player.start();
        }else if (player.isPlaying()){
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        btn_music.setChecked(isPlayingBacMuc);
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
}
