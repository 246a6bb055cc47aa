/*
 * Displays a preview of one image, passing the image work to an injected image controller and the
 * header setup to a header controller. onCreate reads the image path and a PreviewType from the
 * launching intent and hands them, with any saved state, to the image controller. It then binds
 * both controllers to the window's decor view and sets the header for the preview type. The
 * remaining lifecycle callbacks go to the image controller. A write-storage permission path runs
 * through the companion dispatcher before the caller's listener is told it may proceed.
 */
package com.galratix.idol.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.galratix.idol.R;
import com.galratix.idol.controller.Header.HeaderController;
import com.galratix.idol.controller.MediaPreviewImageController;
import com.galratix.idol.guice.commons.GuiceInjectedActivity;
import com.galratix.idol.permission.RuntimePermissionCheckListener;
import com.galratix.idol.util.Logger;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

import permissions.dispatcher.PermissionRequest;

public class MediaPreviewImageActivity extends GuiceInjectedActivity {
	/**
	 * Picks the header style. DETAIL keeps a plain titled header; POST adds a left close button
	 * that finishes this activity.
	 */
	public enum PreviewType {
		PREVIEW_TYPE_DETAIL,
		PREVIEW_TYPE_POST,
	}

	@Inject MediaPreviewImageController imageController;
	@Inject HeaderController header;
	@Inject Bus bus;
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_media_preview_image);

		Intent intent = getIntent();
		// If the launching intent has no such extra this is null, and the check below handles null
		// the same way as PREVIEW_TYPE_POST.
		PreviewType previewType = (PreviewType) intent.getSerializableExtra("preview_type");
		// Runs before bind below, so the controller already holds the path, the type and any
		// restored state when it attaches to the views.
		imageController.onCreate(savedInstanceState, intent.getStringExtra("preview_image_path"), previewType);

		header.bind(getWindow().getDecorView());
		imageController.bind(getWindow().getDecorView());

		if (previewType == PreviewType.PREVIEW_TYPE_DETAIL) {
			// 詳細表示：通常のヘッダーを使う
			header.setTitle(getString(R.string.article_detail_image_title));
		} else {
			// 添付画像プレビュー：閉じるボタン付きのみ
			header.setTitle(getString(R.string.timeline_post_preview));
			// Only this branch makes the left button visible; pressing it finishes the activity.
			header.setButtonLeftVisibility(View.VISIBLE);
			header.setLeftButtonImageResource(R.drawable.selector_header_close_button);
			header.setButtonLeftOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			});
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets the controller add its own state to the bundle that onCreate later passes back to
		// it.
		imageController.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		header.unbind();
		imageController.unbind();
	}

	@Override
	protected void onResume() {
		super.onResume();
		imageController.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		imageController.onPause();
	}

	/**
	 * Entry point for code that needs storage write access. The dispatcher calls
	 * onWriteExternalStoragePermission at once if the permission is held; otherwise it asks the
	 * user and calls it after a grant.
	 */
	public void onWriteExternalStoragePermissionWithCheck(RuntimePermissionCheckListener listener) {
		Logger.d("PermissionsDispatcher : onWriteExternalStoragePermissionWithCheck()");
		MediaPreviewImageActivityPermissionsDispatcher.onWriteExternalStoragePermissionWithCheck(MediaPreviewImageActivity.this, listener);

	}

	void showPermissionDialogForWriteExternalStorage(PermissionRequest request) {
		Logger.d("PermissionsDispatcher : showPermissionDialogForWriteExternalStorage()");
		// Proceeds at once with no explanation shown, so the rationale case goes straight to the
		// system permission prompt.
		request.proceed();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Logger.d("PermissionsDispatcher : onRequestPermissionsResult()");
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarding is required: without it the pending request is never granted and the listener
		// never hears back.
		MediaPreviewImageActivityPermissionsDispatcher.onRequestPermissionsResult(MediaPreviewImageActivity.this, requestCode, grantResults);
	}

	void onWriteExternalStoragePermission(RuntimePermissionCheckListener listener) {
		Logger.d("PermissionsDispatcher : onWriteExternalStoragePermission()");
		// Reached only when the permission is held; tells the caller it may write.
		listener.onAllowed();
	}
}
