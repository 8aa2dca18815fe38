/*
 * Drives the home screen, MainActivity, under Robolectric and checks what its creation leaves
 * behind and how its two tiles, llStart and llMyCreation, reach their screens. With both storage
 * permissions held, a tile opens SelectVideoActivity or SaveActivity at once. Otherwise the tile
 * requests them and onRequestPermissionsResult decides: a full grant opens the tapped tile's
 * screen, a denial shows a settings toast, and a denial the system says may be explained shows a
 * dialog whose OK asks again. The helper next skips started intents that name no component.
 */
package selrarex.videomeganabadle;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import selrarex.videomeganabadle.Activity.SaveActivity;
import selrarex.videomeganabadle.Activity.SelectVideoActivity;
import selrarex.videomeganabadle.Util.TimeUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Same order as the activity's request; assertArrayEquals compares element by element, so
     * swapping the two would fail the request check.
     */
    private static final String[] STORAGE = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};

    /** The next screen the home screen opened, past the system's permission prompts. */
    private static String next(MainActivity home) {
        for (Intent intent; (intent = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) {
                return intent.getComponent().getClassName();
            }
        }
        return null;
    }

    @Test
    public void homeScreenInstallsFfmpegAndMakesTheAppFolder() {
        File ffmpeg = new File("/data/data/selrarex.videomeganabadle/ffmpeg");
        // Deleted first so the checks below prove that creating the activity writes an executable
        // ffmpeg here, not that an earlier run left one.
        ffmpeg.delete();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(home.findViewById(R.id.llStart).isShown());
        assertTrue(home.findViewById(R.id.llMyCreation).isShown());
        assertTrue(ffmpeg.length() > 0);
        assertTrue(ffmpeg.canExecute());
        // folder is a static field of MainActivity, so it holds the path set when the home screen
        // was created.
        assertEquals(new File(Environment.getExternalStorageDirectory(), TimeUtils.AppFolder), MainActivity.folder);
        assertTrue(MainActivity.folder.isDirectory());
    }

    @Test
    public void heldPermissionsOpenEachScreenAtOnce() {
        // Granted before the activity is built, so both clicks find the permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        home.findViewById(R.id.llStart).performClick();
        assertEquals(SelectVideoActivity.class.getName(), next(home));
        home.findViewById(R.id.llMyCreation).performClick();
        assertEquals(SaveActivity.class.getName(), next(home));
        // Null means neither tap made a permission request.
        assertNull(shadowOf(home).getLastRequestedPermission());
    }

    @Test
    public void aTapAsksForBothPermissionsAndOnlyAGrantOpensItsScreen() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        home.findViewById(R.id.llMyCreation).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);
        // Nothing opens until the request is answered.
        assertNull(next(home));

        // Rationale is not enabled in this test, so the double denial ends in the toast rather
        // than the dialog.
        home.onRequestPermissionsResult(request.requestCode, STORAGE, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        assertNull(next(home));
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());

        // Same request code as the tap's request; the grant opens the screen of the tile that
        // asked, here SaveActivity for My Creation.
        home.onRequestPermissionsResult(request.requestCode, STORAGE, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals(SaveActivity.class.getName(), next(home));
    }

    @Test
    public void aDenialThatMayBeAskedAgainShowsTheDialogWhoseOkAsksAgain() {
        // Makes the system report that the write permission may be explained and asked again.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.llStart).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();

        // One denial out of two is enough to keep the screen closed and show the dialog.
        home.onRequestPermissionsResult(request.requestCode, STORAGE, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Permission required for this app", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the button click posted to the main looper, so the new request is recorded
        // before the check.
        ShadowLooper.idleMainLooper();
        // A different request object than the first shows that OK asked again.
        assertNotSame(request, shadowOf(home).getLastRequestedPermission());
        assertNull(next(home));
    }
}
