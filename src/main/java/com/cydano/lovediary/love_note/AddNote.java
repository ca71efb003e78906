package com.cydano.lovediary.love_note;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.cydano.lovediary.LoveDiary;
import com.cydano.lovediary.R;
import com.cydano.lovediary.data_object.Music;
import com.cydano.lovediary.data_object.Note;
import com.cydano.lovediary.database.DB_Manager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes a new note, or changes the one passed as the "noteObject" extra. A tap on the picture
 * picks an image; saving stamps the date and time and returns to the list.
 */
public class AddNote extends AppCompatActivity {
    private static final int PICK_IMAGE=1;
    /**
     * Picked pictures are scaled down to this width, so a note stays small in the database.
     */
    private static final int IMAGE_WIDTH=300;
    Toolbar toolbar;
    EditText et_note_title,et_note_content;
    ImageView iv_note_image;
    MediaPlayer player;
    DB_Manager dbManager;
    /**
     * The note being changed, or null for a new one.
     */
    private Note note;
    private byte[] image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_note);

        toolbar=(Toolbar)findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        et_note_title=(EditText)findViewById(R.id.et_note_title);
        et_note_content=(EditText)findViewById(R.id.et_note_content);
        iv_note_image=(ImageView)findViewById(R.id.iv_note_image);
        dbManager=DB_Manager.getInstance(this);

        note=(Note)getIntent().getSerializableExtra("noteObject");
        if (note!=null){
            et_note_title.setText(note.getNoteTitle());
            et_note_content.setText(note.getNoteContent());
            image=note.getImage();
            iv_note_image.setImageBitmap(BitmapFactory.decodeByteArray(image,0,image.length));
        }
        player= Music.getPlayer(this);
    }

    public void pickImage(View v){
        Intent intent=new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent,PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==PICK_IMAGE&&resultCode==RESULT_OK&&data!=null&&data.getData()!=null){
            try {
                InputStream in=getContentResolver().openInputStream(data.getData());
                Bitmap bitmap=BitmapFactory.decodeStream(in);
                in.close();
                if (bitmap.getWidth()>IMAGE_WIDTH){
                    bitmap=Bitmap.createScaledBitmap(bitmap,IMAGE_WIDTH,bitmap.getHeight()*IMAGE_WIDTH/bitmap.getWidth(),true);
                }
                image=toBytes(bitmap);
                iv_note_image.setImageBitmap(bitmap);
            } catch (Exception e) {
                Toast.makeText(this,"Could not open this picture",Toast.LENGTH_SHORT).show();
            }
        }
    }

    private byte[] toBytes(Bitmap bitmap){
        ByteArrayOutputStream out=new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG,100,out);
        return out.toByteArray();
    }

    public void saveNote(View v){
        if (image==null){
            // Without a picked picture the placeholder is stored, so every note has an image.
            image=toBytes(BitmapFactory.decodeResource(getResources(),R.drawable.note_image));
        }
        Date now=new Date();
        String date=new SimpleDateFormat("dd MMM yyyy",Locale.getDefault()).format(now);
        String time=new SimpleDateFormat("hh:mm a",Locale.getDefault()).format(now);
        String title=et_note_title.getText().toString();
        String content=et_note_content.getText().toString();
        if (note==null){
            dbManager.insertNote(new Note(0,title,content,date,time,image));
        }else {
            dbManager.updateNote(new Note(note.getId(),title,content,date,time,image));
        }
        Toast.makeText(this,"Note saved",Toast.LENGTH_SHORT).show();
        onBackPressed();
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
        // LoveNote finished itself when it opened this note, so it is opened again.
        startActivity(new Intent(this,LoveNote.class));
        overridePendingTransition(R.anim.push_down_in,R.anim.push_down_out);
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
