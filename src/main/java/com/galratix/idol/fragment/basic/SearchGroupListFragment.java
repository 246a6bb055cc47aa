/*
 * Lists idol groups for a genre and sub-genre, and starts a search when one is picked. onCreate
 * reads the sort key, sort date and genre ids from the arguments and hands the genre ids and saved
 * state to SearchGroupListController, which also writes its own state on save. A list item click
 * records the selection, clears the header search box in the host activity, and posts a
 * TimelineStartEvent carrying a TimeLineSearchResultFragmentProvider for an IDOL_GROUP search.
 */
package com.galratix.idol.fragment.basic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.galratix.idol.R;
import com.galratix.idol.api.type.SearchKeyType;
import com.galratix.idol.api.type.SortKey;
import com.galratix.idol.controller.Timeline.SearchGroupListController;
import com.galratix.idol.event.TimelineStartEvent;
import com.galratix.idol.fragment.provider.TimeLineSearchResultFragmentProvider;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.galratix.idol.page.StartPageInfo;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

public class SearchGroupListFragment extends GuiceInjectedFragment {
    @Inject
    SearchGroupListController searchGroupListController;
    @Inject
    private Bus bus;

    /**
     * Sort settings from the arguments, passed unchanged to the result page provider.
     */
    private SortKey sortKey;
    private int sortDate;
    private int subGenreId;
    private int genreId;
    /**
     * Set from the clicked row just before the search event is posted.
     */
    private String searchKeyWord;
    private int searchId;

    /**
     * Argument keys for the sort settings; the genre ids are read under the literal keys
     * "key_genreId" and "key_subGenreId".
     */
    public static final String ARGUMENT_KEY_SORT_KEY = "SORT_KEY";
    public static final String ARGUMENT_KEY_SORT_DATE = "SORT_DATE";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing sort key reads as null and missing ints as 0, but getArguments() itself must
        // be non-null.
        this.sortKey = (SortKey) getArguments().getSerializable(ARGUMENT_KEY_SORT_KEY);
        this.sortDate = getArguments().getInt(ARGUMENT_KEY_SORT_DATE);
        this.genreId = getArguments().getInt("key_genreId");
        this.subGenreId = getArguments().getInt("key_subGenreId");

        searchGroupListController.onCreate(savedInstanceState, this.genreId,this.subGenreId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.searchGroupListController.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_group_list, null);
        // Tagging the root view lets code holding only the view get the controller back through
        // getTag.
        view.setTag(searchGroupListController);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.searchGroupListController.bind(view);
        this.searchGroupListController.setOnSearchListItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                    final long id) {

                // The position picks the row: clicking position 2 stores 2 as selected and takes
                // the group name and id at position 2, so the search targets that group.
                searchGroupListController.setSelectedGroupPos(position);
                searchKeyWord = searchGroupListController.getIdolGroupName(position);
                searchId = searchGroupListController.getIdolGroupId(position);

                // Looks the box up in the host activity by id. That activity must contain
                // R.id.header_search_edittext as an EditText, or the cast or setText fails.
                EditText edit = (EditText) getActivity().findViewById(R.id.header_search_edittext);
                edit.setText("");
                bus.post(new TimelineStartEvent(new StartPageInfo("search",
                        new TimeLineSearchResultFragmentProvider(sortKey, sortDate,
                                SearchKeyType.IDOL_GROUP, searchKeyWord, searchId))));
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.searchGroupListController.unbind();
    }

    @Override
    public void onDestroy() {
        this.searchGroupListController.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.bus.register(this);
        searchGroupListController.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.bus.unregister(this);
        searchGroupListController.onPause();
    }

    /**
     * Exposes the controller and the genre ids read in onCreate; the ids are 0 before onCreate
     * runs.
     */
    public SearchGroupListController getSearchGroupListController() {
        return searchGroupListController;
    }

    public int getGenreId() {
        return genreId;
    }

    public int getSubGenreId() {
        return subGenreId;
    }
}
