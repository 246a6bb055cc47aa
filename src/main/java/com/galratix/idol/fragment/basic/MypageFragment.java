/*
 * Shows the user's my page in one of two forms, chosen once by member type. onCreate reads app
 * info and sets useIdol, which then selects the layout and whether each lifecycle call goes to
 * MypageIdolController or MypageController. The header offset, fab and recovery yell controllers
 * are bound in both cases, and the recovery controller is passed to whichever page controller is
 * active. Each onResume also checks for a stored login result and may show the bonus agreement
 * dialog.
 */
package com.galratix.idol.fragment.basic;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.R;
import com.galratix.idol.activity.DmmLoginWebActivity;
import com.galratix.idol.activity.TimelineActivity;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.type.MemberType;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.controller.FloatingActionButtonController;
import com.galratix.idol.controller.Header.HeaderOffsetController;
import com.galratix.idol.controller.MypageController;
import com.galratix.idol.controller.MypageIdolController;
import com.galratix.idol.controller.RecoveryYellController;
import com.galratix.idol.event.PostDialogStartEvent;
import com.galratix.idol.event.TransitionEvent;
import com.galratix.idol.event.TransitionForLoginEvent;
import com.galratix.idol.fragment.dialog.MemberDescDialogFragment;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.galratix.idol.preferences.AppPreferences;
import com.galratix.idol.result.ResultManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.util.RegistLoginUtil;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class MypageFragment extends GuiceInjectedFragment {

    @Inject
    Context context;

    @Inject
    private MypageController mypageController;

    @Inject
    private MypageIdolController mypageIdolController;

    @Inject
    FloatingActionButtonController fabController;

    @Inject
    private Bus bus;

    @Inject
    AppInfoStore appInfoStore;
    /**
     * App info as read in onCreate; it decides useIdol.
     */
    private GetAppInfoResult fetch;

    @Inject
    private RecoveryYellController recoveryYellController;

    @Inject
    HeaderOffsetController headerOffset;

    /**
     * Set only in onCreate. A later change of member type is not seen until onCreate runs again,
     * and every branch below relies on this value.
     */
    private boolean useIdol = false;

    @Inject
    ResultManager resultManager;

    // ----------------------------------------
    //
    // GuiceInjectedFragment method
    //
    // ----------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        fetch = appInfoStore.fetch();
        // Only MemberType.IDOL selects the idol controller and layout; every other type uses the
        // standard ones.
        useIdol = fetch.getMemberInfo().getMemberType() == MemberType.IDOL;

        if(useIdol){
            mypageIdolController.onCreate(savedInstanceState,getActivity().getIntent());
        }else{
            useIdol=false;
            mypageController.onCreate(savedInstanceState, getActivity().getIntent());
        }

        // GA analytics
        IdolApplication.sendGAScreen(context,context.getString(R.string.ga_sc_my_page));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // A fresh point header view is inflated on each save and handed to the active controller
        // along with the bundle.
        View pointHeaderView = View.inflate(context, R.layout.row_point_header_layout, null);

        if(useIdol){
            mypageIdolController.onSaveInstanceState(outState, pointHeaderView);
        }else{
            mypageController.onSaveInstanceState(outState, pointHeaderView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout must match the controller chosen in onCreate, because that controller binds
        // to this view.
        if(useIdol){
            return inflater.inflate(R.layout.fragment_mypage_idol, null);
        }else{
            return inflater.inflate(R.layout.fragment_mypage, null);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        headerOffset.bind(view);
        fabController.bind(view);
        // Bound before it is passed to the active page controller below, so that controller
        // receives an already bound instance.
        recoveryYellController.bind(view);

        if(useIdol){
            mypageIdolController.bind(view);
        }else{
            mypageController.bind(view);
        }

        if(useIdol){
            mypageIdolController.setRecoveryYellController(recoveryYellController);
        }else{
            mypageController.setRecoveryYellController(recoveryYellController);
        }

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        headerOffset.onResume();
        fabController.onResume();

        if(useIdol){
            mypageIdolController.onResume();
        }else{
            mypageController.onResume();
        }

        bus.register(this);


        // Looks up the login result stored under the dialog's result container class; null means
        // there is nothing pending.
        DmmLoginWebActivity.DmmLoginMemberTypeResult result = resultManager
                .getResult(MemberDescDialogFragment.DmmLoginResultContainer.class);

        if (result != null) {
            // Proceeds only on result code 0, and only when RegistLoginUtil.isNext allows the next
            // step.
            if (result.getResultCode() == 0) {
                GetAppInfoResult appInfoResult = appInfoStore.fetch();

                if (RegistLoginUtil.isNext(getActivity(), appInfoResult)) {
                    // The stored news id is reset to 0 when there is a bonus list or login bonus
                    // info but no news list.
                    if (RegistLoginUtil.isBonusList(appInfoResult) ||
                            RegistLoginUtil.isLoginBonusInfo(appInfoResult)) {
                        if (!RegistLoginUtil.isNewsList(getActivity(), appInfoResult)) {
                            AppPreferences appPreferences = new AppPreferences(getActivity());
                            appPreferences.setNewsId(0);
                        }
                    }
                    // Shows the bonus information agreement dialog for this successful login
                    // result.
                    MemberDescDialogFragment df = new MemberDescDialogFragment();
                    df.setType(MemberDescDialogFragment.TYPE_MEMBER_BONUS_INFO_AGREEMENT);
                    df.show(getActivity().getSupportFragmentManager(), "dialog");
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        headerOffset.onPause();
        fabController.onPause();

        if(useIdol){
            mypageIdolController.onPause();
        }else{
            mypageController.onPause();
        }

        bus.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        headerOffset.unbind();
        fabController.unbind();

        if(useIdol){
            mypageIdolController.unbind();
        }else{
            mypageController.unbind();
        }
        recoveryYellController.unbind();
    }

    @Override
    public void onDestroy() {

        // The active controller is destroyed before the base class finishes destruction.
        if(useIdol){
            mypageIdolController.onDestroy();
        }else{
            mypageController.onDestroy();
        }
        super.onDestroy();
    }

    @Subscribe
    public void onTransitionForLoginEvent(TransitionForLoginEvent event) {
        // Both page controllers are refreshed on login, then the host TimelineActivity's login
        // refresh flag is cleared; the cast requires that host type.
        mypageController.loginRefresh();
        mypageIdolController.loginRefresh();
        ((TimelineActivity) getActivity()).setLoginRefreshFlg(false);
    }

    /**
     * 投稿ダイアログの表示イベントを送る
     * @param event イベント
     */
    @Subscribe
    public void onMypageFragment(TransitionEvent event) {

        // Turns a TransitionEvent into a request to open the post dialog.
        bus.post(new PostDialogStartEvent());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Back-key release closes an open speed dial and consumes the key; otherwise false lets
        // the caller handle back.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (fabController.getState() == FloatingActionButtonController.ButtonState.OPEN) {
                fabController.closeSpeedDial();
                return true;
            }
        }
        return false;
    }
}
