/*
 * Loads the idol group list for one genre, and optionally one subgenre, from the common API and
 * shows it in a ListView through a SearchGroupAdapter, while tracking the group the user picked.
 * onCreate builds the adapter and restores the selected group from the saved bundle, and
 * onPostBindingView attaches that adapter to the bound list. refresh sends a request dated now and
 * shows progress; on the main thread it updates love info and server time, then replaces both the
 * adapter rows and the groupInfo list that the position getters read. isRefresh starts true and is
 * cleared once a response is handled, so toRefresh reloads only until then, and only while this
 * genre's search fragment is the active one.
 */
package com.galratix.idol.controller.Timeline;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galratix.idol.activity.TimelineActivity;
import com.galratix.idol.api.apis.CommonApis;
import com.galratix.idol.api.entity.IdolGroupInfo;
import com.galratix.idol.api.request.common.GetIdolGroupListRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.common.GetIdolGroupListResult;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.controller.AbstractController;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.fragment.basic.TimeLineSearchListFragment;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.util.Logger;
import com.galratix.idol.view.list.SearchGroupAdapter;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.common.collect.Lists;
import com.google.inject.Inject;

import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class SearchGroupListController extends AbstractController {

    @Inject
    private CommonApis commonApis;
    @Inject
    private ApiCommonErrorHandler commonErrorHandler;
    @Inject
    private TimeManager timeManager;
    @Inject
    private ProgressManager progressManager;
    @Inject
    private FragmentActivity activity;
    @Inject
    private LoveInfoManager loveInfoManager;
    @Inject
    private Context context;
    @Inject
    AppInfoStore appInfoStore;
    ListView list;

    private SearchGroupAdapter adapter;
    /**
     * Holds the same groups in the same order as the adapter after a non-empty load; it is null
     * before that and after onDestroy, so the position getters fail then.
     */
    private List<IdolGroupInfo> groupInfo;
    private Subscription subscription;

    private static final String BUNDLE_KEY_SELECTED_GROUP_INFO = "selectedGroupInfo";
    private IdolGroupInfo selectedGroupInfo;
    private int genreId;
    private int subGenreId;
    /**
     * Stays true after an error, so the next toRefresh tries the load again.
     */
    private boolean isRefresh = true;

    public void onResume() {

    }

    /**
     * The adapter gets the passed ids directly, while the fields are stored for refresh; when this
     * genre's fragment is not active nothing loads now, and toRefresh must trigger it later.
     */
    public void onCreate(Bundle savedInstanceState, int genreId, int subgenreId) {
        adapter = new SearchGroupAdapter(context, Lists.newArrayList(), genreId, subgenreId);
        if (savedInstanceState != null) {
            selectedGroupInfo = (IdolGroupInfo) savedInstanceState.getSerializable(BUNDLE_KEY_SELECTED_GROUP_INFO);
        }
        this.genreId = genreId;
        this.subGenreId = subgenreId;
        if(!isActive()){
            return;
        }
        refresh();
    }

    /**
     * Reuses the stored genreId and subGenreId, which are 0 unless the other onCreate ran first,
     * and always loads without the isActive check.
     */
    public void onCreate(Bundle savedInstanceState) {
        adapter = new SearchGroupAdapter(context, Lists.newArrayList(), genreId, subGenreId);
        if (savedInstanceState != null) {
            selectedGroupInfo = (IdolGroupInfo) savedInstanceState.getSerializable(BUNDLE_KEY_SELECTED_GROUP_INFO);
        }
        refresh();
    }

    @Override
    protected void onPostBindingView() {
        list.setAdapter(adapter);
    }

    @Override
    protected void onPreUnbindingView() {
        if (list != null) {
            // Detaching the adapter and click listener keeps the unbound list from holding on to
            // them.
            list.setAdapter(null);
            list.setOnItemClickListener(null);
        }
    }


    public void setOnSearchListItemClickListener(AdapterView.OnItemClickListener onSearchListItemClickListener) {
        list.setOnItemClickListener(onSearchListItemClickListener);
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(BUNDLE_KEY_SELECTED_GROUP_INFO, selectedGroupInfo);
    }


    public void onPause() {
        progressManager.hide();
    }


    public void onDestroy() {
        // Unsubscribing stops pending callbacks from touching the adapter, which is set to null
        // right after.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        adapter = null;
        groupInfo = null;
    }

    public void refresh() {
        GetAppInfoResult getAppInfoResult = appInfoStore.fetch();
        GetIdolGroupListRequest getIdolGroupListRequest = new GetIdolGroupListRequest();
        getIdolGroupListRequest.setKey("YOUR_API_KEY");
        getIdolGroupListRequest.setAppId(getAppInfoResult.getAppId());
        // The subgenre is sent only when positive; for example a subGenreId of 0 leaves it unset.
        getIdolGroupListRequest.setbDate(new YMDDateTime(DateTime.now()));
        getIdolGroupListRequest.setGenreId(genreId);
        if (subGenreId > 0) {
            getIdolGroupListRequest.setSubgenreId(subGenreId);
        }
        getIdolGroupListRequest.setApiVersion("2");
        // doOnTerminate hides the progress again on both completion and error, and onPause hides
        // it too.
        progressManager.show(false);
        subscription = commonApis.getIdolGroupList(getIdolGroupListRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {

                    @Override
                    public void call() {
                        progressManager.hide();

                    }
                })
                .subscribe(new Action1<GetIdolGroupListResult>() {

                    @Override
                    public void call(GetIdolGroupListResult result) {
                        // Love info and server time are updated before the empty check, so they
                        // apply even when no groups come back.
                        loveInfoManager.updateLoveInfo(result.getLoveInfo());
                        timeManager.updateServerTime(result.getCreateDatetime().getDateTime());
                        // With zero groups, the adapter keeps its previous rows and groupInfo is
                        // left unchanged.
                        if (result == null || result.getGroupCount() == 0) {
                            isRefresh = false;
                            return;
                        }
                        Logger.d("TimeLine:RequestSearch", "length=" + result.getGroupList().length);
                        groupInfo = Arrays.asList(result.getGroupList());
                        // These adapter calls are safe from the UI thread because of the
                        // observeOn(mainThread) above.
                        adapter.clear();
                        adapter.addAll(result.getGroupList());
                        adapter.notifyDataSetChanged();
                        isRefresh = false;
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable e) {
                        // Errors are reported only while this genre's fragment is showing;
                        // otherwise they are dropped.
                        if(isActive()){
                            commonErrorHandler.handle(e);
                        }

                    }
                });
    }

    /**
     * pos indexes groupInfo, which follows the adapter order because both are filled from the same
     * array; an index out of range throws.
     */
    public void setSelectedGroupPos(int pos) {
        selectedGroupInfo = groupInfo.get(pos);
        adapter.setSelectedGroupInfo(selectedGroupInfo);
    }

    public void clearSelectedGroupPos() {
        selectedGroupInfo = null;
        // After onDestroy the adapter is null, so only the field is cleared.
        if (adapter != null) {
            adapter.clearSelectedGroupInfo();
        }
    }

    public String getIdolGroupName(int position) {
        return groupInfo.get(position).getGroupName();
    }

    public int getIdolGroupId(int position) {
        return groupInfo.get(position).getGroupId();
    }

    // True when the search list fragment currently shown is the one for this controller's genre.
    private boolean isActive() {
        // The activity is assumed to be a TimelineActivity, and its fragment controller may not
        // exist yet, which counts as inactive.
        if (((TimelineActivity) activity).getFragmentController() == null) {
            return false;
        }
        Fragment activeFragment = ((TimelineActivity) activity).getFragmentController().getActiveFragment();
        return activeFragment instanceof TimeLineSearchListFragment
                && ((TimeLineSearchListFragment) activeFragment).getActiveGenreId() == genreId;
    }

    public int getGenreId() {
        return genreId;
    }

    /**
     * After a successful load, isRefresh is false and this returns at once; after a failed load it
     * is still true, so this calls refresh again.
     */
    public void toRefresh() {
        if(!isActive()){
            return;
        }
        if(!isRefresh){
            return;
        }
        refresh();
    }
}
