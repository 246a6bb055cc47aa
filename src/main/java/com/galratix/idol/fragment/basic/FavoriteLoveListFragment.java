/*
 * Shows one page of the favorites pager as a grid. It takes its SortKey from the fragment
 * arguments and hands it to YellGridController. It then binds that controller to the inflated
 * layout and forwards resume, pause, view destruction and destroy to it. While resumed, a
 * TransitionForLoginEvent refreshes the grid and clears the host activity's login refresh flag.
 */
package com.galratix.idol.fragment.basic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.R;
import com.galratix.idol.activity.TimelineActivity;
import com.galratix.idol.api.type.SortKey;
import com.galratix.idol.controller.YellGridController;
import com.galratix.idol.event.TransitionForLoginEvent;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class FavoriteLoveListFragment extends GuiceInjectedFragment {

    @Inject
    private YellGridController gridController;

    @Inject
    private Bus bus;

    // ----------------------------------------
    //
    // GuiceInjectedFragment method
    //
    // ----------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Arguments must be present. The SortKey is read under
        // FavoriteFragment.BUNDLE_KEY_SORT_TYPE and is null if the key is absent.
        Bundle args = getArguments();
        SortKey sort = (SortKey) args.getSerializable(FavoriteFragment.BUNDLE_KEY_SORT_TYPE);
        gridController.onCreate(savedInstanceState,sort,getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_timeline_grid, null);
        // Tagging the root lets code that holds only this view reach its controller through
        // getTag.
        root.setTag(gridController);
        return root;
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
        // The controller is torn down before the base class finishes destruction.
        gridController.onDestroy();
        super.onDestroy();
    }

    @Subscribe
    public void onTransitionForLoginEvent(TransitionForLoginEvent event){
        // The cast requires the host to be a TimelineActivity; the flag is cleared once the grid
        // refresh has been requested.
        gridController.loginRefresh();
        ((TimelineActivity) getActivity()).setLoginRefreshFlg(false);
    }
}
