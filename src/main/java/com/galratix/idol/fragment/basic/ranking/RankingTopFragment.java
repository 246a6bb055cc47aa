/*
 * Runs the ranking screen: a header whose title opens a dropdown of period sorts plus event
 * rankings, over a genre tab strip and a pager of ranking lists. Two controller pairs exist, and
 * most lifecycle steps pick the ICS pair on API 15 and below and the standard pair above it, which
 * must match the layout inflated in onCreateView. Popup choices post RankingSortEvent on the bus
 * and set the header title. Bus events then update rankingType, eventName and eventId and rebuild
 * the popup. bPopShow mirrors whether the popup is showing and is cleared on every dismissal path.
 */
package com.galratix.idol.fragment.basic.ranking;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;

import com.galratix.idol.R;
import com.galratix.idol.activity.TimelineActivity;
import com.galratix.idol.api.apis.CommonApis;
import com.galratix.idol.api.entity.EventInfo;
import com.galratix.idol.api.entity.GenreInfo;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.type.ContributorType;
import com.galratix.idol.api.type.RankingType;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.controller.Header.HeaderController;
import com.galratix.idol.controller.Header.HeaderOffsetController;
import com.galratix.idol.controller.ranking.RankingPagerController;
import com.galratix.idol.controller.ranking.RankingPagerIcsController;
import com.galratix.idol.controller.ranking.RankingTabController;
import com.galratix.idol.controller.ranking.RankingTabIcsController;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.event.RankingSortEvent;
import com.galratix.idol.event.RankingTopTitleEvent;
import com.galratix.idol.event.ranking.RankingTitleRefreshEvent;
import com.galratix.idol.fragment.provider.ranking.RankingListFragmentProvider;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.galratix.idol.page.RankingPageInfo;
import com.galratix.idol.page.StartPageInfo;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.subscription.SubscriptionController;
import com.galratix.idol.util.FragmentUtil;
import com.galratix.idol.yell.GenreCustomManager;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import jp.co.belsatro.commons.scroll.PopCloseEvent;

/**
 * ランキング機能トップ
 */
public class RankingTopFragment extends GuiceInjectedFragment implements TimelineActivity.IOnFocusListenable {

	@Inject
	Context context;
	/** ヘッダーBind */
	@Inject
	private HeaderController header;
	/** ヘッダーOffset */
	@Inject
	private HeaderOffsetController headerOffset;
	/** 開放リスナー */
	@Inject
	private SubscriptionController subscriptionController;
	/** flagment描画用Pager */
	@Inject
	private RankingPagerController pagerController;
	/** flagment描画用PagerIcs */
	@Inject
	private RankingPagerIcsController pagerIcsController;
	/** タブ描画用 Controller */
	@Inject
	private RankingTabController tabcontroller;
	/** タブ描画用 IcsController */
	@Inject
	private RankingTabIcsController tabIcscontroller;

	/** ポップアップ */
	private ListPopupWindow popup;

	/**
	 * True while the popup is shown. Every toggle reads it to choose between show and dismiss, and
	 * the popup's dismiss listener resets it, so a dismissal the toggles did not cause still
	 * leaves it in sync.
	 */
	private boolean bPopShow;

	/** eventBus */
	@Inject
	private Bus bus;

	/** 現在選択しているランキングタイプ */
	private RankingType rankingType;

	/** イベント名 */
	private String eventName;

	/** イベントID */
	private int eventId;

	@Inject
	private ApiCommonErrorHandler commonErrorHandler;

	@Inject
	private CommonApis commonApis;

	@Inject
	private GenreCustomManager genreCustomManager;

	/**
	 * Genre list loaded in onCreate; index i matches tab i and page i, and the event branch of the
	 * popup walks it to find the active tab.
	 */
	private GenreInfo[] genreInfo;

	// ランキングタイプ保存用
	private static final String BUNDLE_KEY_RANKING_TYPE = "ranking_type";
	// イベント名保存用
	private static final String BUNDLE_KEY_EVENT_NAME = "event_name";
	// イベントID保存用
	private static final String BUNDLE_KEY_EVENT_ID = "event_id";

	@Inject
	private ProgressManager progressManager;

	@Inject
	private AppInfoStore appInfoStore;

	/** 戻る復帰時にイベント選択保持フラグ */
	private boolean isRestoration = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// On restore, child fragments the system recreated are removed first, and the pager
		// controllers then build fresh pages from pageList below.
		if (savedInstanceState != null) {
			// フラグメントの全削除
			FragmentUtil.removeAllFragments(getChildFragmentManager());
			// ランキングタイプの状態を保持
			rankingType = (RankingType) savedInstanceState.getSerializable(BUNDLE_KEY_RANKING_TYPE);
			// Only EVENT restores the name and ID and sets isRestoration, which onResume consumes
			// once to hide the tabs and lock swiping; for other types eventId keeps its default of
			// 0.
			if (rankingType == RankingType.EVENT) {
				// 各値を保持
				eventName = savedInstanceState.getString(BUNDLE_KEY_EVENT_NAME);
				eventId = savedInstanceState.getInt(BUNDLE_KEY_EVENT_ID);
				// 復帰フラグON
				isRestoration = true;
			}
		} else {
			// 初期設定は日間のみのランキングを表示
			rankingType = RankingType.TODAY;
		}

		ArrayList<StartPageInfo> pageList = new ArrayList<StartPageInfo>();

		GetAppInfoResult appInfoResult = appInfoStore.fetch();
		// タブ設定
		genreInfo = genreCustomManager.getGenreCustomList(true);
		// タブに対応するページを生成する
		for (int i = 0; i < genreInfo.length; i++) {
			// One page per genre, in tab order, and every provider gets the same eventId: 0 on a
			// fresh start, or the restored event ID. For example, three custom genres give three
			// pages.
			pageList.add(
					new StartPageInfo(genreInfo[i].getGenreName(), new RankingListFragmentProvider(genreInfo[i].getGenreId(), eventId)));
		}

		// ICS branch for API 15 (ICE_CREAM_SANDWICH_MR1) and below; the same check in onCreateView
		// and onViewCreated keeps the controllers paired with the layout they bind to.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			pagerIcsController.onCreate(savedInstanceState, getChildFragmentManager(), pageList);
			// onCreate
			tabIcscontroller.onCreate(genreInfo);
		} else {
			// onCreate
			pagerController.onCreate(savedInstanceState, getChildFragmentManager(), pageList);

			// onCreate
			tabcontroller.onCreate(genreInfo);
		}
		// Google Analytics 画面表示計測
		IdolApplication.sendGAScreen(context, context.getString(R.string.ga_sc_ranking));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// eventName may be null here when no event was chosen; it is only read back when the saved
		// type is EVENT.
		super.onSaveInstanceState(outState);
		// ランキングタイプを保持
		outState.putSerializable(BUNDLE_KEY_RANKING_TYPE, rankingType);
		// イベント名を保持
		outState.putString(BUNDLE_KEY_EVENT_NAME, eventName);
		// イベントIDを保持
		outState.putInt(BUNDLE_KEY_EVENT_ID, eventId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 4.0.3は違うレイアウトを使う
		View v = null;
		// Layout choice must match the controller pair bound in onViewCreated, since each pair
		// binds to views of its own layout.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			v = inflater.inflate(R.layout.fragment_ranking_ics, null);
		} else {
			v = inflater.inflate(R.layout.fragment_ranking, null);
		}
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Header is bound first because the title, sort icon and the popup anchor
		// (getTitleBackView) used below all come from it.
		this.header.bind(view);
		this.headerOffset.bind(view);

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			this.pagerIcsController.bind(view);
			this.tabIcscontroller.bind(view);

			// pagerにtabControllerの参照を持たせる
			this.pagerIcsController.setTab(this.tabIcscontroller);
		} else {
			this.pagerController.bind(view);
			this.tabcontroller.bind(view);

			// pagerにtabControllerの参照を持たせる
			this.pagerController.setTab(this.tabcontroller);
		}

		// デフォルトでタイトルは日間を表示
		header.setTitle(getString(R.string.ranking_top_popup_today));
		// ヘッダーアイコン表示
		header.getSortIcon().setVisibility(View.VISIBLE);

		// ヘッダータイトルクリック
		header.setLabelTitleOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the popup, setting the entry animation before each show.
				if (bPopShow) {
					bPopShow = false;
					popup.dismiss();
				} else {
					// ポップアップ表示
					bPopShow = true;
					popup.setAnimationStyle(R.anim.from_top_to_center);
					popup.show();
				}

			}
		});

		// ヘッダー ダウンアップ表示
		header.setLabelTitleOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every touch, so the View's own click handling does not
				// run for touches; the toggle happens here on ACTION_DOWN, and the sort icon stays
				// selected until UP or CANCEL.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					header.getSortIcon().setSelected(true);
					// ポップ表示中なら閉じる
					if (bPopShow) {
						bPopShow = false;
						popup.dismiss();
					} else {
						// アニメーションセットして、ポップ表示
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

		// ポップアップを生成
		if (popup == null) {
			// First build has only the fixed sort items. The guard keeps an existing popup when
			// the view is recreated, since onDestroyView keeps it and only onDestroy clears it.
			createPopup(null);
		}

		super.onViewCreated(view, savedInstanceState);
	}

	// ポップアップ表示時のハードウェアキー制御
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back on key-up closes an open popup and consumes the key; otherwise false lets the
		// activity handle back.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK: {
				if (bPopShow) {
					bPopShow = false;
					popup.dismiss();
					return true;
				}
			}
				break;
			}
		}
		return false;
	}

	@Override
	public void onDestroyView() {
		// Controllers and header are unbound and the popup is dismissed, but the popup object is
		// kept for the next view.
		super.onDestroyView();
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			this.pagerIcsController.unbind();
			this.tabIcscontroller.unbind();
		} else {
			this.pagerController.unbind();
			this.tabcontroller.unbind();
		}
		this.header.unbind();
		this.headerOffset.unbind();
		if (popup != null) {
			popup.dismiss();
		}
		bPopShow = false;
	}

	@Override
	public void onDestroy() {
		// Popupの解放
		if (popup != null) {
			// Adapter, anchor and item listener are cleared before dropping the popup so it holds
			// no views or listeners of this fragment.
			popup.setAdapter(null);
			popup.setAnchorView(null);
			popup.setOnItemClickListener(null);
			popup = null;
		}

		// Only the standard tab controller has an onDestroy step; the ICS pair has none here.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			tabcontroller.onDestroy();
		}

		super.onDestroy();
	}

	@Override
	public void onResume() {
		// Bus is registered only from here until onPause, so the @Subscribe handlers fire only
		// while resumed. The method ends by re-anchoring the popup to the current header view, and
		// it relies on popup having been built in onViewCreated.
		super.onResume();
		bus.register(this);
		this.headerOffset.onResume();

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			tabIcscontroller.onResume();
		} else {
			tabcontroller.onResume();
		}

		// rankingtypeが日間以外の時にfragmentを遷移した場合の対応
		if (rankingType == RankingType.EVENT) {
			// Restores the event title from eventName, which comes from saved state or the last
			// title event.
			setRankingTopTitle(rankingType, eventName);
			// 復帰判定
			if (isRestoration) {
				// タブ固定
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
					// One-time step after restoring an event ranking: tabs hidden and swipe
					// locked, matching what an event choice in the popup does.
					tabIcscontroller.setVisibleState(View.INVISIBLE);
					pagerIcsController.swipeLock(true);
				} else {
					tabcontroller.setVisibleState(View.INVISIBLE);
					pagerController.swipeLock(true);
				}
				// フラグ消し込み
				isRestoration = false;
			}
		} else {
			setRankingTopTitle(rankingType, "");
		}

		// ポップアップアンカー再設定
		popup.setAnchorView(header.getTitleBackView());

	}

	@Override
	public void onPause() {
		super.onPause();
		this.bus.unregister(this);
		this.headerOffset.onPause();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// Window focus changes are forwarded to whichever tab controller is in use.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			tabIcscontroller.onWindowFocusChanged();
		} else {
			tabcontroller.onWindowFocusChanged();
		}

	}

	/**
	 * ヘッダーのタイトルを変更する
	 *
	 * @param rankingType
	 */
	public void setRankingTopTitle(RankingType rankingType, String name) {

		// Maps the type to a title string. EVENT uses the passed name, and any other type leaves
		// the title unchanged. The type is always stored in the header, which getRankingType reads
		// back.
		if (rankingType.equals(RankingType.TODAY)) {
			header.setTitle(getString(R.string.ranking_top_popup_today));
		} else if (rankingType.equals(RankingType.THIS_WEEK)) {
			header.setTitle(getString(R.string.ranking_top_popup_week));
		} else if (rankingType.equals(RankingType.THIS_MONTH)) {
			header.setTitle(getString(R.string.ranking_top_popup_month));
		} else if (rankingType.equals(RankingType.CUMULATIVE)) {
			header.setTitle(getString(R.string.ranking_top_popup_total));
		} else if (rankingType.equals(RankingType.EVENT)) {
			header.setTitle(name);
		}

		header.setRankingType(rankingType);

	}

	/**
	 * 現在のランキングタイプを取得
	 *
	 * @return ランキングタイプ
	 */
	public RankingType getRankingType() {
		// Reads the type stored in the header by setRankingTopTitle, not this fragment's
		// rankingType field.
		return header.getRankingType();
	}

	/**
	 * ランキングトップタイトル変更イベントをフックするフック
	 *
	 * @param event
	 */
	@Subscribe
	public void onRankingTopTitleEvent(RankingTopTitleEvent event) {

		// 現在のランキングタイプとイベント名 更新
		rankingType = event.getPageInfo().getKey();

		// eventName is replaced only when the page info carries an EventInfo; otherwise the
		// previous name is shown.
		if (rankingType == RankingType.EVENT) {
			// イベント名保持
			if (event.getPageInfo().getEventInfo() != null) {
				eventName = event.getPageInfo().getEventInfo().getRankName();
			}
			// タイトル更新
			setRankingTopTitle(rankingType, eventName);
		} else {
			setRankingTopTitle(rankingType, "");
		}

		// Rebuilds the popup so the event entries from this event follow the fixed sort items.
		createPopup(event.getEventInfoArray());
	}

	/**
	 * ランキングソート変更イベントをフックするフック
	 *
	 * @param event
	 */
	@Subscribe
	public void onRankingSortEventFired(RankingSortEvent event) {
		// This handler also receives the RankingSortEvents this fragment's own popup posts, so
		// rankingType and eventId follow popup choices. The event ID is what onSaveInstanceState
		// saves.
		rankingType = event.getPageInfo().getKey();

		// イベントIDを保持
		if (rankingType == RankingType.EVENT) {
			// イベントID保持
			eventId = event.getPageInfo().getEventInfo().getEventId();
		}
	}

	/**
	 * ポップアップを生成
	 *
	 * @param infoArray
	 */
	private void createPopup(EventInfo[] infoArray) {
		final ArrayList<String> list = new ArrayList<String>();
		// Number of fixed sort entries; event rows start at this position. With 4 fixed items and
		// 2 events, positions 4 and 5 map to infoArray[0] and infoArray[1].
		int defaultItemsLength = getResources().getStringArray(R.array.ranking_sort).length;

		String[] rankingSortArray = getResources().getStringArray(R.array.ranking_sort);

		for (String rankingSort : rankingSortArray) {
			list.add(rankingSort);
		}

		// 配列がnullまたは空じゃない場合
		if (infoArray != null && infoArray.length > 0) {
			for (int i = 0; i < infoArray.length; i++) {
				list.add(infoArray[i].getRankName());
			}
		}

		// Adapter作成
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.row_list_timeline_sort, R.id.timeline_sort_text, list);

		// A new popup replaces the previous reference on every call, so handlers always act on the
		// latest one.
		popup = new ListPopupWindow(getActivity());
		popup.setAdapter(adapter);
		popup.setAnchorView(header.getTitleBackView());
		// Modal, so a touch outside dismisses the popup, and onDismiss then clears bPopShow.
		popup.setModal(true);
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				bPopShow = false;
			}
		});
		popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions 0 to 3 map to TODAY, THIS_WEEK, THIS_MONTH and CUMULATIVE, in the
				// order of the ranking_sort items. Each shows the tabs again and unlocks swiping.
				switch (position) {
				case 0: {
					if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
						tabIcscontroller.setVisibleState(View.VISIBLE);
						pagerIcsController.swipeLock(false);
					} else {
						tabcontroller.setVisibleState(View.VISIBLE);
						pagerController.swipeLock(false);
					}
					// 日間
					bus.post(new RankingSortEvent(new RankingPageInfo(RankingType.TODAY)));

					bPopShow = false;
					popup.dismiss();
					setRankingTopTitle(RankingType.TODAY, "");

					// Google Analytics 日間計測
					IdolApplication.sendGAEvent(context, context.getString(R.string.ga_ca_ranking_sort),
							context.getString(R.string.ga_ac_Click_daily), "", 0);

					break;
				}
				case 1: {
					if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
						tabIcscontroller.setVisibleState(View.VISIBLE);
						pagerIcsController.swipeLock(false);
					} else {
						tabcontroller.setVisibleState(View.VISIBLE);
						pagerController.swipeLock(false);
					}
					// 週間
					bus.post(new RankingSortEvent(new RankingPageInfo(RankingType.THIS_WEEK)));

					bPopShow = false;
					popup.dismiss();
					setRankingTopTitle(RankingType.THIS_WEEK, "");

					// Google Analytics 週間計測
					IdolApplication.sendGAEvent(context, context.getString(R.string.ga_ca_ranking_sort),
							context.getString(R.string.ga_ac_Click_weekly), "", 0);

					break;
				}
				case 2: {
					if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
						tabIcscontroller.setVisibleState(View.VISIBLE);
						pagerIcsController.swipeLock(false);
					} else {
						tabcontroller.setVisibleState(View.VISIBLE);
						pagerController.swipeLock(false);
					}
					// 月間
					bus.post(new RankingSortEvent(new RankingPageInfo(RankingType.THIS_MONTH)));

					bPopShow = false;
					popup.dismiss();
					setRankingTopTitle(RankingType.THIS_MONTH, "");

					// Google Analytics 月間計測
					IdolApplication.sendGAEvent(context, context.getString(R.string.ga_ca_ranking_sort),
							context.getString(R.string.ga_ac_Click_monthly), "", 0);

					break;
				}
				case 3: {
					if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
						tabIcscontroller.setVisibleState(View.VISIBLE);
						pagerIcsController.swipeLock(false);
					} else {
						tabcontroller.setVisibleState(View.VISIBLE);
						pagerController.swipeLock(false);
					}
					// 累計
					bus.post(new RankingSortEvent(new RankingPageInfo(RankingType.CUMULATIVE)));

					bPopShow = false;
					popup.dismiss();
					setRankingTopTitle(RankingType.CUMULATIVE, "");

					// Google Analytics 累計計測
					IdolApplication.sendGAEvent(context, context.getString(R.string.ga_ca_ranking_sort),
							context.getString(R.string.ga_ac_Click_total), "", 0);

					break;
				}
				default: {

					// 配列が空の場合は、何もしない
					int length = infoArray.length;
					if (length > 0) {
						// タブ固定
						if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
							tabIcscontroller.setVisibleState(View.INVISIBLE);
						} else {
							tabcontroller.setVisibleState(View.INVISIBLE);
						}
						// Posts the chosen EventInfo; onRankingSortEventFired then stores its
						// event ID.
						bus.post(new RankingSortEvent(new RankingPageInfo(infoArray[position - defaultItemsLength])));

						bPopShow = false;
						popup.dismiss();
						eventName = infoArray[position - defaultItemsLength].getRankName();
						setRankingTopTitle(RankingType.EVENT, eventName);

						// イベントのタイプ型を取得
						ContributorType contributorType = infoArray[position - defaultItemsLength].getEventType();
						// Finds the active tab's index and refreshes only that genre's page. This
						// runs only for IDOL or MEMBER event types; other types refresh nothing.
						if (genreInfo != null) {
							for (int j = 0; j < genreInfo.length; j++) {
								if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
									if ((contributorType.getCode() == ContributorType.IDOL.getCode()
											|| contributorType.getCode() == ContributorType.MEMBER.getCode())
											&& j == tabIcscontroller.getActive()) {
										pagerIcsController.toRefresh(tabIcscontroller.getGenreId(j));
										break;
									}
								} else {
									if ((contributorType.getCode() == ContributorType.IDOL.getCode()
											|| contributorType.getCode() == ContributorType.MEMBER.getCode())
											&& j == tabcontroller.getActive()) {
										pagerController.toRefresh(tabcontroller.getGenreId(j));
										break;
									}
								}
							}
						}

						// タブ固定
						if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
							// Swiping is locked after the refresh, so the hidden tabs and the
							// shown page stay on the current genre while an event ranking is
							// shown.
							pagerIcsController.swipeLock(true);
						} else {
							pagerController.swipeLock(true);
						}
					}
					break;
				}
				}
			}
		});
	}

	/**
	 * ランキングタイトル更新イベントをフックするフック
	 *
	 * @param event
	 */
	@Subscribe
	public void onRankingTitleRefreshFired(RankingTitleRefreshEvent event) {

		// タイトル項目を更新
		createPopup(event.getEventInfoArray());
	}

	/**
	 * ポップアップクローズイベント
	 *
	 * @param event
	 */
	@Subscribe
	public void onPopCloseEvent(PopCloseEvent event) {
		// Closes the popup only if it is showing.
		if (bPopShow) {
			bPopShow = false;
			popup.dismiss();
		}
	}

	/**
	 * 現在アクティブなタブのジャンルIDを取得する.
	 *
	 * @return ジャンルID
	 */
	public int getActiveGenreId() {
		// Genre ID of the active tab, taken from whichever tab controller is in use.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			return tabIcscontroller.getGenreId(tabIcscontroller.getActive());
		} else {
			return tabcontroller.getGenreId(tabcontroller.getActive());
		}
	}
}
