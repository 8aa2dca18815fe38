/*
 * Static shared state only: a DEVICE_ID key string and six string lists for icons, names and URLs,
 * each with a matching _back list, under the same names as in TimeUtils.
 */
package selrarex.videomeganabadle.Util;

import java.util.ArrayList;

public class Utils {
    public static String DEVICE_ID = "DEVICE_ID";
    public static ArrayList<String> listIcon = new ArrayList();
    public static ArrayList<String> listIcon_back = new ArrayList();
    public static ArrayList<String> listName = new ArrayList();
    public static ArrayList<String> listName_back = new ArrayList();

    public static ArrayList<String> listUrl = new ArrayList();
    public static ArrayList<String> listUrl_back = new ArrayList();
}
