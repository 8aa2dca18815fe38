/*
 * Stand-in for the device's media scanner, a Robolectric shadow of MediaScannerConnection.scanFile
 * (named in src/test/resources/robolectric.properties): it indexes each file in the media store
 * stand-in and calls the listener back with the file's content uri, as a device does.
 */
package standin;

import android.content.Context;
import android.media.MediaScannerConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaScannerConnection.class)
public class ShadowMediaScannerStandIn {
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        for (String path : paths) {
            android.net.Uri uri = MediaStoreStandIn.index(path);
            if (callback != null) {
                callback.onScanCompleted(path, uri);
            }
        }
    }
}
