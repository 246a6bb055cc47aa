/*
 * Hosts the timeline screen: a pager with one page per custom genre, and a header whose title
 * opens a popup sort menu. All pages share a single TimelineSearchConditions object. onCreate
 * restores or creates those conditions and hands the pages to the older pager and tab controllers
 * on API level 15 and below, or to the newer ones otherwise; every later lifecycle method repeats
 * the same version test. onViewCreated binds the controllers, builds the popup and wires the
 * header buttons. A sort choice updates the conditions, retitles the header, posts a bus event and
 * refreshes the active genre. While resumed, the fragment listens on the bus and runs an app-info
 * check that may show dialogs and store the server result.
 */
package com.galratix.idol.fragment.basic;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.galratix.idol.R;
import com.galratix.idol.activity.TimelineActivity;
import com.galratix.idol.api.apis.CommonApis;
import com.galratix.idol.api.entity.GenreInfo;
import com.galratix.idol.api.request.common.GetAppInfoRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.type.MemberType;
import com.galratix.idol.api.type.PlatformInfo;
import com.galratix.idol.api.type.SearchKeyType;
import com.galratix.idol.api.type.SortKey;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.condition.TimelineSearchConditions;
import com.galratix.idol.controller.FloatingActionButtonController;
import com.galratix.idol.controller.Header.HeaderController;
import com.galratix.idol.controller.Header.HeaderOffsetController;
import com.galratix.idol.controller.Timeline.TimelinePagerController;
import com.galratix.idol.controller.Timeline.TimelinePagerIcsController;
import com.galratix.idol.controller.Timeline.TimelineTabController;
import com.galratix.idol.controller.Timeline.TimelineTabIcsController;
import com.galratix.idol.controller.TutorialTimelineController;
import com.galratix.idol.entity.TimelineSortInfo;
import com.galratix.idol.error.ConnectionFailedError;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.event.CloseEvent;
import com.galratix.idol.event.PostDialogStartEvent;
import com.galratix.idol.event.TimeLineSortEvent;
import com.galratix.idol.event.TimelineStartEvent;
import com.galratix.idol.event.TransitionEvent;
import com.galratix.idol.event.TransitionForLoginEvent;
import com.galratix.idol.fragment.dialog.MemberDescDialogFragment;
import com.galratix.idol.fragment.provider.TimeLineListFragmentProvider;
import com.galratix.idol.fragment.provider.TimeLineSearchListFragmentProvider;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.galratix.idol.page.SortPageInfo;
import com.galratix.idol.page.StartPageInfo;
import com.galratix.idol.preferences.AppPreferences;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.subscription.SubscriptionController;
import com.galratix.idol.util.AppEnvironmentUtil;
import com.galratix.idol.util.FragmentUtil;
import com.galratix.idol.util.RoutineCheck;
import com.galratix.idol.view.custom.TimelineSortAdapter;
import com.galratix.idol.yell.GenreCustomManager;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import jp.co.belsatro.commons.scroll.PopCloseEvent;

import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class TimeLineTopFragment extends GuiceInjectedFragment implements
		TimelineSearchConditions.TimelineSearchConditionsProvider {
	/**
	 * {@link android.os.Bundle Bundle}のキー[編集]
	 * <p>
	 * 検索条件を保持する
	 */
	private final static String BUNDLE_KEY_CONDITIONS = "conditions";

	/**
	 * True while the sort popup is meant to be open. Every dismiss path clears it, including the
	 * popup's own dismiss listener, so the title tap toggles correctly and the back key and close
	 * events know whether to act.
	 */
	private boolean bPopShow; // popup sortWindow

	@Inject
	private Bus bus;

	@Inject
	private GenreCustomManager genreCustomManager;

	@Inject
	private HeaderController header;

	@Inject
	private FloatingActionButtonController fabController;

	@Inject
	private HeaderOffsetController headerOffset;

	@Inject
	private TutorialTimelineController tutorialController;

	@Inject
	private TimelinePagerController pagerController;

	@Inject
	private TimelinePagerIcsController pagerIcsController;

	@Inject
	private TimelineTabIcsController tabIcscontroller;
	@Inject
	private TimelineTabController tabcontroller;

	/**
	 * Shared by reference with every page provider built in onCreate and returned by
	 * getTimelineSearchConditions. It is saved to the bundle and read back on recreation.
	 */
	private TimelineSearchConditions conditions;

	@Inject
	Context context;

	@Inject
	SubscriptionController subscriptionController;

	@Inject
	RoutineCheck routineCheck;

	@Inject
	private AppInfoStore appInfoStore;

	@Inject
	CommonApis commonApis;

	@Inject
	private ApiCommonErrorHandler commonErrorHandler;

	@Inject
	private LoveInfoManager loveInfoManager;

	@Inject
	private TimeManager timeManager;

	/**
	 * Popup list data built in popupHeader. The item click handler treats posMenu 1 to 5 as
	 * top-level sort menus and any other value as a date child whose range index is posMenu minus
	 * 5.
	 */
	private TimelineSortAdapter adapter;

	/**
	 * Created in popupHeader and set to null in onDestroyView after its adapter, anchor and
	 * listener are detached.
	 */
	private ListPopupWindow popup;

	/**
	 * False after onCreate and after each onResume, true from onDestroyView onward; read through
	 * isChangeFragment().
	 */
	private boolean isChangeFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Fetched before the branch because both paths need the genre list to build the pages and
		// the tabs.
		GenreInfo[] genreCustom = genreCustomManager.getGenreCustomList(true);
		// A recreated instance reuses the saved conditions, so the sort chosen earlier survives
		// recreation.
		if (savedInstanceState != null) {
			conditions = (TimelineSearchConditions) savedInstanceState
					.getSerializable(BUNDLE_KEY_CONDITIONS);

			// ２重にFragmentが作られることを防ぐため、再作成する場合には、一旦すべてのFragmentを削除する。
			FragmentUtil.removeAllFragments(getChildFragmentManager());
		} else {
			// A new instance starts with RECENT and no search key, which updateHeader titles as
			// new/all and popupHeader shows as the default list.
			conditions = new TimelineSearchConditions();
			conditions.setSortKey(SortKey.RECENT);
			conditions.setSearchKeyType(SearchKeyType.NONE);
		}
		isChangeFragment = false;

		// Each genre becomes one page, and every provider receives the same conditions reference.
		ArrayList<StartPageInfo> pageInfos = new ArrayList<>();
		for (GenreInfo info : genreCustom) {

			pageInfos.add(new StartPageInfo(info.getGenreName(),
					new TimeLineListFragmentProvider(info.getGenreId(),
							conditions)));
		}

		// API level 15 and below uses the Ics controllers. onCreateView, onViewCreated, onResume,
		// onDestroyView and the refresh paths repeat this test, so the two branches must stay
		// paired.
		if (Build.VERSION.SDK_INT <= 15) {
			pagerIcsController.onCreate(savedInstanceState,
					getChildFragmentManager(), pageInfos);
			tabIcscontroller.onCreate(genreCustom);
		} else {
			pagerController.onCreate(savedInstanceState,
					getChildFragmentManager(), pageInfos);
			tabcontroller.onCreate(genreCustom);
		}

		IdolApplication.sendGAScreen(context,
				context.getString(R.string.ga_sc_timeline));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putSerializable(BUNDLE_KEY_CONDITIONS, conditions);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout must match the controller set chosen in onCreate, since those controllers are
		// bound to this view in onViewCreated.
		if (Build.VERSION.SDK_INT <= 15) {
			return inflater.inflate(R.layout.fragment_timeline_top_ics, null);
		} else {
			return inflater.inflate(R.layout.fragment_timeline_top, null);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		header.bind(view);
		headerOffset.bind(view);
		fabController.bind(view);

		if (Build.VERSION.SDK_INT <= 15) {
			pagerIcsController.bind(view);
			tabIcscontroller.bind(view);
			tutorialController.bind(view);
			// The tab controller is handed to the pager only after both are bound to the view.
			pagerIcsController.setTab(tabIcscontroller);

		} else {
			pagerController.bind(view);
			tabcontroller.bind(view);
			tutorialController.bind(view);
			pagerController.setTab(tabcontroller);
		}

		// updateHeader sets the plain all-dates title first. popupHeader then overrides it with a
		// ranking title when a non-RECENT sort was restored, so this order matters.
		updateHeader();
		popupHeader();

		header.getSortIcon().setVisibility(View.VISIBLE);
		/** press back btn on header **/
		header.setButtonLeftVisibility(View.VISIBLE);
		header.setButtonLeftOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bPopShow = false;
				// The date range comes from the last popup item when its posMenu exceeds 5;
				// otherwise the stored sort type is used, and 5 is added back either way. Example:
				// a last item with posMenu 8 gives date 3 and fromDate 8. With only top-level
				// items and sort type 0, fromDate becomes 5.
				int fromDate = conditions.getSortType();
				if (adapter != null && adapter.getCount() > 0) {
					try {
						TimelineSortInfo sortTopRank = adapter.getItem(adapter
								.getCount() - 1);
						int date = sortTopRank.getPosMenu() - 5;
						if (date > 0) {
							fromDate = date;
						}
					} catch (Exception e) {
						// default values
					}
				}
				fromDate = 5 + fromDate;

				bus.post(new TimelineStartEvent(new StartPageInfo("top",
						new TimeLineSearchListFragmentProvider(conditions
								.getSortKey(), fromDate))));
			}
		});
		/** confirm payment **/
		header.setButtonRightVisibility(View.VISIBLE);
		header.setButtonRightOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Membership is read from the cached app info. Non-members get the membership
				// description dialog; any other member type triggers the post dialog through the
				// bus.
				GetAppInfoResult getAppInfo = appInfoStore.fetch();
				com.galratix.idol.api.entity.MemberInfo memberInfo = getAppInfo
						.getMemberInfo();
				MemberType memberType = memberInfo.getMemberType();
				if (memberType == MemberType.NONMEMBER) {
					MemberDescDialogFragment memberDescDialogFragment = new MemberDescDialogFragment();
					memberDescDialogFragment.setType(MemberDescDialogFragment.TYPE_MEMBER_DESC);
					memberDescDialogFragment.show(getActivity()
							.getSupportFragmentManager(), "dialog");
				} else {
					bus.post(new PostDialogStartEvent());
				}
			}
		});

		/** sort header post **/
		header.setLabelTitleOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getAction();
				// ACTION_DOWN highlights the sort icon and toggles the popup using bPopShow; UP or
				// CANCEL removes the highlight. Returning true consumes the gesture, so the later
				// UP and CANCEL events reach this listener.
				switch (action & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					header.getSortIcon().setSelected(true);
					if (!bPopShow) {

						bPopShow = true;
						popup.setAnimationStyle(R.anim.from_top_to_center);
						popup.show();
					} else {

						bPopShow = false;
						popup.dismiss();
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

		// Consumes every touch on the title layout and does nothing with it.
		header.setTitleLayoutOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		super.onViewCreated(view, savedInstanceState);
	}

	private void popupHeader() {
		List<TimelineSortInfo> dataDefault = new ArrayList<>();
		adapter = new TimelineSortAdapter(getActivity(), 0, dataDefault);

		// With RECENT the default top-level list is shown. Otherwise the restored key's menu is
		// expanded, its saved typeSortDate child is selected and the header shows the range.
		// Example: typeSortDate 7 gives index 2, the week label.
		if (conditions.getSortKey() == SortKey.RECENT) {
			adapter.addAll(adapter.getDataDefault());
		} else {
			posMenuShow = conditions.getSortKey().getCode();
			adapter.setSelectMenu(conditions.getTypeSortDate(), conditions
					.getSortKey().getCode());
			adapter.addItemSortHeader(conditions.getSortKey().getCode());
			header.setTitle(setRankingTopTitle(conditions.getTypeSortDate() - 5));
		}

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		popup = new ListPopupWindow(getActivity());
		popup.setAdapter(adapter);
		popup.setAnchorView(header.getTitleBackView());
		// Modal, so outside touches go to the popup rather than to the views beneath; the dismiss
		// listener then clears bPopShow.
		popup.setModal(true);
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				bPopShow = false;
			}
		});

		popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// posMenu 1 resets to RECENT over all dates. Values 2 to 5 expand or collapse that
				// menu's date children. Any other value is a date child applied to the currently
				// expanded menu.
				TimelineSortInfo data = adapter.getItem(position);
				int posMenu = data.getPosMenu();
				switch (posMenu) {
				case 1:

					/** clear adapter **/
					removeItemSortHeader();

					/** post bus **/

					conditions.setSortType(0);
					// Sort type 0 together with RECENT matches the defaults set in onCreate. The
					// event carries only the key, and updateHeader restores the all-dates title.
					conditions.setSortKey(SortKey.RECENT);

					adapter.resetSelectMenu();

					bus.post(new TimeLineSortEvent(new SortPageInfo(
							SortKey.RECENT)));

					// update UI
					popup.dismiss();
					bPopShow = false;
					updateHeader();

					// GA
					IdolApplication.sendGAEvent(context,
							context.getString(R.string.ga_ca_timeline_sort),
							context.getString(R.string.ga_ac_Click_all), "", 0);

					break;
				case 2: // print yell
					IdolApplication.sendGAEvent(context,
							context.getString(R.string.ga_ca_timeline_sort),
							context.getString(R.string.ga_ac_Click_yell), "", 0);

					clickShowMenuChild(2, adapter);
					break;
				case 3: // print comment
					clickShowMenuChild(3, adapter);
					IdolApplication.sendGAEvent(context,
							context.getString(R.string.ga_ca_timeline_sort),
							context.getString(R.string.ga_ac_Click_comment),
							"", 0);
					break;
				case 4: // print movie
					clickShowMenuChild(4, adapter);
					IdolApplication.sendGAEvent(context,
							context.getString(R.string.ga_ca_timeline_sort),
							context.getString(R.string.ga_ac_Click_video), "",
							0);
					break;
				case 5: // print pic
					clickShowMenuChild(5, adapter);
					IdolApplication.sendGAEvent(context,
							context.getString(R.string.ga_ca_timeline_sort),
							context.getString(R.string.ga_ac_Click_print), "",
							0);
					break;
				default:

					// The sort key comes from posMenuShow, the expanded parent, not from the
					// clicked child. Example: clicking posMenu 6 stores sort type 1 and
					// typeSortDate 6, and titles the header with today's label.
					conditions.setSortKey(SortKey.getByCode(posMenuShow));
					int fromDate = posMenu - 5;
					conditions.setSortType(fromDate);
                    conditions.setTypeSortDate(posMenu);
					adapter.setSelectMenu(posMenu, posMenuShow);
					/** post bus **/
					bus.post(new TimeLineSortEvent(new SortPageInfo(SortKey
							.getByCode(posMenuShow))));
					header.setTitle(setRankingTopTitle(fromDate));

					/** reload data **/
					if (Build.VERSION.SDK_INT <= 15) {
						pagerIcsController.toRefresh(getActiveGenreId(), true);
					} else {
						pagerController.toRefresh(getActiveGenreId(), true);
					}

					/** update ui sort **/
					popup.dismiss();
					bPopShow = false;
					break;
				}
			}
		});
	}

	/**
	 * Tapping a different menu makes it posMenuShow, adds its children and sets the adapter again
	 * on the popup. Tapping the menu already shown collapses back to the default items.
	 */
	public void clickShowMenuChild(int posBegin, TimelineSortAdapter adapter) {
		if (posMenuShow != posBegin) {
			posMenuShow = posBegin;
			adapter.addItemSortHeader(posMenuShow);
			popup.setAdapter(adapter);
		} else {
			removeItemSortHeader();
		}
	}

	/**
	 * Restores the default items and sets posMenuShow to 0, so the next tap on any top-level menu
	 * expands it.
	 */
	public void removeItemSortHeader() {
		/** clear adapter **/
		adapter.clear();
		adapter.addAll(adapter.getDataDefault());
		posMenuShow = 0;
	}

	/**
	 * Code of the top-level menu whose date children are listed, or 0 for none. The date-child
	 * branch reads it as the sort key code, and popupHeader sets it from a restored key.
	 */
	private int posMenuShow = 0;

    /**
     * Maps a date index (1 today, 2 week, 3 month, any other value total) plus the current sort
     * key to sort/range. The key must already be set, as the item click handler does before
     * calling. A key not in the switch yields an empty string.
     */
    public String setRankingTopTitle(int posMenuChild) {
        String sortDate = "";
        String sort = "";

        switch (posMenuChild) {
            case 1:
                sortDate = getString(R.string.timeline_top_popup_today);
                break;

            case 2:
                sortDate = getString(R.string.timeline_top_popup_week);
                break;

            case 3:
                sortDate = getString(R.string.timeline_top_popup_month);
                break;

            default:
                sortDate = getString(R.string.timeline_top_popup_total);
                break;
        }

        switch (conditions.getSortKey()) {
            case RECENT:
                sort = getString(R.string.timeline_sort_list_new);
                sort += "/" + sortDate;
                break;

            case LOVE:
                sort = getString(R.string.timeline_sort_list_yell);
                sort += "/" + sortDate;

                break;
            case COMMENT:
                sort = getString(R.string.timeline_sort_list_comment);
                sort += "/" + sortDate;
                break;

            case MOVIE:
                sort = getString(R.string.timeline_sort_list_movie);
                sort += "/" + sortDate;
                break;
            case PRINT:
                sort = getString(R.string.timeline_sort_list_print);
                sort += "/" + sortDate;
                break;
        }

        return sort;
    }

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// On release, the back key first closes an open sort popup, otherwise an open speed dial.
		// Returning false leaves every other key to the caller.
		if ((event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& bPopShow) {

			bPopShow = false;
			popup.dismiss();
			return true;
		} else if ((event.getAction() == KeyEvent.ACTION_UP && event
				.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (fabController.getState() == FloatingActionButtonController.ButtonState.OPEN)) {
			fabController.closeSpeedDial();
			return true;
		}

		return false;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Controllers are unbound for the version in use. The popup is dismissed and stripped of
		// its adapter, anchor view and click listener before the field is dropped.
		if (Build.VERSION.SDK_INT <= 15) {
			pagerIcsController.unbind();
			tabIcscontroller.unbind();
		} else {
			pagerController.unbind();
			tabcontroller.unbind();
		}
		header.unbind();
		headerOffset.unbind();
		fabController.unbind();
		if (popup != null) {
			popup.dismiss();
			bPopShow = false;
			popup.setAdapter(null);
			popup.setAnchorView(null);
			popup.setOnItemClickListener(null);
			popup = null;
		}
		isChangeFragment = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registering here and unregistering in onPause limits bus events to the resumed period.
		bus.register(this);
		headerOffset.onResume();
		fabController.onResume();

		/** tour guide show **/
		tutorialController.onResume();

		commonErrorHandler.onResume();
		if (Build.VERSION.SDK_INT <= 15) {
			tabIcscontroller.onResume();
		} else {
			tabcontroller.onResume();
		}
		final TimelineActivity timelineActivity = (TimelineActivity) getActivity();
		// Posting defers the check to a later main-loop message, after onResume returns. The
		// activity is captured and cast now, so this fragment must live in a TimelineActivity.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				routineCheck(timelineActivity);
			}
		});

		// Cleared again so a view recreated after onDestroyView reports no pending change once
		// resumed.
		isChangeFragment = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		bus.unregister(this);
		headerOffset.onPause();

		fabController.onPause();
		tutorialController.onPause();

		commonErrorHandler.onPause();

	}

	@Override
	public void onDestroy() {
		// Only the newer tab controller receives onDestroy.
		if (Build.VERSION.SDK_INT > 15) {
			tabcontroller.onDestroy();
		}
		super.onDestroy();
	}

	/**
	 * Titles the header sort/all; keys outside the switch leave the title unchanged.
	 */
	private void updateHeader() {
		switch (conditions.getSortKey()) {
		case RECENT:
			header.setTitle(getString(R.string.timeline_sort_list_new) + "/"
					+ getString(R.string.timeline_sort_list_all));
			break;
		case LOVE: // print yell
			header.setTitle(getString(R.string.timeline_sort_list_yell) + "/"
					+ getString(R.string.timeline_sort_list_all));

			break;
		case COMMENT:
			header.setTitle(getString(R.string.timeline_sort_list_comment)
					+ "/" + getString(R.string.timeline_sort_list_all));
			break;
		case MOVIE: // print movie
			header.setTitle(getString(R.string.timeline_sort_list_movie) + "/"
					+ getString(R.string.timeline_sort_list_all));
			break;
		case PRINT:
			header.setTitle(getString(R.string.timeline_sort_list_print) + "/"
					+ getString(R.string.timeline_sort_list_all));
			break;
		default:
			break;
		}
	}

	@Subscribe
	public void onCloseEvent(CloseEvent event) {
	}

	@Subscribe
	public void onTransitionEvent(TransitionEvent event) {
		// Any transition event opens the post dialog through the bus.
		bus.post(new PostDialogStartEvent());
	}

	@Subscribe
	public void onTransitionForLoginEvent(TransitionForLoginEvent event) {
		// After login, the active genre is refreshed and the activity's login refresh flag is
		// cleared.
		if (Build.VERSION.SDK_INT <= 15) {
			pagerIcsController.toRefresh(getActiveGenreId(), true);
		} else {
			pagerController.toRefresh(getActiveGenreId(), true);
		}

		((TimelineActivity) getActivity()).setLoginRefreshFlg(false);

	}

	@Override
	public TimelineSearchConditions getTimelineSearchConditions() {
		return conditions;
	}

	private void routineCheck(final TimelineActivity timelineActivity) {

		// On app start the pending dialogs are shown and the request always runs; otherwise it
		// runs only when routineCheck reports it is time.
		if (timelineActivity.isAppStart()) {
			ifNecessaryShowDialog();
		} else {
			if (!routineCheck.isTimeToCheck()) {
				return;
			}
		}

		GetAppInfoRequest request = new GetAppInfoRequest();
		request.setKey("YOUR_API_KEY");
		request.setAppId(appInfoStore.fetch().getAppId());
		request.setPlatformInfo(PlatformInfo.ANDROID);
		request.setAppVer(AppEnvironmentUtil.getAppVer());
		request.setbDate(new YMDDateTime(DateTime.now()));

		AppPreferences preferences = new AppPreferences(context);
		// Device details are sent only once a non-empty agreement version is stored.
		if (!preferences.getAgreementVer().isEmpty()) {
			request.setDeviceId(AppEnvironmentUtil.getDeviceId(context));
			request.setModel(AppEnvironmentUtil.getModel());
			request.setOsVer(AppEnvironmentUtil.getOsVer());
			request.setDeviceToken(preferences.getDeviceToken());
		}
		request.setApiVersion("2");

		// Offline, a custom toast is shown at the top of the screen and no request is made.
		if (!AppEnvironmentUtil.isConnection(context)) {
			LayoutInflater inflater = LayoutInflater.from(context
					.getApplicationContext());

			View layout = inflater
					.inflate(R.layout.toast, null);
			Toast toast = new Toast(context
					.getApplicationContext());
			toast.setView(layout);
			toast.setGravity(Gravity.TOP, 0, 0);
			toast.show();
			return;
		}

		// Results arrive on the main thread, and takeUntil stops delivery once the pause signal
		// fires.
		commonApis.getAppInfo(request).observeOn(AndroidSchedulers.mainThread())
				.takeUntil(subscriptionController.untilPause())
				.subscribe(new Action1<GetAppInfoResult>() {
					@Override
					public void call(GetAppInfoResult getAppInfoResult) {
						// A result missing either genre list, or with a zero count, is dropped
						// whole: nothing is stored and the last-check time is not updated.
						if (getAppInfoResult.getGenreList() == null
								|| getAppInfoResult.getGenreCount() == 0
								|| getAppInfoResult.getSubGenreList() == null
								|| getAppInfoResult.getSubGenreCount() == 0) {
							return;
						}
						loveInfoManager.updateLoveInfo(getAppInfoResult
								.getLoveInfo());
						timeManager.updateServerTime(getAppInfoResult
								.getCreateDatetime().getDateTime());
						appInfoStore.store(getAppInfoResult);
						final AppPreferences preferences = new AppPreferences(
                                timelineActivity);
						preferences.setPrefAppId(appInfoStore.fetch().getAppId());
						preferences.setPrefVersionName(AppEnvironmentUtil
								.getAppVer());

						// The first successful check after app start clears the activity's start
						// flag. Later checks may show the member description dialog.
						routineCheck.setLastCheckDatetime();
						if (timelineActivity.isAppStart()) {
							timelineActivity.setIsAppStart(false);
						} else {
							if (routineCheck.hasMemberDescDialog()) {
								routineCheck.showMemberDescDialog();
							}
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// Connection failures are ignored silently; any other error goes to the
						// common handler.
						if (!(throwable instanceof ConnectionFailedError)) {
							commonErrorHandler.handle(throwable);
						}
					}
				});
	}

	@Subscribe
	public void onPopCloseEvent(PopCloseEvent event) {
		// Acts only when the popup is open, keeping bPopShow and the popup in step.
		if (bPopShow) {
			bPopShow = false;
			popup.dismiss();
		}
	}

	/**
	 * Returns the genre id of the active tab from the controller set matching the API level.
	 */
	public int getActiveGenreId() {

		int activeGenreId;
		if (Build.VERSION.SDK_INT <= 15) {
			activeGenreId = tabIcscontroller.getGenreId(tabIcscontroller
					.getActive());
		} else {
			activeGenreId = tabcontroller.getGenreId(tabcontroller.getActive());
		}

		return activeGenreId;
	}

	public SortKey getSortKey() {
		return conditions.getSortKey();
	}

	public boolean isChangeFragment() {
		return isChangeFragment;
	}

	/**
	 * Each of the three dialogs is checked and shown on its own, in this order, so more than one
	 * may be requested in the same call.
	 */
	private void ifNecessaryShowDialog() {
		if (routineCheck.hasReviewDialog()) {
			routineCheck.showReviewDialog();
		}
		if (routineCheck.hasVersionUpDialog()) {
			routineCheck.showVersionUpDialog();
		}
		if (routineCheck.hasMemberDescDialog()) {
			routineCheck.showMemberDescDialog();
		}
	}
}
