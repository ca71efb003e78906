/*
 * Binds a list of Note objects to list rows. getCount reports the list size, and getView fills a
 * love_note_view row with the note's title, content, date, time and decoded image. Tapping a row's
 * content layout passes the view and its note to the hosting activity through
 * OnSwitchClickListener, so the activity decides what a tap does. The adapter keeps the caller's
 * list itself, so later changes to that list show when the list view next rebuilds its rows.
 */
package com.cydano.lovediarypro.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydano.lovediarypro.R;
import com.cydano.lovediarypro.custom_interface.OnSwitchClickListener;
import com.cydano.lovediarypro.data_object.Note;
import com.cydano.lovediarypro.love_note.LoveNote;

import java.util.ArrayList;

public class NoteViewAdapter extends BaseAdapter {
    Context context;
    ArrayList<Note> list;
    Bitmap bm;
    OnSwitchClickListener onSwitchClickListener;
    /**
     * The activity must be a LoveNote, because it is cast to one to act as the row click listener;
     * any other activity fails here with a ClassCastException.
     */
    public NoteViewAdapter(Activity activity,ArrayList<Note>list){
        context=activity;
        this.list=list;
        onSwitchClickListener=(LoveNote)activity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated, and a recycled row keeps its layout. Every field and the
        // listener are set again below, so nothing from the row's previous note remains.
        if (convertView==null){
            LayoutInflater inflater=LayoutInflater.from(context);
            convertView=inflater.inflate(R.layout.love_note_view,parent,false);
        }

        TextView title=(TextView)convertView.findViewById(R.id.tv_note_title);
        TextView content=(TextView)convertView.findViewById(R.id.tv_note_content);
        TextView date=(TextView)convertView.findViewById(R.id.tv_date);
        TextView time=(TextView)convertView.findViewById(R.id.tv_time);
        ImageView image=(ImageView)convertView.findViewById(R.id.iv_image);
        LinearLayout ll=(LinearLayout)convertView.findViewById(R.id.ly_listcontent);

        final Note note=list.get(position);
        title.setText(note.getNoteTitle());
        content.setText(note.getNoteContent());
        date.setText(note.getDate());
        time.setText(note.getTime());
        // The note's stored image bytes are decoded into a new bitmap on every call, so a note's
        // picture is decoded again each time its row scrolls into view.
        bm= BitmapFactory.decodeByteArray(note.getImage(),0,note.getImage().length);

        image.setImageBitmap(bm);
        // The listener captures this position's note and replaces any listener left from the row's
        // earlier use.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSwitchClickListener.OnSwitchClick(v,note);
            }
        });
        return convertView;
    }
}
