/*
 * Exercises the love calculator of both apps. Names are typed and Calculate clicked. The
 * share-card percentage is read at once, and the counting on the main result is awaited in real
 * time. Score bands and their comments, the short-name hint, the Test Again reset and sharing the
 * result card online and offline each have a test. The count runs on threads that are nested
 * classes of LoveTest, so tests poll the main looper, and the @After step stops those threads.
 */
package com.cydano;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.cydano.lovediarypro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 and 3: the love calculator's score, comment, hint and reset, and sharing the result card. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LoveCalculatorTest extends AppTestBase {
    private final String app;
    /**
     * The calculator activity, opened afresh before each test.
     */
    private Activity test;

    public LoveCalculatorTest(String app) {
        this.app = app;
    }

    @Parameters(name = "{0}")
    public static Collection<Object[]> parameters() {
        return apps();
    }

    @Before
    public void openCalculator() throws Exception {
        test = start(app + ".love_calculator.LoveTest");
    }

    /** The process ends with the test: its counting threads stop, and tell no later test's screen. */
    @After
    public void stopCounting() throws InterruptedException {
        // Threads are picked by class: nested classes of the activity have binary names containing
        // LoveTest$. join waits until each has ended.
        for (Thread counting : Thread.getAllStackTraces().keySet()) {
            if (counting.getClass().getName().contains(".love_calculator.LoveTest$")) {
                counting.interrupt();
                counting.join();
            }
        }
    }

    /**
     * Sets both names and clicks Calculate without idling the looper, so callers see the state
     * right after the click and must idle or await the count themselves.
     */
    private void calculate(String first, String second) {
        ((EditText) test.findViewById(R.id.et_firstName)).setText(first);
        ((EditText) test.findViewById(R.id.et_secondName)).setText(second);
        test.findViewById(R.id.btn_calculate).performClick();
    }

    /** Waits for the score to count up on screen, until the controls come back. */
    private void awaitCount() throws InterruptedException {
        // Polls up to 200 times with 20 ms sleeps, about 4 seconds, idling the main looper each
        // time so work posted by the count runs. The share icon turning visible marks the end. If
        // it never shows, the loop just ends and the asserts that follow fail.
        for (int i = 0; i < 200 && test.findViewById(R.id.iv_share).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    @Test
    public void scoreCountsUpAndTestAgainResets() throws Exception {
        // "Ann" + "MIA": 65+110+110 + 77+73+65 = 500, a score of 0
        calculate("Ann", "Mia");
        // tv_result_shate holds the final score straight after the click. tv_result counts up, so
        // it is read only after awaitCount.
        assertEquals("0%", text(test, R.id.tv_result_shate));
        awaitCount();
        assertEquals("0%", text(test, R.id.tv_result));
        assertEquals("Better choice next time", text(test, R.id.tv_score_comment));
        assertEquals("Test Again", text(test, R.id.btn_calculate));

        // The log is cleared so only the reset's entries are checked: the free app logs an
        // InterstitialAd entry on Test Again, and the pro app logs none.
        ShadowLog.clear();
        test.findViewById(R.id.btn_calculate).performClick();
        idle();
        assertEquals("", text(test, R.id.et_firstName));
        assertEquals(View.VISIBLE, test.findViewById(R.id.et_firstName).getVisibility());
        assertEquals(View.GONE, test.findViewById(R.id.iv_share).getVisibility());
        assertEquals("CALCULATE", text(test, R.id.btn_calculate));
        assertEquals(app.equals(FREE), !ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
    }

    @Test
    public void scoreBandsGiveTheirComments() {
        // Each row is the first name, the second name, the expected share-card score and the
        // comment. The last two rows differ only in the case of Ann, and 25% against 57% shows the
        // score depends on case.
        String[][] cases = {{"Lily", "Tom", "50%", "Not a good choice"}, {"Mia", "Jack", "60%", "Can choose someone better"},
                {"Ann", "Emma", "73%", "All the best ! You are lucky."}, {"Ann", "Ben", "98%", "Congratulation ! Good choice"},
                {"Ann", "Tom", "25%", "Better choice next time"}, {"ann", "Tom", "57%", "Not a good choice"}};
        for (String[] c : cases) {
            calculate(c[0], c[1]);
            assertEquals(c[0] + "+" + c[1], c[2], text(test, R.id.tv_result_shate));
            assertEquals(c[3], text(test, R.id.tv_score_comment));
            // Clicking Test Again resets for the next row without waiting for the count.
            test.findViewById(R.id.btn_calculate).performClick();
        }
    }

    @Test
    public void shortNamesShowTheHintAndClearBothFields() {
        // Al has two letters, below the three the hint asks for; both fields are emptied, not just
        // the short one.
        calculate("Al", "Mia");
        assertTrue(snackbars(test).contains("Enter at least 3 character"));
        assertEquals("", text(test, R.id.et_firstName));
        assertEquals("", text(test, R.id.et_secondName));
        assertEquals("CALCULATE", text(test, R.id.btn_calculate));
    }

    @Test
    public void resultCardIsSharedOnlineAndOfflineAsksForInternet() throws Exception {
        calculate("Ann", "Mia");
        awaitCount();
        View card = test.findViewById(R.id.lay_share_view);
        test.findViewById(R.id.iv_share).performClick();
        // Without that package the share stops at a Toast, the dialog is closed again, and nothing
        // is logged under ShareDialog.
        assertEquals("without the Facebook app a photo can't be shared", "Something Went Wrong!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowLog.getLogsForTag("ShareDialog").isEmpty());

        // Installing a package under that name lets the share go through. The logged message ends
        // with the photo count and the card's size, so the whole result card is what gets shared.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(test.getPackageManager()).installPackage(facebook);
        test.findViewById(R.id.iv_share).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowLog.getLogsForTag("ShareDialog").get(0).msg
                .endsWith("1 photo(s) " + card.getWidth() + "x" + card.getHeight()));

        ConnectivityManager cm = (ConnectivityManager) test.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With both mobile and Wi-Fi info cleared there is no connection. The share stops at the
        // internet Toast, and the ShareDialog log keeps only its one earlier entry.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        test.findViewById(R.id.iv_share).performClick();
        assertEquals("Please connect to internet", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowLog.getLogsForTag("ShareDialog").size());
    }
}
