/*
 * Builds a vertical, drag-and-drop reorderable genre list from the app info's genre list and the
 * stored custom genre entries. onPostBindingView builds a GenreSortProvider, hands it to the item
 * adapter, wraps that adapter with a RecyclerViewDragDropManager and attaches the manager to
 * mRecyclerView. onPreUnbindingView tears these down, releasing the drag manager before detaching
 * the adapter and releasing the wrapper chain. mRecyclerView must be assigned before
 * onPostBindingView runs, since it is used there without a check. getGenreSortProvider returns the
 * provider held by the adapter, not a fresh one from createGenreSortProvider.
 */
package com.galratix.idol.controller.Settings;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.controller.AbstractController;
import com.galratix.idol.sort.provider.GenreSortProvider;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.store.GenreCustomStore;
import com.galratix.idol.view.recycler.DividerItemDecoration;
import com.galratix.idol.view.recycler.setting.SettingGenreCustomAdapter;
import com.google.inject.Inject;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import java.util.ArrayList;

public class SettingGenreCustomController extends AbstractController {

    @Inject
    private FragmentActivity activity;

    @Inject
    private GenreCustomStore genreCustomStore;

    @Inject
    private AppInfoStore appInfoStore;

    RecyclerView mRecyclerView;

    private RecyclerView.LayoutManager mLayoutManager;

    private RecyclerView.Adapter mWrappedAdapter;

    private RecyclerViewDragDropManager mRecyclerViewDragDropManager;

    private SettingGenreCustomAdapter mItemAdapter;


    @Override
    protected void onPostBindingView() {
        mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);

        mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();

        final RefactoredDefaultItemAnimator animator = new RefactoredDefaultItemAnimator();

        mItemAdapter = new SettingGenreCustomAdapter(createGenreSortProvider());


        // The RecyclerView gets the drag manager's wrapped adapter rather than mItemAdapter
        // itself, so drag handling sits between the view and the items.
        mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(mItemAdapter);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mWrappedAdapter);
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(activity));

        // Attached last, once the layout manager, adapter and animator are all set on the view.
        mRecyclerViewDragDropManager.attachRecyclerView(mRecyclerView);
    }

    @Override
    protected void onPreUnbindingView() {

        // Each part is checked for null and nulled afterwards, so a repeated unbind skips what is
        // already cleared instead of throwing.
        if (mRecyclerViewDragDropManager != null) {
            mRecyclerViewDragDropManager.release();
            mRecyclerViewDragDropManager = null;
        }

        if (mRecyclerView != null) {
            mRecyclerView.setItemAnimator(null);
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }

        if (mWrappedAdapter != null) {
            // releaseAll walks the wrapper chain of mWrappedAdapter; it runs after
            // setAdapter(null), so the view no longer holds the adapter.
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }
        mLayoutManager = null;
    }

    public void cancelDrag() {
        // The manager exists only between onPostBindingView and onPreUnbindingView; outside that
        // window this call throws NullPointerException.
        mRecyclerViewDragDropManager.cancelDrag();
    }

    public GenreSortProvider createGenreSortProvider() {

        // Requires app info already fetched and stored, since getGenreList is called on the result
        // without a null check.
        final GetAppInfoResult appInfoResult = appInfoStore.fetch();

        // The stored list is cast to a raw ArrayList, so genreCustomStore.fetch must return an
        // ArrayList or null, or a ClassCastException is thrown.
        final ArrayList genreCustoms
                = (ArrayList) genreCustomStore.fetch();

        return new GenreSortProvider(appInfoResult.getGenreList(), genreCustoms);
    }

    public GenreSortProvider getGenreSortProvider() {
        return mItemAdapter.getGenreSortProvider();
    }
}
