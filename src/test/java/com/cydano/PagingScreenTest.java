/*
 * Checks the three paging content screens, quotes, SMS and stories, in both apps. Each parameter
 * row names the app, the screen, its favourites screen, the string array of its entries and
 * whether it has Send. The shown text is compared with that array to follow paging by buttons and
 * swipes, wrap-around at both ends, the favourite star and its Snackbars, and the intents for
 * Send, Share and the favourites menu. FavouriteScreenTest reuses the same rows.
 */
package com.cydano;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.cydano.lovediarypro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4, 6 and 8: love quotes, SMS and stories page, toggle favourites, send, share and copy. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PagingScreenTest extends AppTestBase {
    private final String app;
    private final String screen;
    private final String favourites;
    private final int content;
    private final boolean canSend;

    public PagingScreenTest(String app, String screen, String favourites, int content, boolean canSend) {
        this.app = app;
        this.screen = screen;
        this.favourites = favourites;
        this.content = content;
        this.canSend = canSend;
    }

    @Parameters(name = "{0} {1}")
    public static Collection<Object[]> parameters() {
        // Six rows, three screens per app; only the stories screen has no Send.
        return Arrays.asList(new Object[][]{
                {FREE, "love_quote.LoveQuote", "love_quote.FavouriteLoveQuote", R.array.love_quotes, true},
                {FREE, "love_sms.LoveSMS", "love_sms.FavouriteLoveSMS", R.array.love_sms, true},
                {FREE, "love_story.LoveStory", "love_story.FavouriteLoveStory", R.array.love_stories, false},
                {PRO, "love_quote.LoveQuote", "love_quote.FavouriteLoveQuote", R.array.love_quotes, true},
                {PRO, "love_sms.LoveSMS", "love_sms.FavouriteLoveSMS", R.array.love_sms, true},
                {PRO, "love_story.LoveStory", "love_story.FavouriteLoveStory", R.array.love_stories, false}});
    }

    private static void swipe(Activity activity, float fromX, float toX) {
        // A down, a move to the midpoint and an up at y 200 over 100 ms make one horizontal drag.
        // Right to left moves forward and left to right moves back, as the test below shows.
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 200, 0));
        idle();
    }

    private int favouriteIcon(Activity activity) {
        // The star's state shows only in its icon, so the test reads back which drawable resource
        // the image was made from.
        return shadowOf(((ImageView) activity.findViewById(R.id.btn_favourite)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pagesWrapAroundByButtonsAndSwipes() throws Exception {
        String[] texts = RuntimeEnvironment.getApplication().getResources().getStringArray(content);
        Activity activity = start(app + "." + screen);
        assertEquals(texts[0], text(activity, R.id.tv_sms));
        // Entry 0 shows first; Prev wraps to the last entry, and from there two Nexts reach entry
        // 1.
        tap(activity, "Prev");
        assertEquals(texts[texts.length - 1], text(activity, R.id.tv_sms));
        tap(activity, "Next");
        tap(activity, "Next");
        assertEquals(texts[1], text(activity, R.id.tv_sms));
        swipe(activity, 300, 50);
        assertEquals(texts[2], text(activity, R.id.tv_sms));
        // From entry 2, three back swipes pass entries 1 and 0 and wrap to the last, so swiping
        // wraps too.
        swipe(activity, 50, 300);
        swipe(activity, 50, 300);
        swipe(activity, 50, 300);
        assertEquals(texts[texts.length - 1], text(activity, R.id.tv_sms));
        // A 40 px move is too short to count as a swipe.
        swipe(activity, 300, 260);
        assertEquals("a short move is no swipe", texts[texts.length - 1], text(activity, R.id.tv_sms));
    }

    @Test
    public void starTogglesTheFavouriteAndActionsUseTheShownText() throws Exception {
        Activity activity = start(app + "." + screen);
        // The star is off on entry 1 and on after a click. It follows each entry when paging away
        // and back, so it reflects what is stored for the shown text.
        tap(activity, "Next");
        String shown = text(activity, R.id.tv_sms);
        assertEquals(R.drawable.icon_favourite_n, favouriteIcon(activity));
        activity.findViewById(R.id.btn_favourite).performClick();
        assertEquals(R.drawable.icon_favourite_selected, favouriteIcon(activity));
        assertTrue(snackbars(activity).contains("ADDED TO FAVOURITE"));
        tap(activity, "Next");
        assertEquals(R.drawable.icon_favourite_n, favouriteIcon(activity));
        tap(activity, "Prev");
        assertEquals("the icon follows the stored favourite", R.drawable.icon_favourite_selected, favouriteIcon(activity));
        activity.findViewById(R.id.btn_favourite).performClick();
        assertTrue(snackbars(activity).contains("REMOVED FROM FAVOURITE"));
        assertEquals(R.drawable.icon_favourite_n, favouriteIcon(activity));
        // Starred again, so the favourites screen opened next shows this same entry first.
        activity.findViewById(R.id.btn_favourite).performClick();

        // The menu starts the favourites screen and finishes this one.
        shadowOf(activity).clickMenuItem(R.id.gotoFavourite);
        assertEquals(app + "." + favourites, nextStarted(activity));
        Activity favouriteScreen = startNext(activity);
        assertTrue(activity.isFinishing());
        assertEquals(shown, text(favouriteScreen, R.id.tv_sms));

        // A fresh start of the screen; whatever page it opens on, Send, Share and Copy use the
        // text shown.
        activity = start(app + "." + screen);
        String current = text(activity, R.id.tv_sms);
        if (canSend) {
            tap(activity, "Send");
            Intent sms = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, sms.getAction());
            assertEquals("sms:", sms.getDataString());
            assertEquals(current, sms.getStringExtra("sms_body"));
        }
        // The log is cleared so the InterstitialAd check counts only the share.
        ShadowLog.clear();
        tap(activity, "Share");
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(current, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("free: interstitial on share", app.equals(FREE), !ShadowLog.getLogsForTag("InterstitialAd").isEmpty());

        shadowOf(activity).clickMenuItem(R.id.mi_copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(current, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void freeAppShowsABannerThatPadsTheContentProShowsNone() throws Exception {
        Activity activity = start(app + "." + screen);
        // After setup the ad view has a height only in the free app. The content's bottom padding
        // equals that height, zero in the pro app, so nothing sits under the banner.
        int banner = activity.findViewById(R.id.adView).getHeight();
        assertEquals(app.equals(FREE), banner > 0);
        assertEquals(banner, activity.findViewById(R.id.full_layout).getPaddingBottom());
        assertFalse(activity.isFinishing());
    }
}
