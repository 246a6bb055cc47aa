/*
 * Shows two favorite lists in a pager, with a sort menu that opens from the header title. onCreate
 * restores the SortKey, or falls back to RECENT, and builds both pages with that key.
 * onViewCreated binds the header, offset, fab, pager and tab controllers to the view and builds a
 * ListPopupWindow of sort choices. Choosing one posts a TimeLineSortEvent with the key and the
 * active tab, and setFavoriteTopTitle retitles the header and stores the key that
 * onSaveInstanceState saves. Bus events arrive only between onResume and onPause.
 */
package com.galratix.idol.fragment.basic;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;

import com.galratix.idol.R;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.type.MemberType;
import com.galratix.idol.api.type.SortKey;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.controller.Favorite.FavoritePagerController;
import com.galratix.idol.controller.Favorite.FavoriteTabController;
import com.galratix.idol.controller.FloatingActionButtonController;
import com.galratix.idol.controller.Header.HeaderController;
import com.galratix.idol.controller.Header.HeaderOffsetController;
import com.galratix.idol.entity.TimelineSortInfo;
import com.galratix.idol.event.PostDialogStartEvent;
import com.galratix.idol.event.TimeLineSortEvent;
import com.galratix.idol.event.TransitionEvent;
import com.galratix.idol.fragment.dialog.MemberDescDialogFragment;
import com.galratix.idol.fragment.provider.FavoriteFavoriteListFragmentProvider;
import com.galratix.idol.fragment.provider.FavoriteLoveListFragmentProvider;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.galratix.idol.page.SortPageInfo;
import com.galratix.idol.page.StartPageInfo;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.util.FragmentUtil;
import com.galratix.idol.view.custom.TimelineSortAdapter;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import jp.co.belsatro.commons.scroll.PopCloseEvent;

public class FavoriteFragment extends GuiceInjectedFragment {

    /**
     * Bundle key for the sort key in this fragment's saved state; FavoriteLoveListFragment also
     * reads its SortKey argument under this key.
     */
    public static final String BUNDLE_KEY_SORT_TYPE = "sort_type";

    @Inject
    private Bus          bus;

    @Inject
    private AppInfoStore appInfoStore;

    @Inject
    Context              context;

    @Inject
    Activity             activity;

    @Inject
    private HeaderController header;

    @Inject
    private HeaderOffsetController headerOffset;

    @Inject
    private FloatingActionButtonController fabController;

    @Inject
    private FavoritePagerController pagerController;

    @Inject
    private FavoriteTabController tabcontroller;

    /**
     * Created in onViewCreated and set to null in onDestroyView, so it exists only while a view is
     * bound.
     */
    private ListPopupWindow popup;

    /**
     * True while the sort popup is treated as open. Every toggle and dismiss path updates it, and
     * the dismiss listener resets it when the popup closes by other means, such as a tap outside.
     */
    private boolean bPopShow;

    /**
     * The current sort choice. onCreate sets it, setFavoriteTopTitle overwrites it on each menu
     * pick, and onSaveInstanceState persists it.
     */
    private SortKey sortKey;

    // ----------------------------------------
    //
    // GuiceInjectedFragment method
    //
    // ----------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // On recreation the child fragment manager is cleared before the pager is set up again
        // with fresh providers seeded with the restored key.
        if (savedInstanceState != null) {
            FragmentUtil.removeAllFragments(getChildFragmentManager());
            sortKey = (SortKey)savedInstanceState.getSerializable(BUNDLE_KEY_SORT_TYPE);
        } else {
            // A first creation with no saved state starts on SortKey.RECENT.
            sortKey = SortKey.RECENT;
        }

        // The add order fixes the tab indices: 0 is the favorite list and 1 is the love list. The
        // item-click handler and getSelectedTab rely on these indices.
        ArrayList<StartPageInfo> frags = new ArrayList<StartPageInfo>();

        frags.add(new StartPageInfo(getString(R.string.favorite_tab_1),
                new FavoriteFavoriteListFragmentProvider(sortKey)));
        frags.add(new StartPageInfo(getString(R.string.favorite_tab_2),
                new FavoriteLoveListFragmentProvider(sortKey)));

        // The pager gets the same saved state and child manager that were just cleared, so it can
        // rebuild its pages from the providers.
        pagerController.onCreate(savedInstanceState, getChildFragmentManager(), frags, getActivity());
        tabcontroller.onCreate(getString(R.string.favorite_tab_1), getString(R.string.favorite_tab_2));

        // GA analytics
        IdolApplication.sendGAScreen(context,context.getString(R.string.ga_sc_favorite));

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        outState.putSerializable(BUNDLE_KEY_SORT_TYPE, sortKey);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_favorite, null);
    }

    @Override
    public void onViewCreated(final View view, Bundle bundle) {

        // The controllers must be bound before setTab and before header.getTitleBackView and
        // getSortIcon are used further down.
        header.bind(view);
        headerOffset.bind(view);
        fabController.bind(view);
        pagerController.bind(view);
        tabcontroller.bind(view);

        pagerController.setTab(tabcontroller, this.getActivity());

        Bitmap newBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sort_new);
        Bitmap yellBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sort_heart);
        Bitmap commentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sort_message);
        Bitmap moviebitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sort_video);
        Bitmap printBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sort_print);

        // Adapter positions follow the add order below: 0 is RECENT, 1 is LOVE, 2 is COMMENT and 3
        // is MOVIE. They match the cases in the item-click switch.
        List<TimelineSortInfo> list = new ArrayList<TimelineSortInfo>();

        TimelineSortInfo newListInfo = new TimelineSortInfo();
        newListInfo.setImageData(newBitmap);
        newListInfo.setTextData(getString(R.string.timeline_sort_list_new));

        TimelineSortInfo yellListInfo = new TimelineSortInfo();
        yellListInfo.setImageData(yellBitmap);
        yellListInfo.setTextData(getString(R.string.timeline_sort_list_yell));

        TimelineSortInfo commentListInfo = new TimelineSortInfo();
        commentListInfo.setImageData(commentBitmap);
        commentListInfo.setTextData(getString(R.string.timeline_sort_list_comment));

        TimelineSortInfo movieListInfo = new TimelineSortInfo();
        movieListInfo.setImageData(moviebitmap);
        movieListInfo.setTextData(getString(R.string.timeline_sort_list_movie));

        TimelineSortInfo printListInfo = new TimelineSortInfo();
        printListInfo.setImageData(printBitmap);
        printListInfo.setTextData(getString(R.string.timeline_sort_list_print));

        // プリント項目は一覧に含めない
        list.add(newListInfo);
        list.add(yellListInfo);
        list.add(commentListInfo);
        list.add(movieListInfo);

        // The list holds the four entries added above, in that order.
        TimelineSortAdapter adapter = new TimelineSortAdapter(getActivity(), 0, list);
        popup = new ListPopupWindow(getActivity());
        popup.setAdapter(adapter);
        // The popup drops down from the header's title back view. Modal mode makes it take touches
        // until it is dismissed.
        popup.setAnchorView(header.getTitleBackView());
        popup.setModal(true);
        // Resets bPopShow whenever the popup closes, including dismissals that no handler here
        // triggered.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bPopShow = false;
            }
        });

        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

                // The analytics category depends on the active tab: index 0 uses the favorite-sort
                // category, and any other index uses the yell-article-sort category.
                String GA_Category = "";

                int item = tabcontroller.getActive();
                if (item == 0) {
                    GA_Category = context.getString(R.string.ga_ca_favorite_sort);
                } else {
                    GA_Category = context.getString(R.string.ga_ca_yell_article_sort);
                }

                // Each case posts the chosen key together with the tab index, closes the popup,
                // then retitles the header and stores the key. For example, tapping position 2
                // while tab 1 is active posts COMMENT with item 1 and sets the comment label as
                // the title.
                switch (position) {
                    case 0:
                        bus.post(new TimeLineSortEvent(new SortPageInfo(SortKey.RECENT), item));
                        bPopShow = false;
                        popup.dismiss();
                        setFavoriteTopTitle(SortKey.RECENT);

                        IdolApplication.sendGAEvent(context,GA_Category, context.getString(R.string.ga_ac_Click_all), "", 0);
                        break;
                    case 1:
                        bus.post(new TimeLineSortEvent(new SortPageInfo(SortKey.LOVE), item));
                        bPopShow = false;
                        popup.dismiss();
                        setFavoriteTopTitle(SortKey.LOVE);

                        IdolApplication.sendGAEvent(context,GA_Category, context.getString(R.string.ga_ac_Click_yell), "", 0);
                        break;
                    case 2:
                        bus.post(new TimeLineSortEvent(new SortPageInfo(SortKey.COMMENT), item));
                        bPopShow = false;
                        popup.dismiss();
                        setFavoriteTopTitle(SortKey.COMMENT);

                        IdolApplication.sendGAEvent(context, GA_Category, context.getString(R.string.ga_ac_Click_comment), "", 0);
                        break;
                    case 3:
                        bus.post(new TimeLineSortEvent(new SortPageInfo(SortKey.MOVIE), item));
                        bPopShow = false;
                        popup.dismiss();
                        setFavoriteTopTitle(SortKey.MOVIE);

                        IdolApplication.sendGAEvent(context, GA_Category, context.getString(R.string.ga_ac_Click_video), "", 0);
                        break;
                    case 4:
                        bus.post(new TimeLineSortEvent(new SortPageInfo(SortKey.PRINT), item));
                        bPopShow = false;
                        popup.dismiss();
                        setFavoriteTopTitle(SortKey.PRINT);

                        IdolApplication.sendGAEvent(context, GA_Category, context.getString(R.string.ga_ac_Click_print), "", 0);
                        break;
                    default:
                        break;
                }
            }
        });

        // Restores the header title to the current key, which matters after the view is recreated
        // with a restored key.
        setFavoriteTopTitle(sortKey);

        header.getSortIcon().setVisibility(View.VISIBLE);

        header.setButtonRightVisibility(View.VISIBLE);
        header.setButtonRightOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Reads the member type from cached app info. A NONMEMBER gets the member
                // explanation dialog with type 0; every other member type posts a
                // PostDialogStartEvent.
                GetAppInfoResult result = appInfoStore.fetch();

                // ゲストの場合は会員説明ダイアログを表示
                if (result.getMemberInfo().getMemberType() == MemberType.NONMEMBER) {
                    MemberDescDialogFragment df = new MemberDescDialogFragment();
                    df.setType(0);

                    df.show(getActivity().getSupportFragmentManager(), "dialog");

                } else {
                    //投稿ダイアログ
                    bus.post(new PostDialogStartEvent());
                }
            }
        });

        // A click on the title toggles the popup and keeps bPopShow in step.
        header.setLabelTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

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

        // Highlights the sort icon while the title is pressed and toggles the popup on
        // ACTION_DOWN. Returning true consumes every touch event the listener receives.
        header.setLabelTitleOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                int action = event.getAction();

                // Masking removes the pointer-index bits, so multi-touch action codes still match
                // the plain constants.
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        header.getSortIcon().setSelected(false);
                        break;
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

                }
                return true;
            }
        });

        // The base class runs only after all the controllers and listeners are set up.
        super.onViewCreated(view, bundle);
    }

    /**
     * キーイベントをハンドルします。
     * @param event KeyEvent
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // On back-key release an open popup is closed first. Otherwise an open speed dial is
        // closed. Either case returns true to consume the key; false lets the caller handle back
        // normally.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (bPopShow) {
                bPopShow = false;
                popup.dismiss();
                return true;
            }
        }
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (fabController.getState() == FloatingActionButtonController.ButtonState.OPEN) {
                fabController.closeSpeedDial();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // After the controllers are unbound, the popup is dismissed and its adapter, anchor and
        // listener are cleared so it keeps no reference to the destroyed view.
        pagerController.unbind();
        tabcontroller.unbind();
        header.unbind();
        headerOffset.unbind();
        fabController.unbind();

        // bPopShow is cleared here too, so a recreated view starts with the menu closed.
        if (popup != null) {
            popup.dismiss();
            bPopShow = false;
            popup.setAdapter(null);
            popup.setAnchorView(null);
            popup.setOnItemClickListener(null);
            popup = null;
        }

    }

    /**
     * Shows a modal alert with the given message. It cannot be cancelled by back or an outside
     * tap, so the OK button is the only way to dismiss it. It needs an Activity for the builder.
     */
    public static void setDialogError(Activity activity, String erroeMessage) {
        AlertDialog.Builder dialogBulilder = new AlertDialog.Builder(activity);
        dialogBulilder.setMessage(erroeMessage);
        dialogBulilder.setCancelable(false);
        dialogBulilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        dialogBulilder.create().show();
    }

    @Override
    public void onResume() {

        super.onResume();
        // sortKey is normally set in onCreate; this guard still falls back to RECENT before
        // titling the header.
        if(sortKey==null){
            sortKey = SortKey.RECENT;
        }
        setFavoriteTopTitle(sortKey);

        headerOffset.onResume();
        fabController.onResume();
        // Registering only while resumed means PopCloseEvent and TransitionEvent are ignored in
        // the background. The unregister call in onPause pairs with this.
        bus.register(this);
    }

    @Override
    public void onPause() {

        super.onPause();
        headerOffset.onPause();
        fabController.onPause();
        bus.unregister(this);
    }

    /**
     * ピンで選択した項目のラベル名を変更する
     * @param sort
     */
    public void setFavoriteTopTitle(SortKey sort) {

        // Storing the key here keeps the saved state and onResume in line with the last choice. A
        // key outside the five checked below changes only sortKey and leaves the title as it was.
        sortKey = sort;

        if (sort.equals(SortKey.RECENT)) {
            header.setTitle(getString(R.string.timeline_sort_list_new));
        } else if (sort.equals(SortKey.LOVE)) {
            header.setTitle(getString(R.string.timeline_sort_list_yell));
        } else if (sort.equals(SortKey.COMMENT)) {
            header.setTitle(getString(R.string.timeline_sort_list_comment));
        } else if (sort.equals(SortKey.MOVIE)) {
            header.setTitle(getString(R.string.timeline_sort_list_movie));
        } else if (sort.equals(SortKey.PRINT)){
            header.setTitle(getString(R.string.timeline_sort_list_print));
        }
    }

    @Subscribe
    public void onPopCloseEvent(PopCloseEvent event) {

        // Acts only when the popup is open, so repeated close events do nothing.
        if (bPopShow) {
            bPopShow = false;
            popup.dismiss();
        }
    }

    /**
     * 投稿ダイアログの表示イベントを送る
     * @param event イベント
     */
    @Subscribe
    public void onFavoriteFragment(TransitionEvent event) {

        // Turns a TransitionEvent into a request to open the post dialog.
        bus.post(new PostDialogStartEvent());
    }

    /**
     * 現在選択されているタブを返す。<br/>
     * @return int
     */
    public int getSelectedTab() {
        // Returns 0 for the favorite list and 1 for the love list, per the page order set in
        // onCreate.
        return tabcontroller.getActive();
    }
}
