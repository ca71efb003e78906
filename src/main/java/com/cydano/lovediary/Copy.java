package com.cydano.lovediary;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

/**
 * Puts a text on the clipboard.
 */
public class Copy {
    public static void copyToClipBoard(Context context,String text){
        ClipboardManager clipboard=(ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Love Diary",text));
        Toast.makeText(context,"Copied to clipboard",Toast.LENGTH_SHORT).show();
    }
}
