/*
 * Shows the push update settings screen by inflating its layout and binding the view to
 * UpdatePushSettingController in onViewCreated; the controller also receives onPause. It is
 * unbound only in onDestroy, not in onDestroyView, so the controller keeps the view between those
 * two calls.
 */
package com.galratix.idol.fragment.basic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galratix.idol.R;
import com.galratix.idol.controller.UpdatePushSettingController;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.google.inject.Inject;

public class UpdatePushSettingFragment extends GuiceInjectedFragment {

	@Inject
	UpdatePushSettingController updatePushSettingController;
	private ListView listView;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Passing the container with attachToRoot false applies its layout params while the
		// framework attaches the view itself.
		return inflater.inflate(R.layout.fragment_update_push_setting,
				container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		updatePushSettingController.bind(view);

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {

		updatePushSettingController.unbind();

		super.onDestroy();

	}

	@Override
	public void onPause() {
		super.onPause();
		updatePushSettingController.onPause();
	}

}
