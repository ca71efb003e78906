/*
 * Binds each Note in the list to a row inflated from love_note_view, filling title, content, date
 * and time and a picture decoded from the note's stored image bytes. A click on a row's content
 * layout is handed to the hosting activity, which the constructor casts to LoveNote and keeps as
 * the OnSwitchClickListener. The list is held by reference, so the row count follows whatever the
 * list holds when the view asks.
 */
package com.cydano.lovediary.adapter;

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

import com.cydano.lovediary.R;
import com.cydano.lovediary.custom_interface.OnSwitchClickListener;
import com.cydano.lovediary.data_object.Note;
import com.cydano.lovediary.love_note.LoveNote;

import java.util.ArrayList;

public class NoteViewAdapter extends BaseAdapter {

    OnSwitchClickListener onSwitchClickListener;
    Context context;
    ArrayList<Note> list;
    Bitmap bm ;

    public NoteViewAdapter(Activity activity, ArrayList<Note> list) {
        this.context = activity;
        this.list = list;
        // The cast throws ClassCastException unless the adapter is built from a LoveNote activity.
        onSwitchClickListener= (LoveNote) activity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View vi=view;
        // A recycled row is reused as is; a new one is inflated only when none is passed, with
        // attach false so the list view adds it itself.
        if(view==null){
            LayoutInflater inflater = LayoutInflater.from(context);
            vi = inflater.inflate(R.layout.love_note_view, viewGroup, false);
        }

        TextView tv_title = (TextView) vi.findViewById(R.id.tv_note_title);
        TextView tv_content = (TextView) vi.findViewById(R.id.tv_note_content);
        TextView tv_date = (TextView) vi.findViewById(R.id.tv_date);
        TextView tv_time = (TextView) vi.findViewById(R.id.tv_time);
        ImageView iv_image = (ImageView) vi.findViewById(R.id.iv_image);
        LinearLayout linearLayout = (LinearLayout) vi.findViewById(R.id.ly_listcontent);


        // Final so the click listener below captures the note for this position.
        final Note note = list.get(i);


        tv_title.setText(note.getNoteTitle());
        tv_content.setText(note.getNoteContent());
        tv_date.setText(note.getDate());
        tv_time.setText(note.getTime());

        // The bytes are decoded again on every bind; if they can't be decoded the result is null
        // and the image view shows nothing.
        bm = BitmapFactory.decodeByteArray(note.getImage(), 0, note.getImage().length);
        iv_image.setImageBitmap(bm);

        // A fresh listener replaces the old one on each bind, so a recycled row reports the note
        // it now shows.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSwitchClickListener.OnSwitchClick(view,note);
            }
        });
        return vi;
    }
}
