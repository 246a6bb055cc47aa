/*
 * Hosts the push-notification settings fragment under a titled header. The fragment is added only
 * on first creation because, after recreation, the fragment manager restores it. The network job
 * queue runs between onResume and onPause.
 */
package com.galratix.idol.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.galratix.idol.R;
import com.galratix.idol.controller.Header.HeaderController;
import com.galratix.idol.fragment.basic.UpdatePushSettingFragment;
import com.galratix.idol.guice.commons.GuiceInjectedActivity;
import com.google.inject.Inject;

import jp.co.belsatro.commons.jobqueue.NetworkJobQueue;

/**
 * プッシュ通知設定画面Activity
 */
public class UpdatePushSettingActivity extends GuiceInjectedActivity {

	@Inject
	private HeaderController header;

	@Inject
	private NetworkJobQueue networkJobQueue;


	public static Intent newIntent(Context context) {
		return new Intent(context, UpdatePushSettingActivity.class);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_top_settings);

		header.bind(getWindow().getDecorView());
		header.setTitle(getString(R.string.header_title_NotificationSetting));

		if (savedInstanceState == null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.container, new UpdatePushSettingFragment());
			transaction.commit();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starting here and stopping in onPause ties the queue to the resumed state of this
		// screen.
		networkJobQueue.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		networkJobQueue.stop();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = super.dispatchKeyEvent(event);

		// On back-key release the default handling still runs first; only the exit animation is
		// replaced, with the outgoing screen animated by from_center_to_right.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				overridePendingTransition(R.anim.do_nothing, R.anim.from_center_to_right);
				break;
			}
		}
		return ret;
	}

}
