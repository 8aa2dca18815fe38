/*
 * Runs the whole mixing path under Robolectric with media files made by the machine's ffmpeg: home
 * screen, video grid, player screen, audio pick, and the Mix button whose run ends on
 * SaveActivity. setUp registers MediaStoreStandIn as the media provider, grants storage, and
 * points TimeUtils.RootPath at this test's storage, so the grid, the audio pick and the output
 * folder all see the same files. pickAudio answers the player's pick intent with the audio row
 * whose _data is the given file, and mix polls the main looper until the next screen starts.
 */
package selrarex.videomeganabadle;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import selrarex.videomeganabadle.Activity.PlayVideoActivity;
import selrarex.videomeganabadle.Activity.SaveActivity;
import selrarex.videomeganabadle.Activity.SelectVideoActivity;
import selrarex.videomeganabadle.Util.TimeUtils;
import standin.MediaStoreStandIn;

@RunWith(RobolectricTestRunner.class)
public class MixTest {
    /**
     * External storage of the current test; every made file and the app folder lie under it.
     */
    private File storage;

    @Before
    public void setUp() {
        MediaStoreStandIn.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        storage = Environment.getExternalStorageDirectory();
        // Robolectric gives each test new storage; a device's, which RootPath keeps, never moves.
        TimeUtils.RootPath = storage + "/";
    }

    /**
     * Returns the latest toast, so a click that shows none yields whatever toast came before it.
     */
    private static String toastAfterClick(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks the audio file's row among the audio media that the player's pick intent lists. */
    private static void pickAudio(PlayVideoActivity player, File audio) {
        player.findViewById(R.id.btnaudio).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = null;
        // The pick intent's data uri is the audio media collection, so this lists every nonempty
        // audio file on storage, each with an _id and _data.
        try (Cursor rows = player.getContentResolver().query(pick.intent.getData(), null, null, null, null)) {
            while (rows.moveToNext()) {
                if (rows.getString(rows.getColumnIndexOrThrow("_data")).equals(audio.getPath())) {
                    // For example the row with _id 3 gives the collection uri with /3 appended,
                    // the form a picker returns.
                    picked = ContentUris.withAppendedId(pick.intent.getData(), rows.getLong(rows.getColumnIndexOrThrow("_id")));
                }
            }
        }
        shadowOf(player).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Without this the pick intent would still be queued and mix() could read it as the next
        // screen.
        shadowOf(player).clearNextStartedActivities();
    }

    /** Taps Mix and waits for the screen that opens when ffmpeg is done. */
    private static Intent mix(PlayVideoActivity player) throws InterruptedException {
        player.findViewById(R.id.btnMix).performClick();
        Intent next = null;
        // Polls every 50 ms for up to 60 seconds; null comes back if no screen opened in that
        // time.
        for (long end = System.currentTimeMillis() + 60000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            // Runs what was posted to the main looper, where the end of the mix starts the next
            // screen and shows its toast.
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(player).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void pickAVideoAndAnAudioThenMixThemIntoTheAppFolder() throws Exception {
        File beach = Media.video(new File(storage, "Movies/beach.mp4"));
        // A second video in another folder checks that the grid gathers videos across folders,
        // while the two mp3s must stay out of it.
        Media.video(new File(storage, "DCIM/party.mp4"));
        File song = Media.audio(new File(storage, "Music/song.mp3"));
        File tune = Media.audio(new File(storage, "Music/tune.mp3"));

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.llStart).performClick();
        SelectVideoActivity select = Robolectric.buildActivity(SelectVideoActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        GridView grid = select.findViewById(R.id.ListView);
        HashSet<String> titles = new HashSet<>();
        int beachRow = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter, without the grid laying it out.
            View row = grid.getAdapter().getView(i, null, grid);
            String title = ((TextView) row.findViewById(R.id.TextView)).getText().toString();
            titles.add(title);
            if (title.equals("beach")) {
                beachRow = i;
                // Size is whole kilobytes by integer division, so 5000 bytes shows as "4KB".
                assertEquals(beach.length() / 1024 + "KB", ((TextView) row.findViewById(R.id.txtSize)).getText().toString());
            }
        }
        assertEquals(new HashSet<>(Arrays.asList("beach", "party")), titles);

        shadowOf(grid).performItemClick(beachRow);
        Intent play = shadowOf(select).getNextStartedActivity();
        // The player receives the chosen video's path under the extra "key".
        assertEquals(beach.getPath(), play.getStringExtra("key"));
        ActivityController<PlayVideoActivity> screen = Robolectric.buildActivity(PlayVideoActivity.class, play).setup();
        PlayVideoActivity player = screen.get();
        // The player's private audio player, reached by reflection so its Robolectric shadow can
        // be checked.
        MediaPlayer audio = ReflectionHelpers.getField(player, "mediaPlayer");
        // A call in the wrong state fails as on a device.
        shadowOf(audio).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Both audio actions refuse until an audio file is picked.
        assertEquals("Select Audio First", toastAfterClick(player, R.id.btnMix));
        assertEquals("First select Audio", toastAfterClick(player, R.id.play_audio));

        pickAudio(player, song);
        assertEquals(View.VISIBLE, player.findViewById(R.id.audiolayout).getVisibility());
        assertEquals("song.mp3", ((TextView) player.findViewById(R.id.audioname)).getText().toString());

        // Only one player runs at a time.
        player.findViewById(R.id.play_audio).performClick();
        // Audio is playing after the tap above, so the video button refuses; the next tap on
        // play_audio stops the audio.
        assertEquals("First stop audio", toastAfterClick(player, R.id.btnvideoPlay));
        player.findViewById(R.id.play_audio).performClick();
        // Video now plays, so the audio button refuses until the next tap on btnvideoPlay stops
        // it.
        player.findViewById(R.id.btnvideoPlay).performClick();
        assertEquals("First stop video", toastAfterClick(player, R.id.play_audio));
        player.findViewById(R.id.btnvideoPlay).performClick();

        // A second pick replaces the first in the player too.
        pickAudio(player, tune);
        assertEquals("tune.mp3", ((TextView) player.findViewById(R.id.audioname)).getText().toString());
        // The shadow's data source shows the player now holds the second pick, not the first.
        assertEquals(DataSource.toDataSource(tune.getPath()), shadowOf(audio).getDataSource());

        Intent next = mix(player);
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        // Mixes are named like "Mix _123_45.mp4"; only files of that form count, so exactly one
        // mix was written.
        File[] mixes = new File(storage, TimeUtils.AppFolder).listFiles((dir, name) -> name.matches("Mix _[0-9_]+\\.mp4"));
        assertEquals(1, mixes.length);
        // The video keeps the input's mpeg4 and the audio is mp3 like the picked tune.
        assertEquals("mpeg4", Media.codec(mixes[0], "v"));
        assertEquals("mp3", Media.codec(mixes[0], "a"));
        assertTrue(player.isFinishing());

        // Leaving the screen stops the progress updates and frees the audio player.
        screen.pause().stop().destroy();
        // No pending message with what 0 on the handler means the progress updates stopped with
        // the screen.
        assertFalse(player.mHandler.hasMessages(0));
        // END is the state a MediaPlayer reaches once released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(audio).getState());
    }

    @Test
    public void aMixThatFfmpegCannotMakeIsNotToldAsDone() throws Exception {
        File beach = Media.video(new File(storage, "Movies/beach.mp4"));
        // PCM audio in WAV can't go into an mp4, so ffmpeg fails on this pair.
        File tone = Media.wav(new File(storage, "Music/tone.wav"));
        // Opens the player directly with the video's path, skipping the home and grid screens.
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class,
                new Intent().putExtra("key", beach.getPath())).setup().get();
        pickAudio(player, tone);

        // A failed run still ends on SaveActivity; only the toast tells failure from success.
        assertEquals(SaveActivity.class.getName(), mix(player).getComponent().getClassName());
        assertEquals("Mix failed", ShadowToast.getTextOfLatestToast());
    }
}
