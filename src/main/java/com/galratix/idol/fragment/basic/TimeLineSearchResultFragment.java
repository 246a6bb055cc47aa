/*
 * Shows keyword or group search results in a grid with a sort popup under the header title.
 * newInstance packs sort key, sort date, key type, keyword and group id into a
 * TimelineSearchConditions stored in the arguments. onCreate reads that object back, or reads it
 * from saved state, and onSaveInstanceState writes it again so popup changes survive recreation.
 * onViewCreated binds the header, offset and grid controllers and sets the title; for
 * non-advertise searches it also builds the popup. Popup picks change the shared conditions object
 * and post TimeLineSortEvent on the bus, and the object is also exposed through the provider
 * interface.
 */
package com.galratix.idol.fragment.basic;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;

import com.galratix.idol.R;
import com.galratix.idol.api.type.SearchKeyType;
import com.galratix.idol.api.type.SortKey;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.condition.TimelineSearchConditions;
import com.galratix.idol.controller.Header.HeaderOffsetController;
import com.galratix.idol.controller.Header.HeaderSearchResultController;
import com.galratix.idol.controller.Timeline.TimelineGridController;
import com.galratix.idol.entity.TimelineSortInfo;
import com.galratix.idol.event.TimeLineFinishEvent;
import com.galratix.idol.event.TimeLineSortEvent;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.galratix.idol.page.FinishPageInfo;
import com.galratix.idol.page.SortPageInfo;
import com.galratix.idol.view.custom.TimelineSortAdapter;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

import java.util.ArrayList;

public class TimeLineSearchResultFragment extends GuiceInjectedFragment implements
		TimelineSearchConditions.TimelineSearchConditionsProvider {

	public static TimeLineSearchResultFragment newInstance(SortKey sortKey, int sortDate, SearchKeyType keyType,
			String searchKeyWord, int searchId) {
		TimeLineSearchResultFragment fragment = new TimeLineSearchResultFragment();
		Bundle args = new Bundle();
		TimelineSearchConditions conditions = new TimelineSearchConditions();
		conditions.setSortKey(sortKey);
		// Example: sortDate 7 gives sortType 2 and typeSortDate 7. Any sortDate of 5 or less gives
		// sortType 0 or less, which onViewCreated treats as no ranking title.
		conditions.setSortType(sortDate - 5);
		conditions.setTypeSortDate(sortDate);
		conditions.setSearchKeyType(keyType);
		conditions.setSearchKeyWord(searchKeyWord);
		conditions.setSearchGroupId(searchId);

		args.putSerializable(BUNDLE_KEY_CONDITIONS, conditions);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The same key is used for the arguments and for the saved state.
	 */
	private static final String BUNDLE_KEY_CONDITIONS = "conditions";
	@Inject
	private Bus bus;
	// ヘッダー.
	@Inject
	private HeaderSearchResultController header;
	@Inject
	private HeaderOffsetController headerOffset;
	@Inject
	private TimelineGridController gridController;
	private TimelineSortAdapter adapter;
	private ListPopupWindow popup;
	/**
	 * True while the popup is open; it is reset by the dismiss listener, by the back key and by
	 * popup picks.
	 */
	private boolean bPopShow;
	@Inject
	Context context;

	/**
	 * Code of the sort key whose child items are expanded in the popup, or 0 when none are.
	 */
	private int posMenuShow = 0;
	private TimelineSearchConditions conditions;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state wins over the arguments, so sort changes made through the popup are not
		// replaced by the original conditions.
		if (savedInstanceState == null) {
			conditions = (TimelineSearchConditions) getArguments().getSerializable(BUNDLE_KEY_CONDITIONS);
		} else {
			conditions = (TimelineSearchConditions) savedInstanceState.getSerializable(BUNDLE_KEY_CONDITIONS);
		}

		// The grid controller receives the same conditions instance that popup picks later change.
		gridController.onCreate(savedInstanceState, 0, conditions);
		// GA用のアクセスポイント設定
		IdolApplication.sendGAScreen(context, context.getString(R.string.ga_sc_search_results));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(BUNDLE_KEY_CONDITIONS, conditions);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_timeline_search_result, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
		header.bind(view);
		headerOffset.bind(view);
		gridController.bind(view);

		ArrayList<TimelineSortInfo> timeSortList = new ArrayList<TimelineSortInfo>();
		adapter = new TimelineSortAdapter(getActivity(), 0, timeSortList);
		// A positive sortType sets a ranking title, marks the stored date and key in the adapter
		// and expands that key's child items. Otherwise the title comes from the sort key alone
		// and the popup shows the default list.
		if (conditions.getSortType() > 0) {
			header.setTitle(setRankingTopTitle(conditions.getSortType()));
			adapter.setSelectMenu(conditions.getTypeSortDate(), conditions.getSortKey().getCode());
			adapter.addItemSortHeader(conditions.getSortKey().getCode());
			posMenuShow = conditions.getSortKey().getCode();
		} else {
			updateHeader();
			adapter.addAll(adapter.getDataDefault());
		}

		header.setLeftButtonBackgroundResource(R.drawable.icon_sarch);
		header.setRightButtonBackgroundResource(R.drawable.btn_close3);

		header.setButtonLeftVisibility(View.VISIBLE);
		header.setButtonRightOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The close button's finish event carries an extra 2; the left button posts a
				// separate "search_result_back" finish.
				bus.post(new TimeLineFinishEvent(new FinishPageInfo("search_result"), 2));
			}
		});
		header.setButtonLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bus.post(new TimeLineFinishEvent(new FinishPageInfo("search_result_back")));
			}
		});

		// Advertise-group results get no sort icon, no title touch listener and no popup, so popup
		// stays null and bPopShow stays false; the back-key and teardown paths stay off popup in
		// that case.
		if (conditions.getSearchKeyType() != SearchKeyType.ADVERTISE_GROUP) {
			header.getSortIcon().setVisibility(View.VISIBLE);
			header.setLabelTitleOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Each press toggles the popup, so a press while it is open closes it. All
					// actions return true, so the title consumes the whole gesture.
					switch ((event.getAction() & MotionEvent.ACTION_MASK)) {
					case MotionEvent.ACTION_DOWN:
						header.getSortIcon().setSelected(true);
						if (bPopShow) {
							bPopShow = false;
							popup.dismiss();
						} else {
							bPopShow = true;
							popup.setAnimationStyle(R.anim.from_top_to_center);
							popup.show();
						}
						break;
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						header.getSortIcon().setSelected(false);
						break;
					}
					return true;
				}
			});

			popup = new ListPopupWindow(getActivity());
			popup.setAdapter(adapter);

			// ポップアップを表示する箇所
			popup.setAnchorView(header.getTitleBackView());
			popup.setModal(true);
			// Also covers a dismissal by an outside touch, keeping bPopShow in step.
			popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					bPopShow = false;
				}
			});

			// ポップアップの項目がタップされたらイベント発生
			popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Routing by posMenu: 1 resets to RECENT with the default list, 2 to 5 expand
					// or collapse that key's child items, and any other value is a date choice
					// applied under the expanded key posMenuShow.
					int posMenu = adapter.getItem(position).getPosMenu();

					if (posMenu == 1) {
						removeItemSortHeader(popup, adapter);
						conditions.setSortType(0);
						conditions.setSortKey(SortKey.RECENT);
						bus.post(new TimeLineSortEvent(new SortPageInfo(SortKey.RECENT)));
						adapter.resetSelectMenu();

						popup.dismiss();
						bPopShow = false;
						// sortType was just set to 0, so this always takes the updateHeader
						// branch.
						if (conditions.getSortType() > 0) {
							header.setTitle(setRankingTopTitle(conditions.getSortType()));

						} else {
							updateHeader();
						}
					} else if (posMenu > 1 && posMenu < 6) {
						clickShowMenuChild(posMenu, adapter);
					} else {

						// Example: with posMenuShow 3 and posMenu 7, the sort key becomes code 3,
						// sortType 2 and typeSortDate 7, and the title is built for 2.
						conditions.setSortKey(SortKey.getByCode(posMenuShow));
						conditions.setSortType(posMenu - 5);
						conditions.setTypeSortDate(posMenu);
						adapter.setSelectMenu(posMenu, posMenuShow);
						bus.post(new TimeLineSortEvent(new SortPageInfo(SortKey.getByCode(posMenuShow))));
						header.setTitle(setRankingTopTitle(posMenu - 5));

						popup.dismiss();
						bPopShow = false;

					}

				}
			});
		}

		// Consumes every touch on the title's backing view so it does not reach views beneath.
		header.getTitleBackView().setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

	public void clickShowMenuChild(int posMenu, TimelineSortAdapter adapter) {

		// Tapping a different parent item expands its children; tapping the already expanded one
		// collapses back to the default list.
		if (this.posMenuShow != posMenu) {
			this.posMenuShow = posMenu;

			// 該当する子項目を指定して再表示
			adapter.addItemSortHeader(posMenu);
			popup.setAdapter(adapter);
		} else {
			removeItemSortHeader(popup, adapter);
		}

	}

	/**
	 * ソート項目を初期状態のリストに戻す.
	 */
	public void removeItemSortHeader(ListPopupWindow popupWindow, TimelineSortAdapter adapter) {
		// Refills the popup with the default items and marks no key as expanded.
		adapter.clear();
		adapter.addAll(adapter.getDataDefault());
		this.posMenuShow = 0;
	}

	/**
	 * Builds "<sort label>/<keyword>"; an unlisted sort key leaves the title empty. It also marks
	 * adapter selection p + 5, the reverse of newInstance's sortDate - 5, so p 2 selects 7.
	 * Advertise-group searches return just the keyword and hide the close button.
	 */
	public String setRankingTopTitle(int p) {
		String title = "";
		if (conditions.getSearchKeyType() != SearchKeyType.ADVERTISE_GROUP) {
			switch (conditions.getSortKey()) {
			case RECENT:
				title = getString(R.string.timeline_sort_list_new) + "/" + conditions.getSearchKeyWord();
				break;
			case LOVE:
				title = getString(R.string.timeline_sort_list_yell) + "/" + conditions.getSearchKeyWord();
				break;
			case COMMENT:
				title = getString(R.string.timeline_sort_list_comment) + "/" + conditions.getSearchKeyWord();
				break;
			case MOVIE:
				title = getString(R.string.timeline_sort_list_movie) + "/" + conditions.getSearchKeyWord();
				break;
			case PRINT:
				title = getString(R.string.timeline_sort_list_print) + "/" + conditions.getSearchKeyWord();
				break;
			default:
				break;
			}

			// adapter must already exist; it is created in onViewCreated before any call here.
			adapter.setSelectMenu(p + 5, conditions.getSortKey().getCode());
		} else {
			title = conditions.getSearchKeyWord();
			header.setButtonRightVisibility(View.GONE);
		}

		return title;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Releasing back while the popup is open only closes the popup and consumes the key; every
		// other case returns false.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				if (bPopShow) {
					bPopShow = false;
					popup.dismiss();
					return true;

				}
				break;
			default:
				return false;
			}
		}
		return false;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		header.unbind();
		headerOffset.unbind();
		gridController.unbind();
		// popup is null for advertise-group searches. Otherwise the adapter, anchor and click
		// listener are detached so the popup keeps no reference to the destroyed view.
		if (popup != null) {
			popup.dismiss();
			bPopShow = false;
			popup.setAdapter(null);
			popup.setAnchorView(null);
			popup.setOnItemClickListener(null);
			popup = null;
		}
	}

	@Override
	public void onDestroy() {

		gridController.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		gridController.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		gridController.onPause();
	}

	/**
	 * Sets the same titles as setRankingTopTitle but leaves the adapter's selection untouched.
	 */
	private void updateHeader() {
		if (conditions.getSearchKeyType() != SearchKeyType.ADVERTISE_GROUP) {
			switch (conditions.getSortKey()) {
			case RECENT:
				header.setTitle(getString(R.string.timeline_sort_list_new) + "/" + conditions.getSearchKeyWord());
				break;
			case LOVE:
				header.setTitle(getString(R.string.timeline_sort_list_yell) + "/" + conditions.getSearchKeyWord());
				break;
			case COMMENT:
				header.setTitle(getString(R.string.timeline_sort_list_comment) + "/" + conditions.getSearchKeyWord());
				break;
			case MOVIE:
				header.setTitle(getString(R.string.timeline_sort_list_movie) + "/" + conditions.getSearchKeyWord());
				break;
			case PRINT:
				header.setTitle(getString(R.string.timeline_sort_list_print) + "/" + conditions.getSearchKeyWord());
				break;
			default:
				break;
			}
		} else {
			header.setTitle(conditions.getSearchKeyWord());
			header.setButtonRightVisibility(View.GONE);
		}
	}

	@Override
	public TimelineSearchConditions getTimelineSearchConditions() {
		return conditions;
	}
}
