/*
 * Lists the love tips from the database in a ListView and opens a chosen tip in TipsView. The
 * activity is itself the OnSwitchClickListener and is handed to TipsViewAdapter. Only the Tips
 * callback acts: it passes the tip on and finishes this screen, and TipsView later restarts it.
 * Background music follows LoveDiary.isPlayingBacMuc on resume and pauses on pause.
 */
package com.cydano.lovediary.love_tips;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.cydano.lovediary.LoveDiary;
import com.cydano.lovediary.R;
import com.cydano.lovediary.adapter.TipsViewAdapter;
import com.cydano.lovediary.custom_interface.OnSwitchClickListener;
import com.cydano.lovediary.data_object.Music;
import com.cydano.lovediary.data_object.Note;
import com.cydano.lovediary.data_object.Tips;
import com.cydano.lovediary.database.DB_Manager;

public class LoveTips extends AppCompatActivity implements OnSwitchClickListener{
    Toolbar toolbar;
    ListView tipsView;
    TipsViewAdapter tipsViewAdapter;
    DB_Manager dbManager;
    MediaPlayer player;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_tips);

        toolbar=(Toolbar)findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tipsView=(ListView)findViewById(R.id.lv_tipslist);
        dbManager=DB_Manager.getInstance(this);
        // The tips are read only here, so the list shows the database as it was when the screen
        // opened.
        tipsViewAdapter=new TipsViewAdapter(this,dbManager.getAllTips());
        tipsViewAdapter.notifyDataSetChanged();
        tipsView.setAdapter(tipsViewAdapter);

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
        overridePendingTransition(R.anim.style_static,R.anim.push_right_out);
        finish();
    }
    @Override
    public void OnSwitchClick(View v) {

    }

    @Override
    public void OnSwitchClick(View v, Note n) {

    }

    @Override
    public void OnSwitchClick(View v, Tips tips) {
        // The tip travels as the "tipsObject" extra, which TipsView reads back with
        // getSerializableExtra; this screen finishes, so TipsView's back handler starts a fresh
        // list.
        Intent intent=new Intent(this,TipsView.class);
        intent.putExtra("tipsObject",tips);
        startActivity(intent);
        overridePendingTransition(R.anim.push_up_in,R.anim.style_static);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            // The up arrow goes the same way as the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
