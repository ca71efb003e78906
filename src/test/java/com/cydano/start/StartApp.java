/*
 * Robolectric entry point that starts, for each package named by the app system property (or both
 * lovediary packages when it is unset), the first launcher activity whose class lies in that
 * package, then saves that activity as a PNG. launch finds the activity with the package manager's
 * ACTION_MAIN/CATEGORY_LAUNCHER query and builds it. screenshot drains the main looper, copies the
 * window's pixels with PixelCopy under native graphics mode, and writes them to target/screens.
 */
package com.cydano.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: builds the launcher activity of the app named by -Dapp (both apps without it), as the
 * host would, and saves a screenshot of it to target/screens/PACKAGE.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        String app = System.getProperty("app");
        for (String pkg : app == null ? new String[]{"com.cydano.lovediary", "com.cydano.lovediarypro"} : new String[]{app}) {
            File png = new File("target/screens/" + pkg + ".png");
            screenshot(launch(pkg), png);
            System.out.println("Started " + pkg + ", screenshot: " + png.getAbsolutePath());
        }
    }

    /**
     * Throws IllegalArgumentException when no launcher class name starts with pkg plus a dot; the
     * dot keeps com.cydano.lovediary from matching com.cydano.lovediarypro.SomeActivity.
     */
    public static Activity launch(String pkg) throws Exception {
        // The host's part of the emulated MediaPlayer: every data source plays.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        for (ResolveInfo info : launchers) {
            String name = info.activityInfo.name;
            if (name.startsWith(pkg + ".")) {
                Class<? extends Activity> launcher = Class.forName(name).asSubclass(Activity.class);
                // The launcher intent is copied and aimed at the matched class; setup drives the
                // activity through create, start, resume and into the visible state.
                return Robolectric.buildActivity(launcher, new Intent(main).setClassName(RuntimeEnvironment.getApplication(), name)).setup().get();
            }
        }
        throw new IllegalArgumentException("no launcher activity in package " + pkg);
    }

    static void screenshot(Activity activity, File png) throws Exception {
        // Idling first lets posted work and layout finish so the decor view has its real size; a
        // width or height of zero would make createBitmap throw.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // The empty callback ignores the copy result; the second idle lets the main-looper handler
        // run its posted work before the bitmap is compressed.
        PixelCopy.request(activity.getWindow(), bmp, result -> { }, new Handler(Looper.getMainLooper()));
        shadowOf(Looper.getMainLooper()).idle();
        // Creates target/screens on first use; an existing directory is left as is.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Fails when the launcher activity has already begun finishing once the looper has run.
        assertFalse(activity.isFinishing());
    }
}
