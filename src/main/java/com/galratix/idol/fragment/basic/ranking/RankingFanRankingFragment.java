/*
 * Shows one idol's fan ranking list. onCreate reads the idol id, idol name, ranking type, event
 * info and a sort flag from the arguments, then gives the list controller the idol plus either an
 * event id or a ranking type. The view is bound to the header, header-offset and list controllers,
 * unbound again in onDestroyView, and resume, pause and destroy are passed on to them. When the
 * sort flag is set, tapping the header title toggles a popup. Each popup choice posts a
 * RankingSortEvent on the bus and retitles the header. bPopShow records whether the popup is open
 * and is cleared on every path that closes it.
 */
package com.galratix.idol.fragment.basic.ranking;

import android.content.Context;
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
import com.galratix.idol.api.entity.EventInfo;
import com.galratix.idol.api.type.RankingType;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.controller.Header.HeaderController;
import com.galratix.idol.controller.Header.HeaderOffsetController;
import com.galratix.idol.controller.ranking.RankingFanRankingListController;
import com.galratix.idol.event.RankingSortEvent;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.galratix.idol.page.RankingPageInfo;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

import java.util.ArrayList;

public class RankingFanRankingFragment extends GuiceInjectedFragment {
	@Inject Context context;
	@Inject private HeaderController header;
	@Inject private HeaderOffsetController headerOffset;
	@Inject private Bus bus;
	@Inject RankingFanRankingListController fanListController;

	public static final String ARGUMENT_KEY_RANKING_TYPE = "rankingType";
	public static final String ARGUMENT_EVENTL_INFO = "eventInfo";
	public static final String ARGUMENT_KEY_IDOL_ID = "idolId";
	public static final String ARGUMENT_KEY_IDOL_NAME = "idolName";
	public static final String ARGUMENT_KEY_SORT_DISPLAY = "sortDisplay";

	private ListPopupWindow popup;
	private boolean bPopShow;
	private int idolId;
	private String idolName;
	private EventInfo eventInfo;
	private RankingType rankingType;
	private boolean isSortDisplay;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		idolId = getArguments().getInt(ARGUMENT_KEY_IDOL_ID);
		rankingType = (RankingType) getArguments().getSerializable(ARGUMENT_KEY_RANKING_TYPE);
		idolName = getArguments().getString(ARGUMENT_KEY_IDOL_NAME);
		eventInfo = (EventInfo) getArguments().getSerializable(ARGUMENT_EVENTL_INFO);
		isSortDisplay = getArguments().getBoolean(ARGUMENT_KEY_SORT_DISPLAY);

		// The event id is used only when the type is EVENT and event info was supplied. Otherwise
		// only the type is passed, so an EVENT type without event info reaches the controller as a
		// plain type.
		if (eventInfo != null && rankingType == RankingType.EVENT) {
			fanListController.onCreate(idolId, eventInfo.getEventId());
		} else {
			fanListController.onCreate(idolId, rankingType);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		IdolApplication.sendGAScreen(context, context.getString(R.string.ga_sc_fan_ranking));
		return inflater.inflate(R.layout.fragment_fan_ranking_list, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		header.bind(view);
		headerOffset.bind(view);
		fanListController.bind(view);

		header.setGroupNameVisibility(View.VISIBLE);
		header.setTextGroupName(idolName);

		// The sort UI is wired only when the sort flag is set, and popup stays null otherwise.
		// onResume and dispatchKeyEvent check the same flag before using popup.
		if (isSortDisplay) {
			header.getSortIcon().setVisibility(View.VISIBLE);

			// パネルをON/OFF
			header.setLabelTitleOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ソート用ポップアップの表示切替
					if (bPopShow) {
						bPopShow = false;
						popup.dismiss();
					} else {
						bPopShow = true;
						popup.setAnimationStyle(R.anim.from_top_to_center);
						popup.show();
					}
				}
			});
			// The toggle fires on ACTION_DOWN. The sort icon is shown as selected only while the
			// finger is down and is cleared again on up or cancel.
			header.setLabelTitleOnTouchListener((v, event) -> {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					header.getSortIcon().setSelected(true);
					// ソート用ポップアップの表示切替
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
			});

			// ソート
			if (popup == null) {
				createPopup();
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Closing the popup and resetting bPopShow here keeps the flag in step with a popup that
		// can no longer be visible once the view is gone.
		if (popup != null) {
			popup.dismiss();
		}
		bPopShow = false;
		header.unbind();
		headerOffset.unbind();
		fanListController.unbind();
	}

	@Override
	public void onDestroy() {
		fanListController.onDestroy();
		idolName = null;
		eventInfo = null;
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		headerOffset.onResume();
		// For EVENT the title is the event name, which needs eventInfo; other types pass an empty
		// string, which setFanRankingTitle ignores. rankingType may already have been replaced by
		// a sort choice, so resuming restores the title the user picked.
		if (rankingType == RankingType.EVENT) {
			setFanRankingTitle(rankingType, eventInfo.getEventName());
		} else {
			setFanRankingTitle(rankingType, "");
		}
		if (isSortDisplay) {
			// The anchor is reset to the current header's title view, because the popup can
			// outlive the view it was first anchored to.
			popup.setAnchorView(header.getTitleBackView());
		}
		fanListController.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		headerOffset.onPause();
		fanListController.onPause();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is consumed only on key-up while the popup is open, which closes it. Every other
		// key event goes to the parent.
		if (isSortDisplay && event.getAction() == KeyEvent.ACTION_UP) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				if (bPopShow) {
					bPopShow = false;
					popup.dismiss();
					return true;
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * ソート用Boxの作成
	 */
	private void createPopup() {
		// Menu labels come from a string-array resource. The click handler maps positions 0, 1 and
		// 2 to weekly, monthly and cumulative, so the array order must match, and rows past the
		// third do nothing.
		ArrayList<String> items = new ArrayList<String>();
		for (String item : getResources().getStringArray(R.array.fan_ranking_sort)) {
			items.add(item);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.row_list_timeline_sort, R.id.timeline_sort_text, items);
		popup = new ListPopupWindow(getActivity());
		popup.setAdapter(adapter);
		popup.setAnchorView(header.getTitleBackView());
		popup.setModal(true);
		// This also catches dismissals the toggles don't make, such as an outside touch on the
		// modal popup. Clearing bPopShow here means the next title tap opens the popup instead of
		// trying to close it.
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				bPopShow = false;
			}
		});
		popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Example: tapping the second row (position 1) posts THIS_MONTH, closes the popup,
				// sets the monthly title, stores THIS_MONTH as rankingType and sends the monthly
				// analytics event.
				switch (position) {
				case 0: // 週間ランキング
					bus.post(new RankingSortEvent(new RankingPageInfo(RankingType.THIS_WEEK)));
					bPopShow = false;
					popup.dismiss();
					setFanRankingTitle(RankingType.THIS_WEEK, "");
					IdolApplication.sendGAEvent(context,
							context.getString(R.string.ga_ca_fan_ranking_sort),
							context.getString(R.string.ga_ac_Click_weekly_total),
							"", 0);
					break;

				case 1: // 月間ランキング
					bus.post(new RankingSortEvent(new RankingPageInfo(RankingType.THIS_MONTH)));
					bPopShow = false;
					popup.dismiss();
					setFanRankingTitle(RankingType.THIS_MONTH, "");
					IdolApplication.sendGAEvent(context,
							context.getString(R.string.ga_ca_fan_ranking_sort),
							context.getString(R.string.ga_ac_Click_monthly_total),
							"", 0);
					break;

				case 2: // 総合ランキング
					bus.post(new RankingSortEvent(new RankingPageInfo(RankingType.CUMULATIVE)));
					bPopShow = false;
					popup.dismiss();
					setFanRankingTitle(RankingType.CUMULATIVE, "");
					IdolApplication.sendGAEvent(context,
							context.getString(R.string.ga_ca_fan_ranking_sort),
							context.getString(R.string.ga_ac_Click_grand_total),
							"", 0);
					break;
				}
			}
		});
	}

	/**
	 * タイトル設定
	 * 
	 * @param rankingType ランキング種別
	 * @param eventName イベント名
	 */
	public void setFanRankingTitle(RankingType rankingType, String eventName) {
		// Besides setting the header text, this method stores the type, which onResume later uses
		// to restore the title. A type matching none of the branches leaves the title unchanged
		// but is still stored.
		if (rankingType.equals(RankingType.TODAY)) {
			// 本日
			header.setTitle(getString(R.string.fan_ranking_top_popup_today));
		} else if (rankingType.equals(RankingType.THIS_WEEK)) {
			// 週間
			header.setTitle(getString(R.string.fan_ranking_top_popup_week));
		} else if (rankingType.equals(RankingType.THIS_MONTH)) {
			// 月間
			header.setTitle(getString(R.string.fan_ranking_top_popup_month));
		} else if (rankingType.equals(RankingType.CUMULATIVE)) {
			// 累計
			header.setTitle(getString(R.string.fan_ranking_top_popup_total));
		} else if (rankingType.equals(RankingType.EVENT)) {
			header.setTitle(eventName);
		}
		this.rankingType = rankingType;
	}
}
