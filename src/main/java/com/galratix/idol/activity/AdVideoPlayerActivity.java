/*
 * Plays a rewarded video ad full screen from a URL passed in the launch intent, with an optional
 * tappable banner at the bottom and a close button that appears only after playback completes.
 * onCreate reads the extras, restores the saved position and completion flag, builds the layered
 * view, then wires the prepared, completion and error listeners before setting the URI. The
 * playback position is kept in a field across pause, resume and state saving, and the completion
 * flag stops the ad from playing again after a recreate. Outcomes leave as AdsEvent posts on the
 * injected bus: finished on completion, failed on an error or a missing URL, and closed whenever
 * the screen finishes.
 */
package com.galratix.idol.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.VideoView;

import com.galratix.idol.R;
import com.galratix.idol.event.AdsEvent;
import com.galratix.idol.guice.commons.GuiceInjectedActivity;
import com.galratix.idol.util.Logger;
import com.galratix.idol.view.controller.ImageLoaderController;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

/**
 * リワード動画広告の再生画面
 * Extra の VIDEO_URL を再生し、BANNER_URL のバナーを下部に表示する。バナーをタップすると APP_STORE_URL を開く。
 * 再生完了で ON_FINISHED_AD、再生失敗で ON_FAILED、画面を閉じると ON_CLOSED_AD を {@link AdsEvent} として通知する。
 */
public class AdVideoPlayerActivity extends GuiceInjectedActivity {

    /**
     * Intent extra keys that callers fill with the video, banner and store URLs; each one is read
     * once in onCreate.
     */
    public static final String EXTRA_VIDEO_URL = "VIDEO_URL";
    public static final String EXTRA_BANNER_URL = "BANNER_URL";
    public static final String EXTRA_APP_STORE_URL = "APP_STORE_URL";

    /**
     * Keys for the saved position and completion flag, so a recreated screen resumes the ad
     * instead of restarting it.
     */
    private static final String BUNDLE_KEY_POSITION = "position";
    private static final String BUNDLE_KEY_COMPLETED = "completed";

    @Inject
    private Bus bus;

    private VideoView videoView;
    private ImageView bannerView;
    private ImageButton closeButton;

    /**
     * Kept from the intent so a later banner tap can open it; null or empty makes the tap do
     * nothing.
     */
    private String appStoreUrl;
    /** 再生位置(ミリ秒) */
    private int position = 0;
    /** 最後まで再生したか */
    private boolean isCompleted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();
        String videoUrl = intent.getStringExtra(EXTRA_VIDEO_URL);
        String bannerUrl = intent.getStringExtra(EXTRA_BANNER_URL);
        appStoreUrl = intent.getStringExtra(EXTRA_APP_STORE_URL);

        // Restoring before the view is built lets the completion check below skip playback after a
        // recreate; for example, a screen saved at 12000 ms seeks back to 12000 once the player is
        // prepared.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt(BUNDLE_KEY_POSITION, 0);
            isCompleted = savedInstanceState.getBoolean(BUNDLE_KEY_COMPLETED, false);
        }

        // createContentView assigns videoView, bannerView and closeButton, so it must run before
        // any of them is used below.
        setContentView(createContentView());

        if (bannerUrl != null && !bannerUrl.isEmpty()) {
            ImageLoaderController.displayImage(this, bannerUrl, bannerView);
        } else {
            bannerView.setVisibility(View.GONE);
        }

        // A finished ad is not replayed: only the close button is shown, and no listeners or URI
        // are set, so videoView stays idle.
        if (isCompleted) {
            closeButton.setVisibility(View.VISIBLE);
            return;
        }
        // Without a video URL the failure path posts ON_FAILED and finishes, and onDestroy then
        // also posts ON_CLOSED_AD because the activity is finishing.
        if (videoUrl == null || videoUrl.isEmpty()) {
            onFailed();
            return;
        }

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Seeking waits until the player is prepared; a position of 0 plays from the
                // beginning.
                if (position > 0) {
                    videoView.seekTo(position);
                }
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onCompleted();
            }
        });
        // Returning true marks the error as handled, so VideoView does not show its own error
        // dialog.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Logger.e("AdVideoPlayerActivity", "onError what=" + what + " extra=" + extra);
                onFailed();
                return true;
            }
        });
        // Setting the URI starts asynchronous preparation; the prepared listener above then seeks
        // and starts.
        videoView.setVideoURI(Uri.parse(videoUrl));
    }

    /**
     * 動画・バナー・閉じるボタンを重ねた画面を作る
     */
    private View createContentView() {
        // Views stack in the order they are added: video centred, banner over it at the bottom,
        // and the close button at the top right above both.
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        bannerView = new ImageView(this);
        bannerView.setAdjustViewBounds(true);
        bannerView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppStore();
            }
        });
        root.addView(bannerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        closeButton = new ImageButton(this);
        closeButton.setBackgroundResource(R.drawable.btn_close3);
        // Hidden until onCompleted, so this button cannot close the ad before it has played to the
        // end.
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(closeButton, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));

        return root;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only an unfinished ad that was paused; position stays 0 until the first pause,
        // so the first resume leaves starting to the prepared listener.
        if (!isCompleted && videoView != null && position > 0) {
            videoView.seekTo(position);
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is captured before pausing so onResume and onSaveInstanceState can use it;
        // nothing is captured if the video was not playing.
        if (!isCompleted && videoView != null && videoView.isPlaying()) {
            position = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(BUNDLE_KEY_POSITION, position);
        outState.putBoolean(BUNDLE_KEY_COMPLETED, isCompleted);
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped whether or not the ad finished.
        if (videoView != null) {
            videoView.stopPlayback();
        }
        // 画面を閉じたことを通知する。再生完了後の通知のみ報酬の表示に使われる。
        if (isFinishing()) {
            // isFinishing is false on a configuration change, so a rotation does not report a
            // close.
            postAdsEvent(AdsEvent.AdsEventType.ON_CLOSED_AD);
        }
        super.onDestroy();
    }

    /**
     * 最後まで再生した
     */
    private void onCompleted() {
        // Guards against a second completion callback posting ON_FINISHED_AD twice.
        if (isCompleted) {
            return;
        }
        isCompleted = true;
        // RESULT_OK reaches the caller only once the ad has played to the end; otherwise the
        // default result stands.
        setResult(RESULT_OK);
        closeButton.setVisibility(View.VISIBLE);
        postAdsEvent(AdsEvent.AdsEventType.ON_FINISHED_AD);
    }

    /**
     * 再生できなかった
     */
    private void onFailed() {
        // Finishing here makes onDestroy post ON_CLOSED_AD after ON_FAILED, so subscribers see
        // both events in that order.
        postAdsEvent(AdsEvent.AdsEventType.ON_FAILED);
        finish();
    }

    private void openAppStore() {
        if (appStoreUrl == null || appStoreUrl.isEmpty()) {
            return;
        }
        // If no app can handle the URL, the exception is logged and the ad screen stays open.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appStoreUrl)));
        } catch (ActivityNotFoundException e) {
            Logger.t(e);
        }
    }

    /**
     * A new event object is built for each post; the bus delivers it to whatever is registered at
     * that moment.
     */
    private void postAdsEvent(AdsEvent.AdsEventType type) {
        AdsEvent event = new AdsEvent();
        event.setAdsEventType(type);
        bus.post(event);
    }
}
