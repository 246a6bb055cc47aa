/*
 * Runs one full-screen, non-cancelable dialog through several membership screens: explanation,
 * registration, login, password change, password-reset login and bonus/news agreement. The current
 * screen is an int "type" held in the arguments bundle. onCreateDialog binds every controller to
 * the same window and gives them the starting type. After that, Otto bus events drive each screen
 * change, and they arrive only between onResume and onPause. Twitter and DMM login results are
 * read from ResultManager by container class in onResume. Closing clears cached bonus data for the
 * agreement screen and posts follow-up events that depend on the host activity and the
 * second-guide preference.
 */
package com.galratix.idol.fragment.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.galratix.idol.R;
import com.galratix.idol.activity.AdvertiseActivity;
import com.galratix.idol.activity.DmmLoginWebActivity;
import com.galratix.idol.activity.TimelineActivity;
import com.galratix.idol.activity.TwitterRegistrationActivity;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.controller.BonusNewsAgreementController;
import com.galratix.idol.controller.ChangePasswordController;
import com.galratix.idol.controller.DialogTypeController;
import com.galratix.idol.controller.LoginMemberController;
import com.galratix.idol.controller.MemberDescController;
import com.galratix.idol.controller.MemberRegisterController;
import com.galratix.idol.controller.RegisterMemberController;
import com.galratix.idol.event.CloseEvent;
import com.galratix.idol.event.DmmLoginEvent;
import com.galratix.idol.event.RegisterCompleteEvent;
import com.galratix.idol.event.RegisterEvent;
import com.galratix.idol.event.RegisterFailEvent;
import com.galratix.idol.event.SecondGuideCloseEvent;
import com.galratix.idol.event.TransitionEvent;
import com.galratix.idol.event.TwitterEvent;
import com.galratix.idol.guice.commons.GuiceInjectedDialogFragment;
import com.galratix.idol.preferences.AppPreferences;
import com.galratix.idol.result.ResultContainer;
import com.galratix.idol.result.ResultManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.util.RegistLoginUtil;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class MemberDescDialogFragment extends GuiceInjectedDialogFragment {

    // 会員登録説明
    public static final int TYPE_MEMBER_DESC = 0;
    // 会員登録(ニックネーム、パスワード)
    public static final int TYPE_MEMBER_REGIST = 1;
    // ログイン(ユーザID、パスワード)
    public static final int TYPE_MEMBER_LOGIN = 2;
    // パスワード変更
    public static final int TYPE_MEMBER_CHANGE_PASSWORD = 3;
    // ニュース・ボーナス受け取り同意
    public static final int TYPE_MEMBER_BONUS_INFO_AGREEMENT = 4;
    // パスワードを忘れた場合の説明画面
    public static final int TYPE_MEMBER_RESET_BOOT_DESC = 5;
    // パスワードを忘れた場合のログイン画面
    public static final int TYPE_MEMBER_RESET_BOOT_LOGIN = 6;
    // 会員登録説明（ポイントシステム）
    public static final int TYPE_MEMBER_DESC_POINT = 7;

    @Inject
    private Bus bus;
    @Inject
    private MemberDescController memberDescController;
    @Inject
    MemberRegisterController memberRegisterController;
    @Inject
    RegisterMemberController registerMemberController;
    @Inject
    LoginMemberController loginMemberController;
    @Inject
    ResultManager resultManager;
    @Inject
    ChangePasswordController changePasswordController;
    @Inject
    DialogTypeController dialogTypeController;
    @Inject
    BonusNewsAgreementController bonusNewsAgreementController;

    //会員登録済みメンバ フラグ
    private boolean isRegisterMember;

    @Inject
    private AppInfoStore appInfoStore;

    /**
     * Starts with an empty arguments bundle so getType and setType have somewhere to keep "type".
     * A type never set reads as 0, which is TYPE_MEMBER_DESC.
     */
    public MemberDescDialogFragment() {
        setArguments(new Bundle());
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The state bundle handed to dialogTypeController here is the same one passed back to it
        // through setType in onCreateDialog.
        dialogTypeController.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // requestFeature must run before setContentView, otherwise the window throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        dialog.setContentView(R.layout.dialog_member_register);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        // With both outside touches and the back key disabled, the dialog only closes through the
        // dismiss calls in the handlers below.
        setCancelable(false);
        // Every controller binds to the same decor view, so each one works on its own widgets
        // within the single dialog_member_register layout.
        memberDescController.bind(dialog.getWindow().getDecorView());
        memberDescController.setType(getType());
        registerMemberController.bind(dialog.getWindow().getDecorView());
        loginMemberController.bind(dialog.getWindow().getDecorView());
        memberRegisterController.setDisplayType(getType());
        memberRegisterController.bind(dialog.getWindow().getDecorView());
        // Paired with memberRegisterController.unregister in onDestroy.
        memberRegisterController.register();
        changePasswordController.bind(dialog.getWindow().getDecorView());
        bonusNewsAgreementController.setType(getType());
        bonusNewsAgreementController.bind(dialog.getWindow().getDecorView());
        dialogTypeController.bind(dialog.getWindow().getDecorView());
        // This is the call that sets the shown screen, and it may use the saved bundle from a
        // recreation.
        dialogTypeController.setType(getType(), savedInstanceState);

        // Only when the dialog opens directly on the agreement screen does it check for an earlier
        // agreement and repeat it without user input.
        if (getType() == TYPE_MEMBER_BONUS_INFO_AGREEMENT) {
            GetAppInfoResult getAppInforesult = appInfoStore.fetch();
            if (RegistLoginUtil.isAgreementInfo(getActivity(), getAppInforesult)) {
                //２度目は即座に同意する
                bonusNewsAgreementController.doAssentMemberAgreement();
            }
        }
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers before the result checks, so the CloseEvent posted further down is also
        // delivered synchronously to this fragment's own onCloseEvent.
        bus.register(this);

        // 会員登録後認証
        TwitterRegistrationActivity.LoginMemberTypeResult result = resultManager.getResult(TwitterResultContainer.class);
        DmmLoginWebActivity.DmmLoginMemberTypeResult dmmResult = resultManager.getResult(DmmLoginResultContainer.class);

        // A Twitter result counts whatever its content, while a DMM result counts only with result
        // code 0. For example, a DMM result with code 1 and no Twitter result skips this whole
        // block.
        if (result != null || (dmmResult != null && dmmResult.getResultCode() == 0)) {
            // ログイン済
            if ((result != null && result.getIsLogin()) || (dmmResult != null && dmmResult.getIsLogin())) {
                // ログイン済みフラグが ON なら Home 画面更新
                setLoginRefreshFlg();
            }

            GetAppInfoResult getAppInforesult = appInfoStore.fetch();
            // Writing the type into the arguments as well lets later getType checks, such as the
            // one in onCloseEvent, see the agreement screen.
            if (RegistLoginUtil.isNext(getActivity(), getAppInforesult)) {
                //次へのflgがtrue(ボーナス・ニュースが有ればtrue)
                setType(TYPE_MEMBER_BONUS_INFO_AGREEMENT);
                // The news list is reset only when a bonus list or login bonus info exists and
                // RegistLoginUtil.isNewsList is false.
                if (RegistLoginUtil.isBonusList(getAppInforesult)
                        || RegistLoginUtil.isLoginBonusInfo(getAppInforesult)) {
                    if (!RegistLoginUtil.isNewsList(getActivity(), getAppInforesult)) {
                        //１度目のユーザだけＷＳを実行する
                        bonusNewsAgreementController.resetNewsList();
                    }
                }

                // The shown screen and memberRegisterController's display type are always switched
                // together, as in every other screen change here.
                dialogTypeController.setType(TYPE_MEMBER_BONUS_INFO_AGREEMENT);
                memberRegisterController.setDisplayType(TYPE_MEMBER_BONUS_INFO_AGREEMENT);
                if (RegistLoginUtil.isAgreementInfo(getActivity(), getAppInforesult)) {
                    //１度同意を押しているユーザはすぐにAPIコールする
                    bonusNewsAgreementController.doAssentMemberAgreement();
                }
            } else {
                // With no next screen, the dialog closes. A Twitter flow that was not a
                // registration also posts CloseEvent, using isRegisterMember as set in
                // onTwitterEvent.
                bus.post(new TransitionEvent());
                dismiss();
                if (result != null && (!isRegisterMember)) {
                    //ログインの場合はここでListにもどる
                    bus.post(new CloseEvent());
                }
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
        bonusNewsAgreementController.onPause();
        changePasswordController.onPause();
        memberRegisterController.onPause();
        registerMemberController.onPause();
    }

    @Override
    public void onDestroy() {
        memberDescController.unbind();
        registerMemberController.unbind();
        memberRegisterController.unregister();
        memberRegisterController.unbind();
        changePasswordController.unbind();
        dialogTypeController.unbind();
        bonusNewsAgreementController.unbind();
        super.onDestroy();
    }

    /**
     * Reads the stored screen type, giving 0 (TYPE_MEMBER_DESC) when the key is absent.
     */
    public int getType() {
        return getArguments().getInt("type");
    }

    /**
     * Only updates the bundle and does not change the shown screen. Callers also call
     * dialogTypeController.setType for that.
     */
    public void setType(int type) {
        getArguments().putInt("type", type);
    }

    @Subscribe
    public void onTwitterEvent(TwitterEvent event) {
        // Kept in a field because the decision that uses it happens in onResume, after
        // TwitterRegistrationActivity returns.
        isRegisterMember = event.getIsRegisterMember();

        // Twitter ボタン押下時
        Intent intent = TwitterRegistrationActivity.newIntent(
                getActivity(),
                new TwitterResultContainer(),
                isRegisterMember);
        startActivity(intent);
    }

    @Subscribe
    public void onDmmLoginEvent(DmmLoginEvent event) {
        // The container instance given here is how the DMM result reaches ResultManager, where
        // onResume finds it by DmmLoginResultContainer.class.
        startActivity(DmmLoginWebActivity.newIntent(getActivity(),
                new DmmLoginResultContainer(),
                event.getEventType()));
    }

    @Subscribe
    public void onRegisterEvent(RegisterEvent event) {

        // Maps apiType 0, 1 and 2 to the registration, login and password-reset login screens, and
        // ignores other values. The arguments "type" is not updated, so getType keeps its previous
        // value.
        switch (event.getApiType()) {
            case 0:
                dialogTypeController.setType(TYPE_MEMBER_REGIST);
                memberRegisterController.setDisplayType(TYPE_MEMBER_REGIST);

                break;
            case 1:
                dialogTypeController.setType(TYPE_MEMBER_LOGIN);
                memberRegisterController.setDisplayType(TYPE_MEMBER_LOGIN);

                break;
            case 2:
                dialogTypeController.setType(TYPE_MEMBER_RESET_BOOT_LOGIN);
                memberRegisterController.setDisplayType(TYPE_MEMBER_RESET_BOOT_LOGIN);

                break;
            default:
                break;
        }

    }

    @Subscribe
    public void onCloseEvent(CloseEvent event) {

        // Dismisses first, then works out the follow-up. The cache and event steps still depend on
        // getType and getActivity.
        dismiss();
        if (getType() == MemberDescDialogFragment.TYPE_MEMBER_BONUS_INFO_AGREEMENT) {
            GetAppInfoResult getAppInforesult = appInfoStore.fetch();
            //ボーナス・ニュース同意画面を見ていれば、キャッシュはクリアする
            getAppInforesult.setBonusList(null);
            getAppInforesult.setLoginBonusInfo(null);
            this.appInfoStore.store(getAppInforesult);
        }

        // The second-guide flag takes priority. For example, with the flag on and type
        // TYPE_MEMBER_LOGIN, nothing is posted and the host activity checks are skipped.
        if (new AppPreferences(getActivity()).getSecondGuideFlg()) {
            //セカンドガイドフラグが有効の場合は次にいくためのイベントを発行する。
            if (getType() == MemberDescDialogFragment.TYPE_MEMBER_BONUS_INFO_AGREEMENT) {
                bus.post(new SecondGuideCloseEvent());
            }
        } else if (getActivity() instanceof TimelineActivity) {

            // On a Timeline or Advertise host, TransitionEvent is posted only for the agreement
            // screen and only after setLoginRefreshFlg has marked a login.
            if (getType() == MemberDescDialogFragment.TYPE_MEMBER_BONUS_INFO_AGREEMENT &&
                    (((TimelineActivity) getActivity()).getLoginRefreshFlg())) {
                bus.post(new TransitionEvent());
            }
        } else if (getActivity() instanceof AdvertiseActivity) {
            if (getType() == MemberDescDialogFragment.TYPE_MEMBER_BONUS_INFO_AGREEMENT &&
                    (((AdvertiseActivity) getActivity()).getLoginRefreshFlg())) {
                bus.post(new TransitionEvent());
            }
        }
    }

    @Subscribe
    public void onRegisterCompleteEvent(RegisterCompleteEvent event) {

        // Picks a toast message and an optional next screen from apiType. Types 1 and 4 always go
        // on to password change, types 0 and 2 go to the agreement screen only when
        // RegistLoginUtil.isNext is true, and other values close the dialog.
        GetAppInfoResult getAppInforesult = appInfoStore.fetch();
        boolean nextFlg = false;
        int nextType = TYPE_MEMBER_DESC;
        String message = null;

        switch (event.getApiType()) {
            case 0:
                message = getString(R.string.message_register_complete);
                if (RegistLoginUtil.isNext(getActivity(), getAppInforesult)) {
                    //次へのflgがtrue(ボーナス・ニュースが有ればtrue)
                    nextFlg = true;
                    nextType = TYPE_MEMBER_BONUS_INFO_AGREEMENT;
                }

                break;
            case 1:

                // A login (apiType 1) marks the host for a refresh even though the dialog stays
                // open for the password change.
                setLoginRefreshFlg();

                message = getResources().getString(R.string.message_login_complete);
                nextFlg = true;
                nextType = TYPE_MEMBER_CHANGE_PASSWORD;

                break;
            case 2:
                message = getResources().getString(R.string.message_change_password_complete);
                if (RegistLoginUtil.isNext(getActivity(), getAppInforesult)) {
                    nextFlg = true;
                    nextType = TYPE_MEMBER_BONUS_INFO_AGREEMENT;
                }

                break;
            case 4:
                message = getResources().getString(R.string.message_login_complete);
                nextFlg = true;
                nextType = TYPE_MEMBER_CHANGE_PASSWORD;

                break;
            default:
                break;
        }

        // The toast is shown before the branch, so it appears whether the dialog moves on or
        // closes.
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

        if (nextFlg) {
            if (nextType == TYPE_MEMBER_BONUS_INFO_AGREEMENT) {

                // Only the agreement step writes the arguments type. After the password-change
                // step, getType still returns the earlier value.
                setType(TYPE_MEMBER_BONUS_INFO_AGREEMENT);
                if (RegistLoginUtil.isBonusList(getAppInforesult)
                        || RegistLoginUtil.isLoginBonusInfo(getAppInforesult)) {
                    if (!RegistLoginUtil.isNewsList(getActivity(), getAppInforesult)) {
                        //１度目のユーザだけＷＳを実行する
                        bonusNewsAgreementController.resetNewsList();
                    }
                }
            }

            dialogTypeController.setType(nextType);
            memberRegisterController.setDisplayType(nextType);

            // This step has to run after the display type is set, so an earlier agreement is
            // repeated at once on the newly shown agreement screen.
            if (nextType == TYPE_MEMBER_BONUS_INFO_AGREEMENT) {
                if (RegistLoginUtil.isAgreementInfo(getActivity(), getAppInforesult)) {
                    //１度同意を押しているユーザはすぐにAPIコールする
                    bonusNewsAgreementController.doAssentMemberAgreement();
                }
            }
        } else {
            // Example: apiType 2 with RegistLoginUtil.isNext false shows the password message,
            // then dismisses and posts TransitionEvent.
            dismiss();
            bus.post(new TransitionEvent());

            if (event.getApiType() == 4) {
                bus.post(new CloseEvent());
            }
        }
    }

    @Subscribe
    public void onRegisterFailEvent(RegisterFailEvent event) {

        // Failures flagged as leading to login show no alert. All others show the event's message
        // in an AlertDialogFragment with a close button, tagged "dialog".
        if (!event.isToLogin()) {
            AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
            alertDialogFragment.setMessage(event.getMessage());
            alertDialogFragment.setPositiveString(getActivity().getString(R.string.dialog_close));
            alertDialogFragment.show(getActivity().getSupportFragmentManager(), "dialog");
        }
    }

    // 会員登録画面からの遷移後、ログイン済みとなったらログイン済みフラグを ON にする（タイムライン更新のため）
    private void setLoginRefreshFlg() {
        // Only TimelineActivity and AdvertiseActivity carry this flag. With any other host
        // activity, the call does nothing.
        if (getActivity() instanceof TimelineActivity) {
            ((TimelineActivity) getActivity()).setLoginRefreshFlg(true);
        } else if (getActivity() instanceof AdvertiseActivity) {
            ((AdvertiseActivity) getActivity()).setLoginRefreshFlg(true);
        }
    }

    /**
     * Its class is the ResultManager lookup key in onResume, and a new instance is handed to
     * TwitterRegistrationActivity in onTwitterEvent.
     */
    public static class TwitterResultContainer extends ResultContainer<TwitterRegistrationActivity.LoginMemberTypeResult> {
    }

    /**
     * ResultContainer
     * ログインメンバの種別の結果コンテナ
     */
    public static class DmmLoginResultContainer extends ResultContainer<DmmLoginWebActivity.DmmLoginMemberTypeResult> {

    }

}
