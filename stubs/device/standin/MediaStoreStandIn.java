/*
 * Stand-in for the device's media store: a content provider for the "media" authority that answers
 * the app's queries from the media files lying on external storage, with durations read by the
 * machine's ffprobe. The start and the tests register it (install()); the app's manifest does not.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaStoreStandIn extends ContentProvider {
    private static final String[] COLUMNS = {"_id", "_data", "title", "mime_type", "duration"};
    /** Every file ever indexed; a file's id is its place here plus one. */
    private static final List<String> indexed = new ArrayList<>();
    private static final Map<String, Long> durations = new HashMap<>();

    /** Registers this provider with the content resolver under the "media" authority. */
    public static void install() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    /**
     * Makes the file known, as the device's scanner does: gives it an id, tells Robolectric's
     * MediaPlayer and MediaMetadataRetriever its real duration, and returns its content uri.
     */
    public static synchronized Uri index(String path) {
        if (!indexed.contains(path)) {
            indexed.add(path);
        }
        long duration = durationMillis(path);
        durations.put(path, duration);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo((int) duration, 0));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(duration));
        Uri base = "audio".equals(kind(path)) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        return ContentUris.withAppendedId(base, indexed.indexOf(path) + 1);
    }

    /**
     * Answers external/{video,audio}/media, optionally with an id, with one row a file of that kind
     * on storage; thumbnails and anything else get no rows. Selections are not applied.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS);
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 3 || !segments.get(2).equals("media")) {
            return cursor;
        }
        for (String path : mediaOnStorage(segments.get(1))) {
            long id = ContentUris.parseId(index(path));
            if (segments.size() > 3 && id != Long.parseLong(segments.get(3))) {
                continue;
            }
            MatrixCursor.RowBuilder row = cursor.newRow();
            File file = new File(path);
            row.add("_id", id).add("_data", path).add("title", file.getName().replaceFirst("\\.[^.]*$", ""))
                    .add("mime_type", kind(path) + "/" + extension(path)).add("duration", durations.get(path));
        }
        return cursor;
    }

    private static List<String> mediaOnStorage(String kind) {
        List<String> found = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), kind, found);
        return found;
    }

    private static void collect(File dir, String kind, List<String> found) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, kind, found);
            } else if (file.length() > 0 && kind.equals(kind(file.getPath()))) {
                found.add(file.getPath());
            }
        }
    }

    private static String extension(String path) {
        return path.substring(path.lastIndexOf('.') + 1).toLowerCase();
    }

    /** "video", "audio" or null, by the file's extension. */
    private static String kind(String path) {
        switch (extension(path)) {
            case "mp4": case "3gp": case "mkv": case "webm":
                return "video";
            case "mp3": case "m4a": case "aac": case "wav": case "ogg": case "flac":
                return "audio";
            default:
                return null;
        }
    }

    /** The file's duration by ffprobe, in milliseconds; 0 when it can't be read. */
    private static long durationMillis(String path) {
        try {
            Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=noprint_wrappers=1:nokey=1", path).redirectErrorStream(true).start();
            String line = new BufferedReader(new InputStreamReader(probe.getInputStream())).readLine();
            probe.waitFor();
            return Math.round(Double.parseDouble(line) * 1000);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
