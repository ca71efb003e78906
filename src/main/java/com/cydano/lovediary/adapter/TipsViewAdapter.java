/*
 * Binds each Tips item to a row inflated from love_tips_view, showing a numbered button, a title
 * and content. A click on the row's content layout goes to the hosting activity, cast to LoveTips
 * in the constructor, together with the tip for that row. Rows are counted straight from the held
 * list.
 */
package com.cydano.lovediary.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydano.lovediary.R;
import com.cydano.lovediary.custom_interface.OnSwitchClickListener;
import com.cydano.lovediary.data_object.Tips;
import com.cydano.lovediary.love_tips.LoveTips;

import java.util.ArrayList;

public class TipsViewAdapter extends BaseAdapter {

    OnSwitchClickListener onSwitchClickListener;
    Context context;
    ArrayList<Tips> list;


    public TipsViewAdapter(Activity activity, ArrayList<Tips> list) {
        this.context = activity;
        this.list = list;
        // Throws ClassCastException unless the activity is a LoveTips.
        onSwitchClickListener= (LoveTips) activity;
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
        // Inflates only when no recycled row is given.
        if(view==null){
            LayoutInflater inflater = LayoutInflater.from(context);
            vi = inflater.inflate(R.layout.love_tips_view, viewGroup, false);
        }

        Button btn_number = (Button) vi.findViewById(R.id.btn_tips_number);
        TextView tv_title = (TextView) vi.findViewById(R.id.tv_tips_title);
        TextView tv_content = (TextView) vi.findViewById(R.id.tv_tips_content);
        LinearLayout ly_list_content = (LinearLayout) vi.findViewById(R.id.ly_listcontent);


        // Final so the listener captures this row's tip.
        final Tips tips = list.get(i);


        // The number is the 1-based position, so position 0 shows "1".
        btn_number.setText(String.valueOf(i+1));
        tv_title.setText(tips.getTips_title());
        tv_content.setText(tips.getTips_content());

        // Rebound on each call so a recycled row reports its current tip.
        ly_list_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSwitchClickListener.OnSwitchClick(view,tips);
            }
        });
        return vi;
    }
}
