/*
 * Shows a list of message movies. The work is delegated to MessageMovieListController: this
 * fragment passes on create and save state, binds the controller to the inflated layout, and
 * forwards resume, pause and view destruction in the same lifecycle order.
 */
package com.galratix.idol.fragment.basic;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.R;
import com.galratix.idol.controller.MessageMovieListController;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.google.inject.Inject;

public class MessageMovieListFragment extends GuiceInjectedFragment {

	@Inject
	Context context;

	@Inject
	private MessageMovieListController messageMovieListController;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		messageMovieListController.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// The controller writes its state into the same bundle that onCreate later receives on
		// recreation.
		messageMovieListController.onSaveInstanceState(outState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_message_movie_list, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		// The controller is bound before super.onViewCreated, so its views are ready when the base
		// class runs.
		messageMovieListController.bind(view);

		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		messageMovieListController.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		messageMovieListController.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		messageMovieListController.unbind();
	}

}
