/*
 * Builds a tabbed search screen with one page per tab, plus a keyword field in the header. In
 * onCreate the API level picks the tab controller (the Ics variants at API level 15 and below),
 * and each of its TabInfo entries becomes a StartPageInfo whose SearchGroupListFragmentProvider
 * carries the tab's genre, sub-genre and the sort key and date from the arguments. That list goes
 * to the list controller and to the matching pager controller. onViewCreated binds the header,
 * offset, pager and tab controllers to the new view and onDestroyView unbinds them. The close
 * button and the Enter key act by posting events on the Otto bus.
 */
package com.galratix.idol.fragment.basic;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.R;
import com.galratix.idol.api.type.SearchKeyType;
import com.galratix.idol.api.type.SortKey;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.controller.Header.HeaderOffsetController;
import com.galratix.idol.controller.Header.HeaderSearchController;
import com.galratix.idol.controller.Timeline.TimeLineSearchListController;
import com.galratix.idol.controller.Timeline.TimelineSearchPagerController;
import com.galratix.idol.controller.Timeline.TimelineSearchPagerIcsController;
import com.galratix.idol.controller.Timeline.TimelineSearchTabController;
import com.galratix.idol.controller.Timeline.TimelineSearchTabIcsController;
import com.galratix.idol.entity.TabInfo;
import com.galratix.idol.event.TimeLineFinishEvent;
import com.galratix.idol.event.TimelineStartEvent;
import com.galratix.idol.fragment.provider.SearchGroupListFragmentProvider;
import com.galratix.idol.fragment.provider.TimeLineSearchResultFragmentProvider;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.galratix.idol.page.FinishPageInfo;
import com.galratix.idol.page.StartPageInfo;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.util.FragmentUtil;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

import java.util.ArrayList;

public class TimeLineSearchListFragment extends GuiceInjectedFragment {

	/**
	 * Argument keys read in onCreate; the caller must supply a Bundle holding the SortKey under
	 * ARGUMENT_KEY_SORT_KEY and an int under ARGUMENT_KEY_SORT_DATE.
	 */
	public static final String ARGUMENT_KEY_SORT_DATE = "SORT_DATE";
	public static final String ARGUMENT_KEY_SORT_KEY = "SORT_KEY";

	@Inject
	private AppInfoStore appInfoStore;
	@Inject
	private Bus bus;
	@Inject
	TimeLineSearchListController searchListController;
	// ヘッダー.
	@Inject
	private HeaderSearchController header;
	// アクションバーのオフセット調整用.
	@Inject
	private HeaderOffsetController headerOffset;
	// Pager.
	@Inject
	private TimelineSearchPagerController pagerController;
	@Inject
	private TimelineSearchPagerIcsController pagerIcsController;
	// タブ.
	@Inject
	private TimelineSearchTabController tabcontroller;
	// タブ.
	@Inject
	private TimelineSearchTabIcsController tabIcscontroller;
	/**
	 * Set from the header field when Enter is released, then passed into the result provider.
	 */
	private String searchKeyWord;
	private int searchId;
	@Inject
	Context context;

	private SortKey sortKey;// ソートの種類（タイムライン用）.
	private int sortDate;// ソートボタン.

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// On recreation the child manager already holds restored nested fragments; they are
		// cleared here before the pager controllers are set up again below with the same child
		// manager.
		if (savedInstanceState != null) {

			// ネストされたフラグメントを消す.
			FragmentUtil.removeAllFragments(getChildFragmentManager());
		}

		// getArguments() must not be null here; a missing sort date reads as 0 through getInt.
		sortKey = (SortKey) getArguments().getSerializable(ARGUMENT_KEY_SORT_KEY);
		sortDate = getArguments().getInt(ARGUMENT_KEY_SORT_DATE);

		ArrayList<TabInfo> tabInfoList = null;
		// Every lifecycle method repeats this same API-level test, so the Ics pager is always
		// paired with the Ics tab controller and the newer pager with the newer tab controller.
		if (Build.VERSION.SDK_INT <= 15) {
			tabIcscontroller.onCreate(TimelineSearchTabIcsController.ViewType.TIMELINE_SEARCH); // タブ
																						// 色設定など
			tabInfoList = tabIcscontroller.getTabInfoList();
		} else {

			tabcontroller.onCreate(TimelineSearchTabController.ViewType.TIMELINE_SEARCH); // タブ
																						// 色設定など
			tabInfoList = tabcontroller.getTabInfoList();
		}
		// タイムライン一覧のリスト
		ArrayList<StartPageInfo> tabLogList = new ArrayList<>();

		// One page per tab in tab order, so pager position i matches tab i; getGenreId indexes the
		// tab list by pager position in the same way.
		for (TabInfo info : tabInfoList) {
			tabLogList.add(new StartPageInfo(info.getTabTitleName(), new SearchGroupListFragmentProvider(info
					.getGenreId(), info.getSubGenreId(), sortKey, sortDate)));
		}
		// The list controller and the pager controller receive the same tabLogList instance.
		searchListController.onCreate(savedInstanceState, tabLogList);
		if (Build.VERSION.SDK_INT <= 15) {
			pagerIcsController.onCreate(savedInstanceState, getChildFragmentManager(), tabLogList);
		} else {

			pagerController.onCreate(savedInstanceState, getChildFragmentManager(), tabLogList);
		}

		// GA用のアクセスポイント設定
		IdolApplication.sendGAScreen(context, context.getString(R.string.ga_sc_search));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout_* attributes on the XML root are not applied
		// against the container.
		if (Build.VERSION.SDK_INT <= 15) {

			return inflater.inflate(R.layout.fragment_timeline_search_ics, null);
		} else {

			return inflater.inflate(R.layout.fragment_timeline_search, null);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		header.bind(view);
		headerOffset.bind(view);
		// The list controller is resumed here, once per view creation, not in this fragment's
		// onResume.
		searchListController.onResume();

		// Pager and tab are each bound to the new view first, and only then does setTab link the
		// pager to its tab controller.
		if (Build.VERSION.SDK_INT <= 15) {
			// タブ切替の設定
			pagerIcsController.bind(view);
			tabIcscontroller.bind(view);
			pagerIcsController.setTab(tabIcscontroller);
		} else {
			// タブ切替の設定
			pagerController.bind(view);
			tabcontroller.bind(view);

			pagerController.setTab(tabcontroller);
		}

		header.setButtonRightOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The finish event is tagged "search".
				bus.post(new TimeLineFinishEvent(new FinishPageInfo("search")));
			}
		});
		header.setEditTestSearchKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Only the key-up of Enter is handled; Enter's key-down and all other keys return
				// false and pass on, while Enter's key-up is consumed even when the field is
				// empty.
				if (event.getAction() == KeyEvent.ACTION_UP) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_ENTER:
						if (header.getEdLeft() != null && header.getEdLeft().length() != 0) {
							// Example: typing "abc" and releasing Enter posts a StartPageInfo
							// "search" whose provider holds (sortKey, sortDate, KEYWORD, "abc",
							// 0).
							searchKeyWord = header.getEdLeft().getText().toString();

							if (Build.VERSION.SDK_INT <= 15) {
								// The pager's selection is cleared before the result page is
								// started.
								pagerIcsController.clearSelectedAll();
							} else {
								pagerController.clearSelectedAll();
							}

							bus.post(new TimelineStartEvent(new StartPageInfo("search",
									new TimeLineSearchResultFragmentProvider(sortKey, sortDate,
											SearchKeyType.KEYWORD, searchKeyWord, 0))));
						}
						return true;
					}
				}

				return false;
			}
		});
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
		// Releases the views bound in onViewCreated; the list controller, set up in onCreate, is
		// unbound here as well.
		if (Build.VERSION.SDK_INT <= 15) {
			pagerIcsController.unbind();
			tabIcscontroller.unbind();
		} else {
			// タブ切替の設定
			pagerController.unbind();
			tabcontroller.unbind();
		}
		header.unbind();
		headerOffset.unbind();
		searchListController.unbind();
	}

	@Override
	public void onResume() {

		super.onResume();
		// The offset controller is resumed and paused in step with the fragment; only the tab
		// controller is resumed, and the pager is not.
		headerOffset.onResume();
		if (Build.VERSION.SDK_INT <= 15) {
			tabIcscontroller.onResume();
		} else {
			// タブ切替の設定
			tabcontroller.onResume();
		}

	}

	@Override
	public void onPause() {

		super.onPause();
		headerOffset.onPause();
	}

	@Override
	public void onDestroy() {
		// Only the newer tab controller gets onDestroy; the Ics one is left as it is.
		if (Build.VERSION.SDK_INT > 15) {

			tabcontroller.onDestroy();// タブをdestroy
		}
		super.onDestroy();
	}

	/**
	 * タブで選択されたGenreIdを取得する
	 *
	 * @param getCurrentItem
	 *            ViewPagerの取得した画面をカレントに指定される位置
	 */
	public int getGenreId(int getCurrentItem) {
		// Returns 0 for a null list or an out-of-range position. With 3 tabs, position 1 gives tab
		// 1's genre id and position 3 gives 0.
		ArrayList<TabInfo> controllertabInfoList = null;
		if (Build.VERSION.SDK_INT <= 15) {
			controllertabInfoList = tabIcscontroller.getTabInfoList();
		} else {
			controllertabInfoList = tabcontroller.getTabInfoList();
		}

		// 取得ミスはこれで潰していく
		if (controllertabInfoList == null) {
			return 0;
		}
		// indexがリストの件数未満だったら
		if (controllertabInfoList.size() > getCurrentItem) {
			// タブから取ってきた位置指定のgenreIdを返す
			return controllertabInfoList.get(getCurrentItem).getGenreId();
		} else {
			return 0;
		}
	}

	// 指定のgenreIdが何番目にいるか
	public int getIndexOfGenreId(int getCurrentItem) {
		// Linear scan from the start, so with duplicate genre ids the first match wins. No match
		// returns 0, the same value as a match at index 0.
		ArrayList<TabInfo> list = null;
		if (Build.VERSION.SDK_INT <= 15) {
			list = tabIcscontroller.getTabInfoList();
		} else {
			list = tabcontroller.getTabInfoList();
		}

		// 何番目にいるかを取得
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getGenreId() == getCurrentItem) {
				return i;
			}
		}

		return 0;
	}

	// 現在のジャンルID
	public int getActiveGenreId() {
		// Asks the chosen tab controller for the genre id of its active tab.
		int activeGenreId;
		if (Build.VERSION.SDK_INT <= 15) {
			activeGenreId = tabIcscontroller.getGenreId(tabIcscontroller.getActive());
		} else {
			activeGenreId = tabcontroller.getGenreId(tabcontroller.getActive());

		}

		return activeGenreId;
	}

}
