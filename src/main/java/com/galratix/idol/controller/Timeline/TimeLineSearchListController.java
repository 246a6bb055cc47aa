/*
 * Holds the state of a timeline search list screen: the page list passed to onCreate and the
 * selected group. The selected group survives re-creation through the saved-instance Bundle, and
 * boundary caching is turned on for the pager once views are bound.
 */
package com.galratix.idol.controller.Timeline;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.galratix.idol.api.entity.IdolGroupInfo;
import com.galratix.idol.controller.AbstractController;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.page.StartPageInfo;
import com.galratix.idol.view.custom.LoopViewPager;
import com.google.inject.Inject;

import java.util.List;

public class TimeLineSearchListController extends AbstractController {

    /**
     * The same key is used to write in onSaveInstanceState and to read in onCreate.
     */
    private static final String BUNDLE_KEY_SELECTED_GROUP_INFO = "selectedGroupInfo";
    ViewPager pagerFragments;

    private List<StartPageInfo> pageInfoList;
    private IdolGroupInfo selectedGroupInfo;

    @Inject
    private ApiCommonErrorHandler commonErrorHandler;

    private IdolGroupInfo groupInfo;

    public TimeLineSearchListController() {
    }

    public void onCreate(Bundle savedInstanceState, List<StartPageInfo> pageInfoList) {
        this.pageInfoList = pageInfoList;

        // On first creation the bundle is null, so selectedGroupInfo stays null until something
        // sets it.
        if (savedInstanceState != null) {
            selectedGroupInfo = (IdolGroupInfo) savedInstanceState.getSerializable(BUNDLE_KEY_SELECTED_GROUP_INFO);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(BUNDLE_KEY_SELECTED_GROUP_INFO, selectedGroupInfo);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    @Override
    protected void onPostBindingView() {
        // Runs only above ICE_CREAM_SANDWICH_MR1; the cast requires pagerFragments to be a
        // LoopViewPager.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            ((LoopViewPager) pagerFragments).setBoundaryCaching(true);
        }
    }

    @Override
    protected void onPreUnbindingView() {
    }


}
