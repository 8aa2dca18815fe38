/*
 * Shows a grid of the device's videos from MediaStore, each with its thumbnail path when one
 * exists. On a tap it passes the video's file path under "key" to PlayVideoActivity and then shows
 * a Facebook interstitial if one has loaded. The video cursor is kept in a field, so onItemClick
 * can read the tapped row at the same position. Grid positions match cursor rows because the list
 * gets exactly one item per row, in cursor order.
 */
package selrarex.videomeganabadle.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import selrarex.videomeganabadle.R;
import selrarex.videomeganabadle.Util.VideoGallAdapter;
import selrarex.videomeganabadle.Util.VideoViewInfo;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

public class SelectVideoActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    GridView videoList;
    Cursor cursor;
    private ImageView fback;

    private InterstitialAd interstitialAdFB;
    private boolean flag = false;

    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        loadFBInterstitialAd();

        // The grid's id in the layout is ListView, even though the view is a GridView.
        videoList = (GridView) findViewById(R.id.ListView);
        getVideoList();

        fback = (ImageView) findViewById(R.id.fback);
        fback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public void getVideoList() {

        String thumbColumns[] = {MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
        String videoColumns[] = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DURATION};

        // No selection and a null sort order, so the rows come in the provider's default order.
        // managedQuery leaves the cursor's lifecycle to the activity.
        cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoColumns, null, null, null);
        ArrayList<VideoViewInfo> arr = new ArrayList<>();
        VideoViewInfo video;

        // With no videos, moveToFirst is false and the grid gets an empty adapter.
        if (cursor.moveToFirst()) {
            do {
                video = new VideoViewInfo();


                int video_id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));


                // One thumbnail query per video, filtered on VIDEO_ID equal to that video's _ID.
                // If no thumbnail row matches, thumbPath keeps its default.
                Cursor thumbCursor = managedQuery(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID + "=" + video_id, null, null);

                if (thumbCursor.moveToFirst()) {
                    video.thumbPath = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                }

                video.filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                video.title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                video.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                // The duration is read as a String and passed to the adapter as it is.
                video.time = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                arr.add(video);


            } while (cursor.moveToNext());
        }


        videoList.setAdapter(new VideoGallAdapter(SelectVideoActivity.this, arr));
        videoList.setOnItemClickListener(this);


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Returns false for a position outside the cursor, and the tap is then ignored.
        if (cursor.moveToPosition(position)) {
            int ind = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            int indType = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE);
            String filePath = cursor.getString(ind);
            String mimeType = cursor.getString(indType);

            Bundle bundle = new Bundle();
            bundle.putString("key", filePath);

            Intent intent = new Intent(this, PlayVideoActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);

            // The ad is shown after PlayVideoActivity has been started.
            showFBInterstitial();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void loadFBInterstitialAd() {
        // Loaded once in onCreate. Its listener callbacks are empty, so it is not reloaded after
        // being shown.
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitia_l));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAdFB.loadAd();
    }

    private void showFBInterstitial() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded())
            interstitialAdFB.show();
    }
}
