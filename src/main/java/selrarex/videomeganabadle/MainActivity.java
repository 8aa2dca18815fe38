/*
 * A start screen that prepares storage and then opens either the video-picking screen or the
 * saved-work screen. onCreate sets the shared folder, passes the ffmpeg asset stream to
 * TimeUtils.addLibraryCode, creates the app folder and goes full screen, then bindView wires two
 * buttons to onClick. onClick records which button was tapped in two flags before checking the
 * storage permissions. When a permission is missing, a request is fired and
 * onRequestPermissionsResult later reads those flags to open the matching screen once both
 * permissions are held.
 */
package selrarex.videomeganabadle;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import selrarex.videomeganabadle.Activity.SaveActivity;
import selrarex.videomeganabadle.Activity.SelectVideoActivity;
import selrarex.videomeganabadle.Util.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    public static ArrayList<String> listIcon2 = new ArrayList();
    public static ArrayList<String> listName2 = new ArrayList();
    public static ArrayList<String> listUrl2 = new ArrayList();

    /**
     * The request code that onRequestPermissionsResult matches to pick out this activity's storage
     * request.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 2000;
    static SharedPreferences.Editor editor;
    GridView app_list;
    /**
     * Public and static so other screens can read it; it stays null until onCreate of this
     * activity has run.
     */
    public  static File folder;
    private LinearLayout banner_layout;
    String[] libraryAssets = new String[]{"ffmpeg"};
    private LinearLayout adViewLayout;

    int i = 0, j = 0;

    private SharedPreferences sp;
    private String gm;
    private LinearLayout llMyCreation;
    private LinearLayout llStart;
    /**
     * At most one of these flags is true after a tap; before any tap both are false, so a
     * permission result would open nothing.
     */
    private boolean blnIsStartActivity;
    private boolean blnIsMyCreation;
    private static final int MY_REQUEST_CODE1 = 3;
    int counter = 0;

    private LinearLayout nativeAdContainer;
    private long diffMills = 0;
    private int totalHours = 0;
    private boolean isAlreadyCall = false;
    private boolean dataAvailable = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Built only from the storage root and TimeUtils.AppFolder; no check is made here that the
        // directory exists.
        folder = new File(Environment.getExternalStorageDirectory(), "/" + TimeUtils.AppFolder);
        try {
            // If opening the asset throws IOException, addLibraryCode is skipped and the exception
            // goes to TimeUtils.cat, while the folder creation below still runs.
            TimeUtils.addLibraryCode(libraryAssets, getAssets().open(libraryAssets[0]));
        } catch (IOException e) {
            TimeUtils.cat(e);
        }

TimeUtils.createDirIfNotExists(TimeUtils.AppFolder);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        counter = 0;

        bindView();
    }

    /**
     * Both views must exist in activity_main, or findViewById returns null and setOnClickListener
     * throws.
     */
    private void bindView() {
        llStart = (LinearLayout) findViewById(R.id.llStart);
        llStart.setOnClickListener(this);
        llMyCreation = (LinearLayout) findViewById(R.id.llMyCreation);
        llMyCreation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tapped screen opens now when the permissions are held, else from the request's result.
        blnIsStartActivity = v.getId() == R.id.llStart;
        blnIsMyCreation = v.getId() == R.id.llMyCreation;
        if (!checkAndRequestPermissions()) {
            return;
        }
        switch (v.getId()) {
            case R.id.llStart:
                callnext();
                break;
            case R.id.llMyCreation:
                callMyCreation();
                break;
        }
    }


    private void callnext() {
        startActivity(new Intent(MainActivity.this, SelectVideoActivity.class));
    }

    private void callMyCreation() {
        startActivity(new Intent(MainActivity.this, SaveActivity.class));
    }

    //  RUNTIME PERMISSION CODE START
    private boolean checkAndRequestPermissions() {
        // Returns true only when both storage permissions are already held. Otherwise it asks for
        // just the missing ones in one request with code 2000 and returns false; for example, with
        // WRITE held and READ not, the array holds READ alone.
        int write_permi = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int read_permi = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);


        List<String> listPermissionsNeeded = new ArrayList<>();
        if (write_permi != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (read_permi != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray
                            (new String[listPermissionsNeeded.size()]),
                    REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * Closes this activity directly rather than using the default back handling.
     */
    public void onBackPressed() {
        finish();
    }

    /**
     * Acts only on request code 2000; any other code is ignored.
     */
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {
                // Both entries start as granted, so a permission absent from the result arrays,
                // because it was already held and never requested, still counts as granted.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                // An empty grantResults skips all handling, so no screen opens and no message
                // shows.
                if (grantResults.length > 0) {
                    // Replaces the defaults with the real outcome of each requested permission,
                    // pairing names and results by index.
                    for (int i = 0; i < permissions.length; i++) perms.put(permissions[i], grantResults[i]);
                    if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        // The flags saved by onClick decide which screen opens, so the user lands
                        // where they tapped.
                        if (blnIsStartActivity) {
                callnext();
                        } else if (blnIsMyCreation) {
                            callMyCreation();
                        }
                    } else {
                        // If the system would show a rationale for either permission, the dialog
                        // offers to ask again; otherwise only a toast points the user to settings.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            showDialogOK("Permission required for this app",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Only OK asks again; Cancel shares this listener but
                                            // matches no case, so it just closes the dialog.
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    // The new request comes back into
                                                    // onRequestPermissionsResult with the flags
                                                    // unchanged, so a later grant still opens the screen
                                                    // first tapped.
                                                    checkAndRequestPermissions();
                                                    break;
                                            }
                                        }
                                    });
                        } else {
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }
            }
        }

    }

    /**
     * Both buttons share one listener, which tells them apart by its which argument.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }


}
