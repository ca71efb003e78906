/*
 * Runs once for each parameter that apps() supplies and walks the tips screen. The list adapter
 * must hold one row per entry of the tips_title array, and each row must show its 1-based number
 * and its title. The test then clicks the third row and expects the list activity to be finishing.
 * The activity returned by startNext must show that tip's title and content. Finally, back must
 * start the list activity again and finish the tip.
 */
package com.cydano;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydano.lovediarypro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.RuntimeEnvironment;

import java.util.Collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 10: the tips are listed and numbered; a tap opens the tip, and back returns to the list. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class TipsTest extends AppTestBase {
    /**
     * Package prefix used to build activity names, e.g. app + ".love_tips.LoveTips".
     */
    private final String app;

    public TipsTest(String app) {
        this.app = app;
    }

    /**
     * The name pattern {0} labels each run with its app string.
     */
    @Parameters(name = "{0}")
    public static Collection<Object[]> parameters() {
        return apps();
    }

    @Test
    public void tipsAreNumberedAndOpenOneByOne() throws Exception {
        String[] titles = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.tips_title);
        String[] contents = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.tips_content);
        Activity tips = start(app + ".love_tips.LoveTips");
        ListView list = (ListView) tips.findViewById(R.id.lv_tipslist);
        ListAdapter adapter = list.getAdapter();
        assertEquals(titles.length, adapter.getCount());
        View row = null;
        for (int i = 0; i < titles.length; i++) {
            // Passing the previous row back as convertView lets the adapter reuse it, as a
            // ListView would, so each row is checked before it is recycled.
            row = adapter.getView(i, row, list);
            assertEquals(String.valueOf(i + 1), ((TextView) row.findViewById(R.id.btn_tips_number)).getText().toString());
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.tv_tips_title)).getText().toString());
        }

        // Index 2 is the third tip, so the arrays need at least three entries; the click goes to
        // the ly_listcontent view inside the row, not to the list item.
        row = adapter.getView(2, row, list);
        row.findViewById(R.id.ly_listcontent).performClick();
        assertTrue(tips.isFinishing());
        Activity tip = startNext(tips);
        assertEquals(titles[2], text(tip, R.id.tv_tips_title));
        assertEquals(contents[2], text(tip, R.id.tv_tips_content));

        tip.onBackPressed();
        assertEquals(app + ".love_tips.LoveTips", nextStarted(tip));
        assertTrue(tip.isFinishing());
    }
}
