package com.cydano;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * What every test of the two apps shares: a fresh process state (the statics a real process would
 * start with) and the user's gestures.
 */
public abstract class AppTestBase {
    /**
     * Package of the free app; the test classes below run once per package.
     */
    public static final String FREE = "com.cydano.lovediary";
    public static final String PRO = "com.cydano.lovediarypro";

    /**
     * One parameter row per app, so each parameterised test runs against both packages.
     */
    public static Collection<Object[]> apps() {
        return Arrays.asList(new Object[][]{{FREE}, {PRO}});
    }

    /**
     * Maps each activity opened through start() to its controller, so pause() can drive that
     * activity's lifecycle. Cleared before every test.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();

    @Before
    public void freshProcess() throws Exception {
        // Drops controllers from the previous test, so its activities are neither paused nor kept
        // alive by this map.
        CONTROLLERS.clear();
        // Every data source the apps set reports a 600 000 ms (ten minute) track with no
        // preparation delay, so the shadow player can prepare it.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        // Resets the support library's Snackbar manager, so a Snackbar shown or queued in an
        // earlier test cannot delay this test's Snackbars.
        setStatic("android.support.design.widget.SnackbarManager", "sSnackbarManager", null);
        // Both apps share one JVM, so the statics of both are reset, not only those of the app
        // under test.
        for (String app : new String[]{FREE, PRO}) {
            // These are the values a newly started process would hold. If one of these classes or
            // fields is renamed, every test fails here.
            setStatic(app + ".database.DB_Manager", "instance", null);
            setStatic(app + ".data_object.Music", "player", null);
            setStatic(app + ".LoveDiary", "isPlayingBacMuc", true);
            for (String screen : new String[]{"love_quote.LoveQuote", "love_story.LoveStory"}) {
                setStatic(app + "." + screen, "sms_index", 0);
            }
        }
    }

    /**
     * Works on private fields through reflection; a wrong class or field name throws rather than
     * being ignored.
     */
    private static void setStatic(String className, String field, Object value) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    public static Activity start(String className, Intent intent) throws Exception {
        Class<? extends Activity> c = Class.forName(className).asSubclass(Activity.class);
        // Gives the intent its own component, as the system would when starting this activity.
        intent.setClassName(RuntimeEnvironment.getApplication(), className);
        // setup() takes the activity through create, start and resume and makes it visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        // Runs work the activity posted while starting, so callers see the finished screen.
        idle();
        return controller.get();
    }

    /** The system's part when the user leaves a screen. */
    public static void pause(Activity activity) {
        // Only activities opened through start() are in the map; any other activity gives a
        // NullPointerException here.
        CONTROLLERS.get(activity).pause();
    }

    public static Activity start(String className) throws Exception {
        return start(className, new Intent());
    }

    /** The activity that `from` started last, as the system would start it. */
    public static Activity startNext(Activity from) throws Exception {
        // Consumes the recorded intent, so a second call sees the next one. Fails if nothing was
        // started.
        Intent next = shadowOf(from).getNextStartedActivity();
        return start(next.getComponent().getClassName(), next);
    }

    public static String nextStarted(Activity from) {
        // Peeks without consuming, so a later startNext still finds this intent. Returns null when
        // nothing was started.
        Intent next = shadowOf(from).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    public static void idle() {
        // Runs only the tasks already due; the clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static MediaPlayer player(String app, Activity activity) throws Exception {
        // Goes through reflection because each app has its own Music class.
        return (MediaPlayer) Class.forName(app + ".data_object.Music").getMethod("getPlayer", Activity.class).invoke(null, activity);
    }

    /** Taps the view showing this text, as a user would. */
    public static void tap(Activity activity, String text) {
        // Depth-first search of the whole window; the first view whose text matches exactly, case
        // included, wins.
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("nothing shows " + text);
        view.performClick();
        // Lets work posted by the click listener run before the caller asserts.
        idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the Snackbars on screen half a second on; then waits until they have slid away. */
    public static List<String> snackbars(Activity activity) {
        // Moves the clock 500 ms, so Snackbars posted by the last action are on screen when
        // collected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        letSnackbarsGo();
        return texts;
    }

    /**
     * Waits, as a user does, until the Snackbars shown have slid away, so that the next one is not
     * queued behind them: the support library holds a queued Snackbar only weakly, and a GC drops it.
     */
    public static void letSnackbarsGo() {
        // Three seconds covers a Snackbar's display time plus its slide-out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static void collect(View view, List<String> texts) {
        // Matches by the support library's text id and assumes that view is a TextView.
        if (view.getId() == android.support.design.R.id.snackbar_text) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
