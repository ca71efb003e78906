/*
 * Drives each favourites screen of both apps through the user's own steps. The parameters reuse
 * PagingScreenTest's six rows, so every test runs once per app and content screen. Each test stars
 * three entries on the content screen and opens the favourites from its menu. It then pages,
 * deletes and acts on the entries, checking the shown text against the string array that holds the
 * content.
 */
package com.cydano;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.cydano.lovediarypro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5, 7 and 9: the favourite quotes, SMS and stories page, send, share, copy and delete. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class FavouriteScreenTest extends AppTestBase {
    /**
     * One row of PagingScreenTest.parameters(): the app package, the content screen and its
     * favourites screen relative to that package, the string array resource with the entries, and
     * whether the screens have a Send button.
     */
    private final String app;
    private final String screen;
    private final String favourites;
    private final int content;
    private final boolean canSend;

    public FavouriteScreenTest(String app, String screen, String favourites, int content, boolean canSend) {
        this.app = app;
        this.screen = screen;
        this.favourites = favourites;
        this.content = content;
        this.canSend = canSend;
    }

    /**
     * Index 2 is the favourites screen, so the six runs are told apart by app and screen.
     */
    @Parameters(name = "{0} {2}")
    public static Collection<Object[]> parameters() {
        return PagingScreenTest.parameters();
    }

    /** Marks the first three entries as favourites on the screen itself, and opens the favourites. */
    private Activity favouriteThree() throws Exception {
        Activity activity = start(app + "." + screen);
        // Each round stars the shown entry and moves on, so entries 0, 1 and 2 become the
        // favourites, in that order.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.btn_favourite).performClick();
            tap(activity, "Next");
        }
        // The three Snackbars slide off first, so none is still queued when the favourites screen
        // shows its own.
        letSnackbarsGo();
        shadowOf(activity).clickMenuItem(R.id.gotoFavourite);
        // The menu item only records an intent; startNext builds the favourites screen from it.
        return startNext(activity);
    }

    @Test
    public void favouritesPageAndDeleteKeepsThePlace() throws Exception {
        String[] texts = RuntimeEnvironment.getApplication().getResources().getStringArray(content);
        Activity favourite = favouriteThree();
        assertEquals(texts[0], text(favourite, R.id.tv_sms));
        // The favourites keep the starring order: Prev from texts[0] wraps to texts[2], and two
        // Nexts from there land on texts[1].
        tap(favourite, "Prev");
        assertEquals(texts[2], text(favourite, R.id.tv_sms));
        tap(favourite, "Next");
        tap(favourite, "Next");
        assertEquals(texts[1], text(favourite, R.id.tv_sms));

        // Deleting texts[1], the last of three, shows texts[0], the wrap to the start. Next then
        // reaches texts[2], so the list closed the gap.
        tap(favourite, "Delete");
        assertTrue(snackbars(favourite).contains("Removed from favourite"));
        assertEquals(texts[0], text(favourite, R.id.tv_sms));
        tap(favourite, "Next");
        assertEquals("next after a delete shows the following entry", texts[2], text(favourite, R.id.tv_sms));
        tap(favourite, "Prev");
        assertEquals(texts[0], text(favourite, R.id.tv_sms));

        // Only quotes and SMS have Send; its intent carries the shown entry as sms_body.
        if (canSend) {
            tap(favourite, "Send");
            assertEquals(texts[0], shadowOf(favourite).getNextStartedActivity().getStringExtra("sms_body"));
        }
        tap(favourite, "Share");
        Intent share = shadowOf(favourite).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(texts[0], share.getStringExtra(Intent.EXTRA_TEXT));
        // Copy is a menu item, so it is clicked through the shadow rather than found by its text.
        shadowOf(favourite).clickMenuItem(R.id.mi_copy);
        ClipboardManager clipboard = (ClipboardManager) favourite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(texts[0], clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Back starts the content screen again and finishes the favourites screen.
        favourite.onBackPressed();
        assertEquals(app + "." + screen, nextStarted(favourite));
        assertTrue(favourite.isFinishing());
    }

    @Test
    public void reopeningAfterTheListShrinksShowsTheFirstRemainingFavourite() throws Exception {
        String[] texts = RuntimeEnvironment.getApplication().getResources().getStringArray(content);
        // The user leaves the favourites on texts[2], the third of three, and then unstars
        // texts[1], leaving two. Position 2 no longer exists, and the reopened screen starts at
        // texts[0].
        Activity favourite = favouriteThree();
        tap(favourite, "Next");
        tap(favourite, "Next");
        assertEquals(texts[2], text(favourite, R.id.tv_sms));
        favourite.onBackPressed();
        Activity activity = startNext(favourite);
        // The page the content screen opens on is not fixed, so Prev is tapped until texts[1]
        // shows. The loop ends because paging wraps around.
        while (!texts[1].equals(text(activity, R.id.tv_sms))) {
            tap(activity, "Prev");
        }
        activity.findViewById(R.id.btn_favourite).performClick();
        shadowOf(activity).clickMenuItem(R.id.gotoFavourite);
        Activity reopened = startNext(activity);
        assertEquals(texts[0], text(reopened, R.id.tv_sms));
        tap(reopened, "Next");
        assertEquals(texts[2], text(reopened, R.id.tv_sms));
    }

    @Test
    public void deletingEveryFavouriteEmptiesTheBox() throws Exception {
        Activity favourite = favouriteThree();
        // Three deletes empty the box; the Snackbars are then let go, so each later action's own
        // message is the one collected.
        for (int i = 0; i < 3; i++) {
            tap(favourite, "Delete");
        }
        assertEquals("Favourite box is empty!", text(favourite, R.id.tv_sms));
        letSnackbarsGo();
        String[] actions = canSend ? new String[]{"Prev", "Next", "Delete", "Share", "Send"} : new String[]{"Prev", "Next", "Delete", "Share"};
        // On an empty box every button keeps the empty text and shows the empty Snackbar.
        // snackbars() also waits them away, so each tap starts clean.
        for (String action : actions) {
            tap(favourite, action);
            assertEquals(action, "Favourite box is empty!", text(favourite, R.id.tv_sms));
            assertTrue(action, snackbars(favourite).contains("Favourite box is empty!"));
        }
        assertEquals(null, shadowOf(favourite).getNextStartedActivity());
        // Copy answers with a Toast instead, in its own wording.
        shadowOf(favourite).clickMenuItem(R.id.mi_copy);
        assertEquals("Favourite Box is Empty.", ShadowToast.getTextOfLatestToast());

        // Started straight rather than through the menu, the favourites screen still finds the box
        // empty, so the deletes outlast the screen that made them.
        Activity reopened = start(app + "." + favourites);
        assertEquals("Favourite box is empty!", text(reopened, R.id.tv_sms));
    }
}
