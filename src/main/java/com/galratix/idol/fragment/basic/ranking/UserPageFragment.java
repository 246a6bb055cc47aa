/*
 * Shows a user page. It reads page_no, ranking_type and idol_name from the fragment arguments,
 * then passes the page number and type to the header controller and the page number to the article
 * info controller. Each lifecycle call is forwarded to the header, the header offset and the info
 * controller, and the header's right button is hidden on the logged-in member's own page.
 */
package com.galratix.idol.fragment.basic.ranking;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.R;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.type.RankingType;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.controller.Header.HeaderOffsetController;
import com.galratix.idol.controller.Header.HeaderUserPageController;
import com.galratix.idol.controller.UserPageArticleInfoController;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.galratix.idol.store.AppInfoStore;
import com.google.inject.Inject;

public class UserPageFragment extends GuiceInjectedFragment {

	@Inject
	private HeaderUserPageController header;

	@Inject
	private UserPageArticleInfoController info;

	@Inject
	Context context;

	@Inject
	AppInfoStore appInfoStore;

	/** ヘッダーOffset */
	@Inject
	HeaderOffsetController headerOffset;

	private int pageNo;

	private RankingType rankingType;

	// ユーザーページ用
	private String idolName;

	/**
	 * Only page_no is put in the arguments, so ranking_type and idol_name read in onCreate are
	 * null unless the caller adds them.
	 */
	public static UserPageFragment newInstance(int pageNo) {
		UserPageFragment f = new UserPageFragment();
		Bundle args = new Bundle();
		args.putInt("page_no", pageNo);
		f.setArguments(args);
		return f;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// argumentsからデータを取得
		Bundle bundle = getArguments();
		// getArguments must be non-null; instances built by newInstance meet this.
		pageNo = bundle.getInt("page_no");
		rankingType = (RankingType) bundle.getSerializable("ranking_type");
		idolName = bundle.getString("idol_name");

		header.onCreate(pageNo, rankingType);
		info.onCreate(pageNo);

		// Google Analytics 画面表示計測
		IdolApplication.sendGAScreen(context, context.getString(R.string.ga_sc_user_page));

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_user_page, null);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		header.bind(view);
		this.headerOffset.bind(view);
		info.bind(view);

		// ボタン表示判定
		GetAppInfoResult appInfoResult = appInfoStore.fetch();
		// The page number is compared with the member ID. For example, member 42 viewing page 42
		// gets the right button GONE.
		if (appInfoResult.getMemberInfo().getMemberId() == pageNo) {
			header.setButtonRightVisibility(View.GONE);
		} else {
			header.setButtonRightVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		header.unbind();
		this.headerOffset.unbind();
		info.unbind();
	}

	@Override
	public void onDestroy() {
		info.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		header.onResume();
		this.headerOffset.onResume();
		info.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		header.onPause();
		this.headerOffset.onPause();
		info.onPause();
	}

	/**
	 * Forwards the refresh flag to the article info controller.
	 */
	public void setIsRefresh(boolean flag) {
		info.setIsRefresh(flag);
	}
}
