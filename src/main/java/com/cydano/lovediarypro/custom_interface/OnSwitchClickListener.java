/*
 * Callback that lets adapters and views hand taps back to an activity, with or without the tapped
 * note or tip.
 */
package com.cydano.lovediarypro.custom_interface;

import android.view.View;

import com.cydano.lovediarypro.data_object.Note;
import com.cydano.lovediarypro.data_object.Tips;

public interface OnSwitchClickListener {
    void OnSwitchClick(View v, Note note);
    void OnSwitchClick(View v, Tips tips);
    void OnSwitchClick(View v);
}
