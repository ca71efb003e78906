/*
 * Callbacks for reporting a clicked view, either alone or with the Note or Tips item it belongs
 * to.
 */
package com.cydano.lovediary.custom_interface;

import android.view.View;

import com.cydano.lovediary.data_object.Note;
import com.cydano.lovediary.data_object.Tips;

public interface OnSwitchClickListener {
    public void OnSwitchClick(View view, Note note);
    public void OnSwitchClick(View view, Tips tips);
    public void OnSwitchClick(View view);

}
