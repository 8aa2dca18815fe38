/*
 * Holds app-wide static values and four helpers that read and write int and boolean entries in a
 * SharedPreferences file named after the app's package, opened in private mode.
 */
package selrarex.videomeganabadle;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

public class Glob {
    public static String Edit_Folder_name = "Video me Gana Badle";

    /**
     * Both stay 0 until some other code assigns them.
     */
    public static int intScreenWidth;
    public static int intScreenHeight;

    public static String _url;

    public static String GSM_link = "http://service.example/service/storeGCM/example_dev";

    public static String acc_link = "https://play.google.com/store/apps/developer?id=Example+Developer";

    public static String app_link = "https://play.google.com/store/apps/details?id=selrarex.videomeganabadle&hl=en";

    public static String app_name = "Video me Gana Badle";

    public static String privacy_link = "http://privacy.example/";

    public static boolean dialog = true;

    public static int appID = 767;


    /**
     * A key never written reads as 1, not 0, so a fresh install sees 1.
     */
    public static int getPref(Context con, String str) {
        return con.getSharedPreferences(con.getPackageName(), Context.MODE_PRIVATE).getInt(str, 1);
    }

    /**
     * apply() writes to disk in the background, but getPref sees the new value at once.
     */
    public static void setPref(Context con, String str, int value) {
        SharedPreferences.Editor edit = con.getSharedPreferences(con.getPackageName(), Context.MODE_PRIVATE).edit();
        edit.putInt(str, value);
        edit.apply();
    }

    /**
     * A key never written reads as false.
     */
    public static boolean getBoolPref(Context con, String str) {
        return con.getSharedPreferences(con.getPackageName(), Context.MODE_PRIVATE).getBoolean(str, false);
    }

    public static void setBoolPref(Context con, String str, boolean bln) {
        SharedPreferences.Editor edit = con.getSharedPreferences(con.getPackageName(), Context.MODE_PRIVATE).edit();
        edit.putBoolean(str, bln);
        edit.apply();
    }

    public static Uri testUri;

}
