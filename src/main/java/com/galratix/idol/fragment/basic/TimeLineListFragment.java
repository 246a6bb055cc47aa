/*
 * Shows a timeline grid for a genre by passing the fragment's arguments to TimelineGridController.
 * onCreate picks one of two controller onCreate overloads depending on whether a sub-genre id is
 * given. The view is tagged with the controller and bound to it. Teardown clears pending callbacks
 * and unbinds when the view goes, then calls the controller's onDestroy when the fragment does.
 */
package com.galratix.idol.fragment.basic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.R;
import com.galratix.idol.condition.TimelineSearchConditions;
import com.galratix.idol.controller.Timeline.TimelineGridController;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.google.inject.Inject;

public class TimeLineListFragment extends GuiceInjectedFragment {

    @Inject
    private TimelineGridController gridController;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 引数の設定(ジャンルIDと検索オプション)
        final int genreId = getArguments().getInt("genreId");
        // The default of 0 makes a missing "subGenreId" take the genre-only path.
        final int subGenreId = getArguments().getInt("subGenreId", 0);

        // Null when no "conditions" argument was given; it is passed on as is.
        final TimelineSearchConditions conditions = (TimelineSearchConditions)getArguments().getSerializable(
                "conditions");
        // A sub-genre id of 3 uses the four-argument call; 0 or any negative value uses the
        // genre-only call.
        if(subGenreId>0) {
            this.gridController.onCreate(savedInstanceState, genreId, subGenreId, conditions);
        }else{
            this.gridController.onCreate(savedInstanceState, genreId, conditions);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timeline_grid, null);
        // Tagging the root view lets code holding only the view reach the controller through
        // getTag.
        view.setTag(gridController);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.gridController.bind(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending callbacks are removed before unbinding, so queued work is dropped before the
        // controller lets go of the view.
        this.gridController.removeCallbacksAndMessages();
        this.gridController.unbind();
    }

    @Override
    public void onDestroy() {
        // The controller's onDestroy runs before super.onDestroy.
        this.gridController.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.gridController.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.gridController.onPause();
    }

}
