/*
 * Report screen for the contribution whose id arrives in the intent, with the form handled by
 * ReportController. While resumed, it listens on the bus for cancel and report-complete events.
 * Either event closes the screen with a slide-down exit.
 */
package com.galratix.idol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.galratix.idol.R;
import com.galratix.idol.controller.ReportController;
import com.galratix.idol.event.CancelEvent;
import com.galratix.idol.event.ReportCompleteEvent;
import com.galratix.idol.guice.commons.GuiceInjectedActivity;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import jp.co.belsatro.commons.jobqueue.NetworkJobQueue;

public class ReportActivity extends GuiceInjectedActivity {

	@Inject
	private NetworkJobQueue networkJobQueue;
	@Inject
	private ReportController reportController;
	@Inject
	private Bus bus;

	/**
	 * -1 when the intent lacks the extra, and 0 when there is no intent at all.
	 */
	private int contributionId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);

		Intent intent = getIntent();
		if (null != intent) {
			contributionId = intent.getIntExtra("contribution_id", -1);
		}
		reportController.bind(getWindow().getDecorView());
		// The id is passed after bind, so the controller already has its views when it receives
		// it.
		reportController.setContributionId(contributionId);
	}

	@Override
	protected void onResume() {
		super.onResume();
		networkJobQueue.start();
		// Registered only while resumed, so events posted while the screen is paused are not
		// handled here.
		bus.register(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		networkJobQueue.stop();
		bus.unregister(this);
		// The controller is paused after the queue stops and the bus unregisters.
		reportController.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		reportController.unbind();
	}

	@Override
	public void finish() {
		super.finish();
		// Every finish, including the two from bus events, ends with the down_out exit animation.
		overridePendingTransition(R.anim.do_nothing, R.anim.down_out);
	}

	@Subscribe
	public void onCancelEvent(CancelEvent event) {
		finish();
		// Repeats the transition that finish has already applied.
		overridePendingTransition(R.anim.do_nothing, R.anim.down_out);
	}

	@Subscribe
	public void onReportCompleteEvent(ReportCompleteEvent event) {
		// The toast is shown before finish so it outlives the closing screen.
		Toast.makeText(this, getResources().getString(R.string.report_complete), Toast.LENGTH_SHORT)
				.show();
		finish();
	}
}
