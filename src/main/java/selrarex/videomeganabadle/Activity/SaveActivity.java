/*
 * Lists the videos in the TimeUtils app folder through SavedVideoAdapter and opens a tapped one in
 * an external player with an ACTION_VIEW intent. When a network is connected or connecting, it
 * also loads a Facebook native ad into a container on the screen. Both the back icon and system
 * back start MainActivity and finish this screen, so the user never returns to the editing screens
 * from here.
 */
package selrarex.videomeganabadle.Activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import selrarex.videomeganabadle.R;
import selrarex.videomeganabadle.MainActivity;
import selrarex.videomeganabadle.Util.SavedVideoAdapter;
import selrarex.videomeganabadle.Util.TimeUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class SaveActivity extends AppCompatActivity {

    /**
     * Static, so other classes can read it. Any row tap sets it to true, and nothing here resets
     * it.
     */
    public static boolean clickCheck;
    private ImageView fback;
    private ListView lstfavouriteVideo;
    SavedVideoAdapter fvideoAdp;
    private LinearLayout nativeAdContainer, adViewLayout;
    private NativeAd nativeAd;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);

        loadFbNativeAd();

        fback = (ImageView) findViewById(R.id.fback);
        fback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The back icon goes to MainActivity rather than to the previous screen.
                Intent i = new Intent(SaveActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });

        lstfavouriteVideo = (ListView) findViewById(R.id.lstfavouriteVideo);

        // Declared final so that the click listener can read the same list instance the adapter
        // holds.
        final ArrayList<String> videoList = TimeUtils.listAllVideo(TimeUtils.AppFolder);
        fvideoAdp = new SavedVideoAdapter(SaveActivity.this, videoList);
        lstfavouriteVideo.setAdapter(fvideoAdp);

        // Console logging only; neither line changes the list the adapter shows.
        System.out.println("DD--" + TimeUtils.listAllVideo(TimeUtils.AppFolder));

        System.out.println("DD--" + TimeUtils.listAllVideo(TimeUtils.AppFolder).size());

        lstfavouriteVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter's own list, which its delete also updates, so the position is the
                // row shown.
                String select = videoList.get(position);
                clickCheck = true;

                Bundle bundle = new Bundle();
                bundle.putString("key", select);

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(select));
                intent.setDataAndType(Uri.parse(select), "video/*");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // System back also relaunches MainActivity, then finishes this screen.
        startActivity(new Intent(SaveActivity.this, MainActivity.class));
        finish();
    }

    private void loadFbNativeAd() {

        // Looked up before the online check, because both branches set its visibility.
        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);

        // When offline, the container is hidden and no NativeAd is created, so nativeAd stays
        // null.
        if (isOnline()) {
            nativeAdContainer.setVisibility(View.VISIBLE);

            nativeAd = new NativeAd(this, getString(R.string.native_fb_2));
            nativeAd.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    LayoutInflater inflater = LayoutInflater.from(SaveActivity.this);
                    // Inflated with attachToRoot false, so it takes the container's layout params
                    // without being attached; the next line adds it.
                    adViewLayout = (LinearLayout) inflater.inflate(R.layout.ad_unit, nativeAdContainer, false);
                    nativeAdContainer.addView(adViewLayout);

                    ImageView adIcon = (ImageView) adViewLayout.findViewById(R.id.native_ad_icon);
                    TextView adTitle = (TextView) adViewLayout.findViewById(R.id.native_ad_title);
                    MediaView adMedia = (MediaView) adViewLayout.findViewById(R.id.native_ad_media);
                    TextView adSubtitle = (TextView) adViewLayout.findViewById(R.id.native_ad_social_context);
                    TextView adBody = (TextView) adViewLayout.findViewById(R.id.native_ad_body);
                    Button adCallToAction = (Button) adViewLayout.findViewById(R.id.native_ad_call_to_action);

                    adTitle.setText(nativeAd.getAdTitle());
                    adSubtitle.setText(nativeAd.getAdSocialContext());
                    adBody.setText(nativeAd.getAdBody());
                    adCallToAction.setText(nativeAd.getAdCallToAction());

                    NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adIcon);
                    adMedia.setNativeAd(nativeAd);

                    // Found in the activity's layout, not inside the inflated ad view.
                    LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(SaveActivity.this, nativeAd, true);
                    adChoicesContainer.addView(adChoicesView);

                    // Only the title and the call-to-action button are passed as clickable; other
                    // parts of the ad are not.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(adTitle);
                    clickableViews.add(adCallToAction);

                    nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            nativeAd.loadAd();
        } else {
            nativeAdContainer.setVisibility(View.GONE);
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Returns true while a connection is still being set up as well as when it is up, and
        // false when there is no active network.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
