/*
 * Plays a video passed in the launching Intent's "key" extra, plays an audio track picked from the
 * device's audio library, and merges the two into a new mp4. onCreate loads the ads, binds the
 * views through initContent and then attaches the two seek listeners. Video and audio each have a
 * progress Runnable on the shared mHandler that reposts itself every 100 ms once it is started.
 * onClick refuses to start one player while the other is playing. Mix runs VideotoMute, which
 * writes the merged file under the TimeUtils app folder, scans it into the media store, then opens
 * SaveActivity and finishes.
 */
package selrarex.videomeganabadle.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import selrarex.videomeganabadle.R;
import selrarex.videomeganabadle.Util.TimeUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.util.Date;

public class PlayVideoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created with the activity and reused for every audio pick. onActivityResult resets it for
     * each pick, and only onDestroy releases it.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    private VideoView vvVideoView;
    private ImageView btnvideoPlay, btnaudio, btnMix, ivBack, play_audio;
    private SeekBar seekVideo, seekaudio;
    private TextView txtDuration, txtDurationaudio, audioname;
    /**
     * inputAudio stays null until a pick is prepared, and goes back to null if preparing fails;
     * the play and Mix buttons both check it. VideoPath is set once by getData.
     */
    private String inputAudio, VideoPath;
    LinearLayout audiolayout;

    /**
     * Built during field initialisation, so it is bound to the thread that creates the activity,
     * and its runnables may touch views.
     */
    public final Handler mHandler = new Handler();
    private boolean flag = false;

    private InterstitialAd interstitialAdFB;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);

        // Only builds and configures the ad object. It must be assigned here before loadAdmobAd,
        // which calls loadAd on mInterstitialAdMob.
        mInterstitialAdMob = showAdmobFullAd();
        loadAdmobAd();
        loadFBInterstitialAd();
        // Has to run before the listeners below, because it assigns seekVideo and seekaudio.
        initContent();

        seekVideo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The pending update is removed before seeking and posted again afterwards, so the
                // bar resumes from the new position.
                mHandler.removeCallbacks(updateTimeTask);
                vvVideoView.seekTo(seekVideo.getProgress());
                updateProgressBar();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the ticking runnable while the thumb is dragged, so it cannot pull the
                // thumb back to the playing position.
                mHandler.removeCallbacks(updateTimeTask);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
            }
        });

        seekaudio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mHandler.removeCallbacks(updateSeekBaraudio);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The audio bar's max is the player's duration, so its progress is already a
                // position in milliseconds and goes straight to seekTo.
                mediaPlayer.seekTo(seekaudio.getProgress());
                mHandler.removeCallbacks(updateSeekBaraudio);
                updateProgressBaraudio();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
    }

    /**
     * Reposts itself every 100 ms. It is removed by the audio seekbar listener and when the screen
     * is destroyed.
     */
    private Runnable updateSeekBaraudio = new Runnable() {
        @Override
        public void run() {
            // Progress and position share one scale because onClick set the bar's max to
            // getDuration(): at 30000 ms the thumb sits at 30000.
            long currentDuration = mediaPlayer.getCurrentPosition();
            txtDurationaudio.setText("" + TimeUtils.milliSecondsToTimer(currentDuration));
            seekaudio.setProgress((int) currentDuration);
            mHandler.postDelayed(this, 100);
        }
    };

    /**
     * Shows a blocking dialog on the UI thread, merges in the background, then reports the result
     * and moves on to SaveActivity on the UI thread.
     */
    private class VideotoMute extends AsyncTask<Void, Integer, Void> {
        ProgressDialog dDialog;
        private String OutputVideo;

        @Override
        protected void onPreExecute() {
            dDialog = new ProgressDialog(PlayVideoActivity.this);
            dDialog.setIndeterminate(true);
            // Not cancelable, so the user cannot act on the screen while the merge runs.
            dDialog.setCancelable(false);
            dDialog.setMessage("Loading...");
            dDialog.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {

            // The name carries a timestamp down to the second. HH is 24-hour, so 14:05:09 gives
            // 14_05_09.
            OutputVideo = TimeUtils.RootPath + TimeUtils.AppFolder + "/Mix _" + DateFormat.format("HH_mm_ss_dd_MM_yyyy", new Date()).toString() + ".mp4";
            // Runs on the worker thread and returns before scanning. OutputVideo is assigned first
            // because onPostExecute reads it to check the result.
            TimeUtils.GetVideotoAddAudio(VideoPath, inputAudio, OutputVideo);

            // Registers the new file with the media store as video/mp4 so that media queries can
            // find it. A null callback means completion is not awaited.
            MediaScannerConnection.scanFile(PlayVideoActivity.this, new String[]{OutputVideo}, new String[]{"video/mp4"}, null);

            System.out.println("input = " + VideoPath);
            System.out.println("output = " + OutputVideo);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            dDialog.dismiss();
            // An empty or missing output means ffmpeg failed, e.g. on WAV audio, which an mp4
            // can't take without re-encoding.
            Toast.makeText(PlayVideoActivity.this, new File(OutputVideo).length() > 0 ? "Done" : "Mix failed", Toast.LENGTH_SHORT).show();
            // finish() removes this screen, so going back from SaveActivity does not land on it.
            startActivity(new Intent(getApplicationContext(), SaveActivity.class));
            finish();
        }
    }


    ////// Start Video Code ///////////
    private Runnable updateTimeTask = new Runnable() {
        public void run() {
            // The max is set again on every tick, so the bar picks up the video's duration once
            // the VideoView has it.
            seekVideo.setProgress(vvVideoView.getCurrentPosition());
            seekVideo.setMax(vvVideoView.getDuration());
            mHandler.postDelayed(this, 100);
            txtDuration.setText("" + TimeUtils.milliSecondsToTimer(vvVideoView.getCurrentPosition()));
        }
    };

    private void updateProgressBaraudio() {
        // Only posts the first run; updateSeekBaraudio then reposts itself.
        mHandler.postDelayed(updateSeekBaraudio, 100);
    }


    public void initContent() {

        audiolayout = (LinearLayout) findViewById(R.id.audiolayout);
        txtDurationaudio = (TextView) findViewById(R.id.txtDurationaudio);
        audioname = (TextView) findViewById(R.id.audioname);
        seekaudio = (SeekBar) findViewById(R.id.seekaudio);
        play_audio = (ImageView) findViewById(R.id.play_audio);
        vvVideoView = (VideoView) findViewById(R.id.vvVideoView);
        btnvideoPlay = (ImageView) findViewById(R.id.btnvideoPlay);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        seekVideo = (SeekBar) findViewById(R.id.seekVideo);
        txtDuration = (TextView) findViewById(R.id.txtDuration);
        btnaudio = (ImageView) findViewById(R.id.btnaudio);
        btnMix = (ImageView) findViewById(R.id.btnMix);
        btnaudio.setOnClickListener(this);
        btnvideoPlay.setOnClickListener(this);
        btnMix.setOnClickListener(this);
        play_audio.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        getData();
        // Relies on getData having set VideoPath just before.
        vvVideoView.setVideoURI(Uri.parse(VideoPath));
    }

    private void getData() {
        Bundle bundle = getIntent().getExtras();
        // The value is the file path that SelectVideoActivity.onItemClick puts under "key".
        VideoPath = bundle.getString("key");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnvideoPlay:
                // The video button does nothing but warn while the audio player is playing.
                if (mediaPlayer.isPlaying()) {
                    Toast.makeText(getApplicationContext(), "First stop audio", Toast.LENGTH_SHORT).show();
                } else {
                    playpause();
                }
                break;

            case R.id.play_audio:
                // Audio play checks in order: no audio picked, then video playing, then toggles
                // pause and start on the prepared player.
                if (inputAudio == null) {
                    Toast.makeText(getApplicationContext(), "First select Audio", Toast.LENGTH_SHORT).show();
                } else {
                    if (vvVideoView.isPlaying()) {
                        Toast.makeText(getApplicationContext(), "First stop video", Toast.LENGTH_SHORT).show();
                    } else {
                        if (mediaPlayer.isPlaying()) {
                            if (mediaPlayer != null) {
                                play_audio.setImageResource(R.drawable.ic_play_circle);
                                mediaPlayer.pause();
                            }
                        } else {
                            if (mediaPlayer != null) {
                                play_audio.setImageResource(R.drawable.ic_pause_circle);
                                mediaPlayer.start();

                                // Each start resets the bar to 0 with max equal to the duration.
                                // The update posted 15 ms later moves the thumb to the player's
                                // real position.
                                seekaudio.setProgress(0);
                                seekaudio.setMax(mediaPlayer.getDuration());
                                seekaudio.postDelayed(updateSeekBaraudio, 15);
                            }
                        }
                    }
                }
                break;

            case R.id.btnaudio:
                AddAudio();
                break;

            case R.id.btnMix:
                // The ad is shown before the audio check, so it can appear even when no mix
                // starts.
                showFBInterstitial();
                if (inputAudio != null) {
                    new VideotoMute().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "Select Audio First", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    private void AddAudio() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        // Request code 1 is the value onActivityResult checks for.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                try {
                    showAdmobInterstitial();
                    // Turns the picked content Uri into a path, which both setDataSource(String)
                    // and the mix need.
                    inputAudio = TimeUtils._getRealPathFromURI(getApplicationContext(), data.getData());

                    Toast.makeText(getApplicationContext(), "Audio Selected", Toast.LENGTH_LONG).show();

                    String fileName = null;
                    // The label is the last path segment: "/storage/Music/song.mp3" gives
                    // "song.mp3".
                    String[] parts = inputAudio.split("/");
                    if (parts.length > 0)
                        fileName = parts[parts.length - 1];

                    audiolayout.setVisibility(View.VISIBLE);

                    audioname.setText(fileName);
                    // reset() drops an earlier pick, as setDataSource only works on an idle player.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(inputAudio);
                    // prepare() runs synchronously. On any failure the pick is dropped, so play and
                    // Mix ask for audio again.
                    mediaPlayer.prepare();


                } catch (Exception e) {
                    e.printStackTrace();
                    inputAudio = null;
                }
            }
        }
    }

    private void playpause() {
        if (vvVideoView.isPlaying()) {
            vvVideoView.pause();
            btnvideoPlay.setBackgroundResource(R.drawable.ic_play_circle);
        } else {
            btnvideoPlay.setBackgroundResource(R.drawable.ic_pause_circle);
            // playVideo also starts the video progress runnable.
            playVideo();
        }
    }

    private void playVideo() {
        vvVideoView.start();
        updateProgressBar();
    }

    private void updateProgressBar() {
        // Posts one run of updateTimeTask after 100 ms; the task then keeps rescheduling itself.
        mHandler.postDelayed(updateTimeTask, 100);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen stops both progress runnables and frees the audio player.
        mHandler.removeCallbacks(updateTimeTask);
        mHandler.removeCallbacks(updateSeekBaraudio);
        // Released after both runnables are removed, so no queued update queries a released
        // player.
        mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * Builds the AdMob interstitial. Its onAdClosed reloads it, so a later showAdmobInterstitial
     * can have a fresh ad.
     */
    private com.google.android.gms.ads.InterstitialAd showAdmobFullAd() {
        final com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });
        return interstitialAd;
    }

    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    private void showAdmobInterstitial() {
        // Shows the ad only when one has loaded; otherwise the call does nothing.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    private void loadFBInterstitialAd() {
        // Loaded once here. Its listener callbacks are empty, so nothing reloads it after it has
        // been shown.
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitia_2));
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
        // Shows the ad only when it has loaded; otherwise Mix goes ahead with no ad.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded())
            interstitialAdFB.show();
    }
}
