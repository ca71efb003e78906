/*
 * Drives the notes screens of both apps with native graphics, so bitmaps decode and keep real
 * pixels. Notes are written in the editor, which finishes and starts the list, and are read back
 * from the list adapter's rows. A picture comes through a content Uri that serves a PNG encoded
 * here, so the row's image can be checked by size and colour. A Uri serving text checks that a
 * non-picture is refused.
 */
package com.cydano;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cydano.lovediarypro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: notes are written, listed with their date, time and picture, and changed. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotesTest extends AppTestBase {
    private final String app;

    public NotesTest(String app) {
        this.app = app;
    }

    @Parameters(name = "{0}")
    public static Collection<Object[]> parameters() {
        return apps();
    }

    /**
     * Fills title and content and saves. The editor must finish itself, and the activity it
     * started is returned as the list screen.
     */
    private Activity write(Activity editor, String title, String content) throws Exception {
        ((EditText) editor.findViewById(R.id.et_note_title)).setText(title);
        ((EditText) editor.findViewById(R.id.et_note_content)).setText(content);
        tap(editor, "Save");
        assertTrue(editor.isFinishing());
        return startNext(editor);
    }

    /**
     * Builds the row at a position straight from the adapter with no recycled view, so rows are
     * read without laying out the ListView.
     */
    private static View row(Activity notes, int position) {
        ListView list = (ListView) notes.findViewById(R.id.lv_notelist);
        return list.getAdapter().getView(position, null, list);
    }

    private static String rowText(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void notesAreWrittenListedAndChanged() throws Exception {
        Activity notes = start(app + ".love_note.LoveNote");
        tap(notes, "Add Note");
        notes = write(startNext(notes), "First date", "Coffee by the river");
        tap(notes, "Add Note");
        Activity editor = startNext(notes);
        editor.findViewById(R.id.iv_note_image).performClick();
        // The image view starts a picker for a result; the test answers it below as the picker
        // would.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // A 600x400 PNG of one solid colour: the row scales it to 300 wide, and any pixel keeps
        // the colour.
        Bitmap photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF2196F3);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/photo/1");
        // The resolver shadow serves these bytes for the Uri, as if a gallery had returned it.
        shadowOf(editor.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        notes = write(editor, "Anniversary", "Dinner at eight");

        // Two notes in the order written: the first without a picture, the second with the picked
        // one.
        ListAdapter adapter = ((ListView) notes.findViewById(R.id.lv_notelist)).getAdapter();
        assertEquals(2, adapter.getCount());
        View first = row(notes, 0);
        assertEquals("First date", rowText(first, R.id.tv_note_title));
        assertEquals("Coffee by the river", rowText(first, R.id.tv_note_content));
        assertTrue(rowText(first, R.id.tv_date).length() > 0);
        assertTrue(rowText(first, R.id.tv_time).length() > 0);
        Bitmap placeholder = ((BitmapDrawable) ((ImageView) first.findViewById(R.id.iv_image)).getDrawable()).getBitmap();
        assertNotNull("a note without a picture gets the placeholder", placeholder);
        Bitmap picked = ((BitmapDrawable) ((ImageView) row(notes, 1).findViewById(R.id.iv_image)).getDrawable()).getBitmap();
        assertEquals("the picked picture, scaled down", 300, picked.getWidth());
        assertEquals(0xFF2196F3, picked.getPixel(10, 10));

        // Clicking the row's content opens the editor on that note. Saving under a new title
        // changes the note in place, keeping two rows and the picture.
        row(notes, 1).findViewById(R.id.ly_listcontent).performClick();
        editor = startNext(notes);
        assertEquals("Anniversary", text(editor, R.id.et_note_title));
        notes = write(editor, "Our anniversary", "Dinner at eight");
        assertEquals(2, ((ListView) notes.findViewById(R.id.lv_notelist)).getAdapter().getCount());
        assertEquals("Our anniversary", rowText(row(notes, 1), R.id.tv_note_title));
        assertEquals(300, ((BitmapDrawable) ((ImageView) row(notes, 1).findViewById(R.id.iv_image)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aFileThatIsNoPictureIsRefusedAndTheNoteKeepsThePlaceholder() throws Exception {
        // The editor is started on its own, without the list. The Uri serves text bytes that
        // cannot decode as an image.
        Activity editor = start(app + ".love_note.AddNote");
        Uri uri = Uri.parse("content://files/readme.txt");
        shadowOf(editor.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream("not a picture".getBytes()));
        editor.findViewById(R.id.iv_note_image).performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals("Could not open this picture", ShadowToast.getTextOfLatestToast());
        // After the refusal the note still saves and its row gets a placeholder bitmap.
        Activity notes = write(editor, "Plain", "No picture");
        View row = row(notes, 0);
        assertNotNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.iv_image)).getDrawable()).getBitmap());
    }
}
