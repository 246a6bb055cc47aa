/*
 * Drives the bottom footer of four tabs: timeline, ranking, favorites and my page. Each tab's
 * click handler posts a MoveToTopEvent when that tab is already showing its root fragment,
 * otherwise switches the FragmentSwitchController to the tab's root fragment and re-highlights the
 * icons through setActive. When not in the timeline activity it instead posts a CompanyFooterEvent
 * carrying the chosen state. footerState is shared by the handlers, setActive and the save and
 * restore pair, and onResume and onPause register this object on the Otto bus so footer enable
 * events arrive.
 */
package com.galratix.idol.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galratix.idol.event.CompanyFooterEvent;
import com.galratix.idol.event.FooterStateChangeEvent;
import com.galratix.idol.event.MoveToTopEvent;
import com.galratix.idol.fragment.basic.FavoriteFragment;
import com.galratix.idol.fragment.basic.MypageFragment;
import com.galratix.idol.fragment.basic.TimeLineTopFragment;
import com.galratix.idol.fragment.basic.ranking.RankingTopFragment;
import com.galratix.idol.fragment.provider.FavoriteFragmentProvider;
import com.galratix.idol.fragment.provider.MypageFragmentProvider;
import com.galratix.idol.fragment.provider.TimeLineTopFragmentProvider;
import com.galratix.idol.fragment.provider.ranking.RankingTopFragmentProvider;
import com.galratix.idol.view.controller.FragmentSwitchController;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

/**
 * フッター制御クラス
 *
 */
public class FooterController extends AbstractController{

    /**
     * Bundle key under which footerState survives recreation; onSaveInstanceState writes it and
     * onCreate reads it.
     */
    private static final String BUNDLE_KEY_SELECTED_FOOTER_STATE = "SELECTED_FOOTER_STATE";

    // フッターの状態
    public static final int FOOTER_STATE_HOME = 1;
    /**
     * The click handlers pass these values to setActive as literals 1 to 4, so renumbering a
     * constant means editing those calls too.
     */
    public static final int FOOTER_STATE_RANK = 2;
    public static final int FOOTER_STATE_FAVORITE = 3;
    public static final int FOOTER_STATE_MYPAGE = 4;

    // 現在のフッターの状態
    private int footerState;

    // フラグメント切替用コントローラ
    private FragmentSwitchController fragmentController;
    /**
     * True unless setIsTimelineActivity says otherwise; when false, tab clicks post a
     * CompanyFooterEvent instead of switching fragments here.
     */
    private boolean isTimelineActivity = true;

    /**
     * Filled in by Guice field injection; it stays null until the injector has processed this
     * object.
     */
    @Inject
    private Bus bus;

    /**
     * Tab icons whose selected state setActive toggles; these and the fields below are assigned by
     * FooterController_ViewBinding.
     */
    ImageView iconTimeLine;
    ImageView iconRanking;
    ImageView iconFavarite;
    ImageView iconMypage;

	LinearLayout mainFooter;
    View mainFooterDivider;
    RelativeLayout footerTimeline;
    RelativeLayout footerRanking;
	RelativeLayout footerFavorite;
    RelativeLayout footerMypage;

	/**
	 * The layout parameter is unused; the outcome depends only on footerState, the active fragment
	 * and isTimelineActivity.
	 */
	void onClickTimeLine(final RelativeLayout layout) {
        // Example: with footerState 1 and a TimeLineTopFragment showing, a tap posts
        // MoveToTopEvent; if another fragment is active, the timeline root fragment is switched in
        // instead.
        if (footerState == FooterController.FOOTER_STATE_HOME &&
                fragmentController.getActiveFragment() instanceof TimeLineTopFragment) {
            bus.post(new MoveToTopEvent());
        } else if (fragmentController != null) {
            this.footerState = FooterController.FOOTER_STATE_HOME;
            // Outside the timeline activity footerState is updated and announced, but neither the
            // fragment nor the icon highlight changes here.
            if(!isTimelineActivity) {
                bus.post(new CompanyFooterEvent(footerState));
            } else {
                fragmentController.switchToRootFragment(new TimeLineTopFragmentProvider());
                setActive(1);
            }
		}
	}

	/**
	 * Same flow as onClickTimeLine for the ranking tab, matching RankingTopFragment and state 2.
	 */
	void onClickRunking(final RelativeLayout layout) {
        if (footerState == FooterController.FOOTER_STATE_RANK &&
                fragmentController.getActiveFragment() instanceof RankingTopFragment) {
            bus.post(new MoveToTopEvent());
        } else if (fragmentController != null) {
            this.footerState = FooterController.FOOTER_STATE_RANK;
            if(!isTimelineActivity) {
                bus.post(new CompanyFooterEvent(footerState));
            } else {
                fragmentController.switchToRootFragment(new RankingTopFragmentProvider());
                setActive(2);
            }
		}
	}

	/**
	 * Same flow for the favorites tab, matching FavoriteFragment and state 3; footerFavoriteClick
	 * can also lead here.
	 */
	void onClickFavorite(final RelativeLayout layout) {
        if (footerState == FooterController.FOOTER_STATE_FAVORITE &&
                fragmentController.getActiveFragment() instanceof FavoriteFragment) {
            bus.post(new MoveToTopEvent());
        } else if (fragmentController != null) {
            this.footerState = FooterController.FOOTER_STATE_FAVORITE;
            if(!isTimelineActivity) {
                bus.post(new CompanyFooterEvent(footerState));
            } else {
                fragmentController.switchToRootFragment(new FavoriteFragmentProvider());
                setActive(3);
            }
        }
	}

	/**
	 * Same flow for the my page tab, matching MypageFragment and state 4.
	 */
	void onClickMypage(final RelativeLayout layout) {
        if (footerState == FooterController.FOOTER_STATE_MYPAGE &&
                fragmentController.getActiveFragment() instanceof MypageFragment) {
            bus.post(new MoveToTopEvent());
        } else if (fragmentController != null) {
            this.footerState = FooterController.FOOTER_STATE_MYPAGE;
            if (!isTimelineActivity) {
                bus.post(new CompanyFooterEvent(footerState));
            } else {
                fragmentController.switchToRootFragment(new MypageFragmentProvider());
                setActive(4);
            }
        }
	}

    public void onCreate(FragmentSwitchController fragmentController, Bundle savedInstanceState) {
        // A fresh start opens on the home tab; on recreation the saved state is read back,
        // defaulting to 1 if the key is missing.
        this.footerState = savedInstanceState != null ? savedInstanceState.getInt(BUNDLE_KEY_SELECTED_FOOTER_STATE, 1) : FooterController.FOOTER_STATE_HOME;
        this.fragmentController = fragmentController;
	}

	public void onSaveInstanceState(Bundle outState) {
		// Saves the current tab so onCreate can restore it.
		outState.putSerializable(BUNDLE_KEY_SELECTED_FOOTER_STATE, this.footerState);
	}

    @Override
	protected void onPostBindingView() {
        // Highlights the restored or default tab once the icon fields exist, since setActive
        // dereferences them.
        setActive(footerState);
    }

	@Override
	protected void onPreUnbindingView() {
		// Releases the fragment controller along with the views.
		fragmentController = null;
	}

    public void onResume() {
        // Registration lets onFooterStateChangeEvent receive events; onPause undoes it so each
        // register has a matching unregister.
        bus.register(this);
    }

    public void onPause() {
        bus.unregister(this);
    }

    /**
     * Records state and marks exactly one icon selected; for example state 3 selects only
     * iconFavarite.
     */
    public void setActive(int state) {
        footerState = state;
        switch (state) {
            case FOOTER_STATE_HOME:
                iconTimeLine.setSelected(true);
                iconRanking.setSelected(false);
                iconFavarite.setSelected(false);
                iconMypage.setSelected(false);
                break;
            case FOOTER_STATE_RANK:
                iconTimeLine.setSelected(false);
                iconRanking.setSelected(true);
                iconFavarite.setSelected(false);
                iconMypage.setSelected(false);
                break;
            case FOOTER_STATE_FAVORITE:
                iconTimeLine.setSelected(false);
                iconRanking.setSelected(false);
                iconFavarite.setSelected(true);
                iconMypage.setSelected(false);
                break;
            case FOOTER_STATE_MYPAGE:
                iconTimeLine.setSelected(false);
                iconRanking.setSelected(false);
                iconFavarite.setSelected(false);
                iconMypage.setSelected(true);
                break;
            // An unknown value is still stored in footerState, but the timeline icon is the one
            // highlighted.
            default:
                iconTimeLine.setSelected(true);
                iconRanking.setSelected(false);
                iconFavarite.setSelected(false);
                iconMypage.setSelected(false);
                break;
        }
    }

    /**
     * Hides or shows the footer bar and its divider together; pVisibility is a View visibility
     * constant.
     */
    public void visibilityFooter(int pVisibility) {
        mainFooter.setVisibility(pVisibility);
        mainFooterDivider.setVisibility(pVisibility);
    }

    public void footerFavoriteClick() {
        // Goes through the footer's click listener, so it behaves like a user tap and is subject
        // to the same debouncing.
        footerFavorite.performClick();
    }

    public void setIsTimelineActivity(boolean pIsTimelineActivity) {
        this.isTimelineActivity = pIsTimelineActivity;
    }

    public int getFooterState() {
        return footerState;
    }

    @Subscribe
    public void onFooterStateChangeEvent(FooterStateChangeEvent event){
        // Enables or disables all four tab areas at once; icon selection and footerState are left
        // untouched.
        footerTimeline.setEnabled(event.isEnable());
        footerRanking.setEnabled(event.isEnable());
        footerFavorite.setEnabled(event.isEnable());
        footerMypage.setEnabled(event.isEnable());
    }
}
