/** Stand-in for the Facebook Share SDK (served as com.facebook.android:facebook-share, but it shares only through the Facebook app or Facebook's servers, which can't be had here): logs what would be shared, no network. */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Log;

import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {
    private static final String TAG = "ShareDialog";

    public enum Mode {
        AUTOMATIC
    }

    private static Context context;

    public ShareDialog(Activity activity) {
        context = activity.getApplicationContext();
    }

    /** Photos are shared through the Facebook app, so only a device that has it shows them; links open in a web dialog. */
    public static boolean canShow(Class<? extends ShareContent> contentType) {
        if (!SharePhotoContent.class.isAssignableFrom(contentType)) {
            return true;
        }
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Only logs the content; the real ShareDialog opens a share screen in the Facebook app or in a
     * web dialog.
     */
    public void show(ShareContent content, Mode mode) {
        if (content instanceof SharePhotoContent) {
            SharePhotoContent photoContent = (SharePhotoContent) content;
            int count = photoContent.getPhotos().size();
            String message = "share SharePhotoContent: " + count + " photo(s)";
            Bitmap bitmap = count > 0 ? photoContent.getPhotos().get(0).getBitmap() : null;
            if (bitmap != null) {
                message += " " + bitmap.getWidth() + "x" + bitmap.getHeight();
            }
            Log.i(TAG, message);
        } else if (content instanceof ShareLinkContent) {
            Log.i(TAG, "share ShareLinkContent: " + ((ShareLinkContent) content).getContentUrl());
        }
    }
}
