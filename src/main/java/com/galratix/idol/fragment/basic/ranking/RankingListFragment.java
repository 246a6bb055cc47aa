/*
 * Hosts the ranking grid. At creation, the genreId and eventId arguments, the saved state and the
 * parent fragment go to the grid controller, and each later lifecycle step is passed on to it. If
 * an argument is absent, Bundle.getInt yields 0 for it.
 */
package com.galratix.idol.fragment.basic.ranking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.R;
import com.galratix.idol.controller.ranking.RankingGridController;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.google.inject.Inject;

/**
 * ランキング一覧
 *
 */
public class RankingListFragment extends GuiceInjectedFragment {
	@Inject private RankingGridController gridController;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int genreId = getArguments().getInt("genreId");
		int eventId = getArguments().getInt("eventId");
		gridController.onCreate(savedInstanceState, getParentFragment(), genreId, eventId);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_timeline_grid, null);
		// The root view carries the grid controller as its tag, so the controller can be reached
		// from the view.
		view.setTag(gridController);
		return view;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding happens only once the view exists, and it is paired with the unbind in
		// onDestroyView.
		gridController.bind(view);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		gridController.unbind();
	}

	@Override
	public void onDestroy() {
		gridController.onDestroy();

		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		gridController.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

		gridController.onPause();
	}
}
