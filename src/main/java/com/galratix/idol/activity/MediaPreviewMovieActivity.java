/*
 * Plays one video, from a path given in the intent, in a VideoView, and shows a progress bar until
 * the player is prepared or fails. stopPosition carries the playback position across pause, resume
 * and errors. onPause and the error listener set it, onResume seeks to it, and the prepared
 * listener starts playback and picks the screen orientation only while it is still 0. The views
 * come from ButterKnife and are released in onDestroy after the video view is suspended.
 */
package com.galratix.idol.activity;

import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galratix.idol.R;
import com.galratix.idol.guice.commons.GuiceInjectedActivity;
import com.galratix.idol.util.Logger;

public class MediaPreviewMovieActivity extends GuiceInjectedActivity {

	VideoView mVideoView;
	ProgressBar progress;
	private String mediaPath;
	/**
	 * Milliseconds into the video; 0 means no pause or error has recorded a later position.
	 */
	private int stopPosition;
	/**
	 * Milliseconds, set when the player is prepared; stays 0 if an error comes first.
	 */
	private int duration;
	private Unbinder unbinder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_media_preview_movie);
		unbinder = ButterKnife.bind(this);

		// フルスクリーンかつ画面縦固定
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// プレビュー対象パス
		mediaPath = getIntent().getStringExtra("preview_movie_path");

		stopPosition = 0;
		duration = 0;

		Logger.v("", "mediaPath:" + mediaPath);

		// プレイヤー初期化
		mVideoView.setVideoURI(Uri.parse(mediaPath));
		mVideoView.setMediaController(new MediaController(this));

		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				duration = mp.getDuration();
				progress.setVisibility(View.GONE);
				// Only a start from position 0 plays automatically and re-picks orientation; with
				// a saved position the view is only sought to it in onResume.
				if (stopPosition == 0) {
					mVideoView.start();

					// 動画の横幅の縦幅の比率に応じて画面の横向き・縦向きを自動で切り替え
					if (mp.getVideoWidth() > mp.getVideoHeight()) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					} else {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}
				}
			}
		});

		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				progress.setVisibility(View.GONE);
				int position = mp.getCurrentPosition();
				stopPosition = position;

				// エラー発生時の再生位置が全体の1/2より先（3秒未満の動画は3割より先）の場合は処理済みとする
				float result = (float) position / duration;

				// Returning true tells MediaPlayer the error is handled; false lets it go on to
				// the completion listener.
				return (duration < 3000 && 0.3f <= result) || 0.5f <= result;
			}
		});


	}

	@Override
	protected void onDestroy() {

		// Runs while mVideoView is still set, because unbind below nulls the bound fields.
		mVideoView.suspend();

		mVideoView.setOnPreparedListener(null);
		mVideoView.setOnErrorListener(null);
		mediaPath = null;

		if (unbinder != null) {
			unbinder.unbind();
		}

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restores the saved position before resuming; with 0 it starts from the beginning.
		mVideoView.seekTo(stopPosition);
		mVideoView.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Every pause records the current position; a position of 0 (for example after an error)
		// keeps the earlier value.
		int position = mVideoView.getCurrentPosition();
		if (position > 0) {
			stopPosition = position;
		}
		mVideoView.pause();
	}

}
