/*
 * Holds static helpers for the video screens: they format durations and file sizes, cut a name out
 * of a path, list saved .mp4 files, and create folders under external storage. They also install
 * an ffmpeg binary into the app's data directory and run it to put an audio track onto a video.
 * addLibraryCode must run before GetVideotoAddAudio, because it writes the binary and makes it
 * executable. The static lists are shared state that any caller can change.
 */
package selrarex.videomeganabadle.Util;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import selrarex.videomeganabadle.MainActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

public class TimeUtils {
    public static String AppFolder = "Video Me Gana Badle";
    /**
     * External storage root with a trailing slash, fixed once when the class loads.
     */
    public static String RootPath = (Environment.getExternalStorageDirectory() + "/");
    public static ArrayList<String> listIcon = new ArrayList<>();
    public static ArrayList<String> listIcon_back = new ArrayList<>();
    public static ArrayList<String> listName = new ArrayList<>();
    public static ArrayList<String> listName_back = new ArrayList<>();
    public static ArrayList<String> listUrl = new ArrayList<>();
    public static ArrayList<String> listUrl_back = new ArrayList<>();

    /**
     * Hours appear only when non-zero and are not padded, while minutes and seconds are padded to
     * two digits: 3725000 ms gives 1, 2 and 5, so "1:02:05", and 65000 ms gives "01:05".
     */
    public static String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";
        int hours = (int) (milliseconds / 3600000);
        int minutes = (int) (milliseconds % 3600000) / 60000;
        int seconds = (int) ((milliseconds % 3600000) % 60000) / 1000;
        if (hours > 0) {
            finalTimerString = hours + ":";
        }
        if (minutes < 10) {
            finalTimerString = finalTimerString + "0" + minutes;
        } else {
            finalTimerString = finalTimerString + "" + minutes;
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        return finalTimerString + ":" + secondsString;
    }

    /**
     * Above 1 MB the size is shown in whole MB, else in whole KB: 3145728 bytes gives "3MB", and
     * 2048 bytes gives "2KB".
     */
    public static String bytesToSize(long bytes) {
        // The test is strict, so exactly 1048576 bytes gives "1024KB".
        if (bytes > 1024 * 1024) {
            return (bytes / (1024 * 1024)) + "MB";
        }
        return (bytes / 1024) + "KB";
    }

    /**
     * Runs the loader's query synchronously on the calling thread and reads the "_data" column of
     * the first row. getColumnIndexOrThrow throws if the provider has no such column.
     */
    public static String _getRealPathFromURI(Context context, Uri contentUri) {
        CursorLoader loader = new CursorLoader(context, contentUri, new String[]{"_data"}, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow("_data");
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }

    public static void GetVideotoAddAudio(String videoPath, String audiopath, String outputPath) {
        String line;
        Process process = null;
        try {
            // ffmpeg overwrites the output (-y), takes the video stream of the first input and the
            // audio of the second, copies both without re-encoding, and stops at the shorter one.
            // Merging stderr into stdout lets one reader drain all output.
            process = new ProcessBuilder(new String[]{"/data/data/selrarex.videomeganabadle/ffmpeg", "-y", "-i", videoPath, "-i", audiopath, "-map", "0:v", "-map", "1:a", "-c", "copy", "-shortest", outputPath}).redirectErrorStream(true).start();
            process.getOutputStream();
            BufferedReader buffReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Drain the process output until it finishes
            while (true) {
                line = buffReader.readLine();
                if (line == null) {
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An IOException is only printed, so callers cannot tell whether an output was written.
        if (process != null) {
            process.destroy();
        }
    }

    public static String substringBetween(String str, String open, String close) {
        if (str == null || open == null || close == null) {
            return null;
        }
        int start = str.indexOf(open);
        if (start != -1) {
            // The close marker is searched only after the open marker: "a/clip.mp4" with "a/" and
            // ".mp4" gives "clip".
            int end = str.indexOf(close, open.length() + start);
            if (end != -1) {
                return str.substring(open.length() + start, end);
            }
        }
        return null;
    }

    /**
     * Lists MainActivity.folder and keeps non-empty regular files whose name contains ".mp4".
     */
    public static ArrayList<String> listAllVideo(String mediaPath) {
        ArrayList<String> videoList = new ArrayList<>();
        File[] files = MainActivity.folder.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                System.out.println("File " + files[i].getName());
                if (files[i].getName().contains(".mp4")) {
                    if (files[i].length() > 0L) {
                        videoList.add(files[i].getPath());
                    }
                }
            } else if (files[i].isDirectory()) {
                System.out.println("Directory " + files[i].getName());
            }
        }
        // Reverses the order in which listFiles returned the files.
        Collections.reverse(videoList);
        return videoList;
    }

    /**
     * The path is taken relative to the external storage root. It returns true if the folder
     * already exists, and otherwise returns the result of mkdirs.
     */
    public static boolean createDirIfNotExists(String path) {
        File file = new File(Environment.getExternalStorageDirectory(), "/" + path);
        if (file.exists()) {
            System.out.println("Can't create folder");
            return true;
        }
        if (file.mkdirs()) {
            return true;
        }
        return false;
    }

    /**
     * Every name is copied from the one shared stream, which MoverD reads to its end and leaves
     * open.
     */
    public static void addLibraryCode(String[] libraries, InputStream inputStream) {
        for (String lib : libraries) {
            try {
                new MoverD(inputStream, "/data/data/selrarex.videomeganabadle/" + lib).moveIt();
            } catch (IOException e) {
                cat(e);
            }
        }
        try {
            // Mode 750 gives the owner full access and the group read and execute; the code waits
            // for chmod to finish before destroying it.
            Process chmod = new ProcessBuilder(new String[]{"/system/bin/chmod", "750", "/data/data/selrarex.videomeganabadle/ffmpeg"}).start();
            try {
                chmod.waitFor();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            chmod.destroy();
        } catch (IOException e) {
            cat(e);
        }
    }

    public static void cat(IOException e) {
        e.printStackTrace();
    }
}
