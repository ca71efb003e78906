package com.cydano.lovediary.love_note;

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
import com.cydano.lovediary.adapter.NoteViewAdapter;
import com.cydano.lovediary.custom_interface.OnSwitchClickListener;
import com.cydano.lovediary.data_object.Music;
import com.cydano.lovediary.data_object.Note;
import com.cydano.lovediary.data_object.Tips;
import com.cydano.lovediary.database.DB_Manager;

/**
 * Lists the user's notes. Tapping a note opens it to change it; the add button opens an empty one.
 */
public class LoveNote extends AppCompatActivity implements OnSwitchClickListener{
    Toolbar toolbar;
    ListView noteView;
    NoteViewAdapter noteViewAdapter;
    DB_Manager dbManager;
    MediaPlayer player;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_note);

        toolbar=(Toolbar)findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        noteView=(ListView)findViewById(R.id.lv_notelist);
        dbManager=DB_Manager.getInstance(this);
        noteViewAdapter=new NoteViewAdapter(this,dbManager.getAllNote());
        noteView.setAdapter(noteViewAdapter);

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

    /**
     * The add button: opens an empty note.
     */
    @Override
    public void OnSwitchClick(View v) {
        openNote(null);
    }

    @Override
    public void OnSwitchClick(View v, Note note) {
        openNote(note);
    }

    @Override
    public void OnSwitchClick(View v, Tips tips) {

    }

    private void openNote(Note note){
        Intent intent=new Intent(this,AddNote.class);
        intent.putExtra("noteObject",note);
        startActivity(intent);
        overridePendingTransition(R.anim.push_up_in,R.anim.style_static);
        // The note screen opens this list again, so it shows the saved note.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
