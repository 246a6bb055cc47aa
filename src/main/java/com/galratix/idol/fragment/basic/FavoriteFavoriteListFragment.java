/*
 * Shows a grid of favorites through an injected FavoriteGridController, which receives each
 * lifecycle callback. The sort order comes from the "sort_type" argument, so the arguments must be
 * set before onCreate. While resumed, the fragment listens on the Otto bus for login transition
 * events, refreshes the grid and clears a flag on the host activity.
 */
package com.galratix.idol.fragment.basic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.R;
import com.galratix.idol.activity.TimelineActivity;
import com.galratix.idol.api.type.SortKey;
import com.galratix.idol.controller.Favorite.FavoriteGridController;
import com.galratix.idol.event.TransitionForLoginEvent;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

/**
 * お気に入り
 */
public class FavoriteFavoriteListFragment extends GuiceInjectedFragment {

    //----- inject ----------------------------------------------
    /** EventBus */
    @Inject
    private Bus bus;

    @Inject
    private FavoriteGridController gridController;

    //----- lifecycle ----------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        // getArguments must not be null here, since it is read without a check. If "sort_type" is
        // absent, sortKey is null and is passed on as such.
        final SortKey sortKey = (SortKey) args.getSerializable("sort_type");
        gridController.onCreate(savedInstanceState, sortKey, getActivity());

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        final int id = R.layout.fragment_timeline_grid;

        View view =  inflater.inflate(id, null);
        // Tagging the view with the controller lets code that holds only the view reach the
        // controller.
        view.setTag(gridController);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        gridController.bind(view);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        gridController.unbind();
    }

    @Override
    public void onResume() {

        super.onResume();
        // Registration is paired with unregister in onPause, so login events are handled only
        // while the fragment is resumed.
        bus.register(this);
        gridController.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
        bus.unregister(this);
        gridController.onPause();

    }

    @Override
    public void onDestroy() {

        // The controller is torn down before super.onDestroy, the reverse of the order used in
        // onCreate.
        gridController.onDestroy();

        super.onDestroy();
    }


    //----- Event ----------------------------------------------

    @Subscribe
    public void onTransitionForLoginEvent(TransitionForLoginEvent event) {
        // Refreshes the grid, then resets the flag on the host activity. The cast requires that
        // activity to be a TimelineActivity.
        gridController.loginRefresh();
        ((TimelineActivity) getActivity()).setLoginRefreshFlg(false);
    }
}
