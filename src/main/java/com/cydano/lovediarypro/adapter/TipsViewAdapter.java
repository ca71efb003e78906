/*
 * Binds a list of Tips objects to numbered love_tips_view rows. Each row shows a position number,
 * a title and content. Tapping a row's content layout passes the view and that row's tip to the
 * hosting activity through OnSwitchClickListener. Row views are reused when the list view offers
 * one, and every shown field is set again on each getView call.
 */
package com.cydano.lovediarypro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydano.lovediarypro.R;
import com.cydano.lovediarypro.custom_interface.OnSwitchClickListener;
import com.cydano.lovediarypro.data_object.Tips;
import com.cydano.lovediarypro.love_tips.LoveTips;

import java.util.ArrayList;

public class TipsViewAdapter extends BaseAdapter {
    Context context;
    ArrayList<Tips> list;
    OnSwitchClickListener onSwitchClickListener;
    public TipsViewAdapter(Activity activity,ArrayList<Tips>list){
        this.context=activity;
        this.list=list;
        // The activity must be a LoveTips, because the cast makes it the click listener; any other
        // activity throws ClassCastException here.
        onSwitchClickListener=(LoveTips)activity;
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
        if (convertView==null){
            LayoutInflater inflater=LayoutInflater.from(context);
            convertView=inflater.inflate(R.layout.love_tips_view,parent,false);
        }

        Button number=(Button)convertView.findViewById(R.id.btn_tips_number);
        TextView title=(TextView)convertView.findViewById(R.id.tv_tips_title);
        TextView content=(TextView)convertView.findViewById(R.id.tv_tips_content);
        LinearLayout ll=(LinearLayout)convertView.findViewById(R.id.ly_listcontent);
        final Tips tips=list.get(position);

        // The number comes from the list position plus one, so the first row shows 1 and the
        // numbering follows list order, not any field of the tip.
        number.setText(String.valueOf(position+1));
        title.setText(tips.getTips_title());
        content.setText(tips.getTips_content());

        // The listener is replaced on every bind, so a recycled row reports its current tip and
        // not the one it showed before.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSwitchClickListener.OnSwitchClick(v,tips);
            }
        });
        return convertView;
    }
}
