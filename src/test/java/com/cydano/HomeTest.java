/*
 * Launches each app through StartApp and checks that home opens each of its six content screens by
 * the label on its button. The shared player plays while a screen is shown and stops when the
 * system pauses it. The music toggle then stops the player for home and for a screen started
 * afterwards, and turns it back on.
 */
package com.cydano;

import android.app.Activity;
import android.media.MediaPlayer;

import com.cydano.lovediarypro.R;
import com.cydano.start.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

import java.util.Collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 1: the home screen opens every screen and switches the shared background music. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class HomeTest extends AppTestBase {
    private final String app;

    public HomeTest(String app) {
        this.app = app;
    }

    @Parameters(name = "{0}")
    public static Collection<Object[]> parameters() {
        return apps();
    }

    @Test
    public void homeOpensEveryScreenAndSwitchesTheMusic() throws Exception {
        Activity home = StartApp.launch(app);
        assertEquals(app + ".LoveDiary", home.getClass().getName());
        // The player is fetched once, so the later checks hold only if each screen uses this same
        // instance.
        MediaPlayer player = player(app, home);
        assertTrue(player.isPlaying());

        String[][] screens = {{"Love Calculator", "love_calculator.LoveTest"}, {"Love Quotes", "love_quote.LoveQuote"},
                {"Love SMS", "love_sms.LoveSMS"}, {"Love Stories", "love_story.LoveStory"},
                {"Love Tips", "love_tips.LoveTips"}, {"Love Notes", "love_note.LoveNote"}};
        for (String[] screen : screens) {
            tap(home, screen[0]);
            Activity opened = startNext(home);
            assertEquals(app + "." + screen[1], opened.getClass().getName());
            assertTrue(screen[1] + " resumes the music", player.isPlaying());
            // pause runs the controller's onPause, as when the user leaves; the player must stop
            // with it.
            pause(opened);
            assertFalse(screen[1] + " pauses the music", player.isPlaying());
        }

        tap(home, "Music On");
        assertFalse(player.isPlaying());
        // Starting a screen while the music is off must not restart it.
        Activity quotes = start(app + ".love_quote.LoveQuote");
        assertFalse("a screen keeps the music off", player.isPlaying());
        quotes.finish();
        tap(home, "Music Off");
        assertTrue(player.isPlaying());
        assertTrue(((android.widget.ToggleButton) home.findViewById(R.id.btn_music)).isChecked());
    }
}
