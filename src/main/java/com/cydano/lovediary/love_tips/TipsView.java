/*
 * Displays the title and content of the Tips object it was started with in two text views. Music
 * is started on resume only while LoveDiary.isPlayingBacMuc is set, and it is paused on pause. The
 * back key and the up arrow both leave through onBackPressed, which starts LoveTips with a
 * push-down transition before finishing.
 */
package com.cydano.lovediary.love_tips;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.cydano.lovediary.LoveDiary;
import com.cydano.lovediary.R;
import com.cydano.lovediary.data_object.Music;
import com.cydano.lovediary.data_object.Tips;

/**
 * Shows one tip, passed as the "tipsObject" extra; back reopens the tips list.
 */
public class TipsView extends AppCompatActivity {
    Toolbar toolbar;
    TextView tv_tips_title,tv_tips_content;
    MediaPlayer player;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips_view);

        toolbar=(Toolbar)findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tv_tips_title=(TextView)findViewById(R.id.tv_tips_title);
        tv_tips_content=(TextView)findViewById(R.id.tv_tips_content);
        // The caller must set the extra: without it the cast yields null and the next line throws.
        Tips tips=(Tips)getIntent().getSerializableExtra("tipsObject");
        tv_tips_title.setText(tips.getTips_title());
        tv_tips_content.setText(tips.getTips_content());

        player= Music.getPlayer(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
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
        // LoveTips finished itself when it opened this tip, so it is opened again.
        startActivity(new Intent(this,LoveTips.class));
        // Both directions use the push_down animations, unlike the push_up_in used when the list
        // opened this tip.
        overridePendingTransition(R.anim.push_down_in,R.anim.push_down_out);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            // The up arrow reuses the back handling, so the list is reopened either way.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
