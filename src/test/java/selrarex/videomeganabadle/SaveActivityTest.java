/*
 * Tests the My Creation screen, SaveActivity, over mixes written into MainActivity.folder and
 * scanned as a finished mix is. The tests cover its rows with title, time and size, opening,
 * sharing and deleting a mix, and both ways back home, plus TimeUtils' timer and substring rules.
 * setUp registers MediaStoreStandIn as the media provider, grants storage and builds the home
 * screen. myCreation then writes and scans the files and opens the screen through the home
 * screen's tile.
 */
package selrarex.videomeganabadle;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import selrarex.videomeganabadle.Activity.SaveActivity;
import selrarex.videomeganabadle.Util.TimeUtils;
import standin.MediaStoreStandIn;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {
    /**
     * Its creation sets MainActivity.folder, which myCreation writes into.
     */
    private MainActivity home;

    @Before
    public void setUp() {
        MediaStoreStandIn.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens My Creation from the home screen over the given mixes, made and scanned as Mix does. */
    private SaveActivity myCreation(String... names) throws Exception {
        for (String name : names) {
            // Each name becomes a one-second mp4 made by ffmpeg in the app folder.
            String path = Media.video(new File(MainActivity.folder, name)).getPath();
            // Scanning indexes the file, giving it a content uri and a duration, before the screen
            // reads the list.
            MediaScannerConnection.scanFile(home, new String[]{path}, new String[]{"video/mp4"}, null);
        }
        home.findViewById(R.id.llMyCreation).performClick();
        // The screen is built from the intent the tile started, as the app would open it.
        return Robolectric.buildActivity(SaveActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static View row(SaveActivity save, int position) {
        ListView list = save.findViewById(R.id.lstfavouriteVideo);
        // A fresh view from the adapter, not one laid out in the list.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheNonEmptyMixesAndATapOpensOneInTheVideoPlayer() throws Exception {
        // A zero-length mp4 in the folder; the count of two below shows it is left out.
        new File(MainActivity.folder, "empty.mp4").createNewFile();
        SaveActivity save = myCreation("first.mp4", "second.mp4");
        ListView list = save.findViewById(R.id.lstfavouriteVideo);

        assertEquals(2, list.getAdapter().getCount());
        // Compared as sets because this test does not fix the list order.
        assertEquals(new HashSet<>(Arrays.asList("first", "second")), new HashSet<>(Arrays.asList(text(row(save, 0), R.id.textView1), text(row(save, 1), R.id.textView1))));
        // A one-second clip shows as "00:01": minutes and seconds, with no hour part.
        assertEquals("00:01", text(row(save, 0), R.id.txtTime));
        View first = row(save, 0);
        // Size is the file's byte count divided by 1024 as a whole number, followed by "KB".
        assertEquals(new File(MainActivity.folder, text(first, R.id.textView1) + ".mp4").length() / 1024 + "KB", text(first, R.id.txtSize));

        shadowOf(list).performItemClick(1);
        Intent view = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        // The view intent's uri points at the tapped row's file, its title plus ".mp4" in the
        // folder.
        assertEquals(new File(MainActivity.folder, text(row(save, 1), R.id.textView1) + ".mp4").getPath(), view.getData().getPath());
    }

    @Test
    public void shareOpensAChooserWithTheScannedContentUri() throws Exception {
        SaveActivity save = myCreation("clip.mp4");
        row(save, 0).findViewById(R.id.btnShare).performClick();

        Intent chooser = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(save.getString(R.string.share), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The shared stream sits inside the send intent that the chooser wraps.
        Uri stream = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Resolving the content uri through the provider leads back to the mix's file path, so
        // share sends the scanned uri rather than a file uri.
        try (Cursor cursor = save.getContentResolver().query(stream, new String[]{"_data"}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(new File(MainActivity.folder, "clip.mp4").getPath(), cursor.getString(0));
        }
    }

    @Test
    public void deleteAsksFirstAndOnlyYesRemovesTheFileAndItsRow() throws Exception {
        SaveActivity save = myCreation("clip.mp4");
        ListView list = save.findViewById(R.id.lstfavouriteVideo);
        File clip = new File(MainActivity.folder, "clip.mp4");
        View row = row(save, 0);

        row.findViewById(R.id.btnDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirm dialog comes first, and the file is untouched until it is answered.
        assertEquals("Are you sure to delete ?.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the dialog's posted click work so that dismissal and any listener have run.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(clip.exists());
        assertEquals(1, list.getAdapter().getCount());

        row.findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(clip.exists());
        // With the last row gone the list is empty and the screen says so with a toast.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("No Video Found..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBackIconAndSystemBackReturnHome() throws Exception {
        // No mixes are needed, since the back checks read no rows.
        SaveActivity save = myCreation();
        save.findViewById(R.id.fback).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
        assertTrue(save.isFinishing());

        // A second screen, because the first is already finishing.
        save = myCreation();
        save.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
        assertTrue(save.isFinishing());
    }

    @Test
    public void timeUtilsRules() {
        // 3725000 ms is 3725 s, or 1 hour 2 minutes 5 seconds: the hour is not padded, minutes and
        // seconds get two digits.
        assertEquals("1:02:05", TimeUtils.milliSecondsToTimer(3725000));
        // 65000 ms is 1 minute 5 seconds; under an hour there is no hour part, and the minutes are
        // padded too.
        assertEquals("01:05", TimeUtils.milliSecondsToTimer(65000));
        // The text strictly between the two markers.
        assertEquals("b", TimeUtils.substringBetween("a/b.mp4", "a/", ".mp4"));
        // Null when the closing marker is missing, and likewise below when the opening marker is
        // missing or the string is null.
        assertNull(TimeUtils.substringBetween("a/b.mkv", "a/", ".mp4"));
        assertNull(TimeUtils.substringBetween("b.mp4", "a/", ".mp4"));
        assertNull(TimeUtils.substringBetween(null, "a/", ".mp4"));
    }
}
