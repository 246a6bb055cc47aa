/*
 * Turns button clicks into bus events and does nothing more: it never waits for a result. Its only
 * state is the dialog type, and of its values only TYPE_MEMBER_RESET_BOOT_DESC changes what is
 * posted, so setType must run before the clicks it should affect.
 */
package com.galratix.idol.controller;

import com.galratix.idol.event.DmmLoginEvent;
import com.galratix.idol.event.RegisterEvent;
import com.galratix.idol.event.TwitterEvent;
import com.galratix.idol.fragment.dialog.MemberDescDialogFragment;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

/**
 * 会員登録ダイアログの説明画面(会員登録説明・パスワードを忘れた場合の説明)のボタンのコントローラ
 * 各ボタンはイベントを送り、画面の切り替えや外部認証は MemberDescDialogFragment が行う。
 * 説明画面ではメール・Twitter・DMM での新規登録とメールでのログイン、
 * パスワードを忘れた場合の説明画面ではメール・Twitter・DMM でのログインを選べる。
 */
public class MemberDescController extends AbstractController {

    @Inject
    private Bus bus;

    /** ダイアログの種類(MemberDescDialogFragment.TYPE_*) */
    private int type = MemberDescDialogFragment.TYPE_MEMBER_DESC;

    /**
     * Nothing to set up: MemberDescController_ViewBinding wires the buttons, and this controller
     * keeps no view fields.
     */
    @Override
    protected void onPostBindingView() {
    }

    @Override
    protected void onPreUnbindingView() {
    }

    public void setType(int type) {
        this.type = type;
    }

    private boolean isResetBoot() {
        return type == MemberDescDialogFragment.TYPE_MEMBER_RESET_BOOT_DESC;
    }

    /**
     * メールアドレスで新規登録
     */
    void onMailRegistClick() {
        RegisterEvent event = new RegisterEvent();
        event.setApiType(RegisterEvent.REGIST);
        bus.post(event);
    }

    /**
     * メールアドレスでログイン。パスワードを忘れた場合の説明画面からはリセット起動のログインになる。
     */
    void onMailLoginClick() {
        RegisterEvent event = new RegisterEvent();
        // With type TYPE_MEMBER_RESET_BOOT_DESC the event carries RESET_BOOT_LOGIN; any other
        // type, including the default, gives LOGIN.
        event.setApiType(isResetBoot() ? RegisterEvent.RESET_BOOT_LOGIN : RegisterEvent.LOGIN);
        bus.post(event);
    }

    /**
     * Twitter で新規登録(登録済みならログイン)。パスワードを忘れた場合はログイン。
     */
    void onTwitterClick() {
        // The flag is true for every type except the reset-boot description, where it is false.
        bus.post(new TwitterEvent(!isResetBoot()));
    }

    /**
     * DMM で新規登録(登録済みならログイン)。パスワードを忘れた場合はリセット起動のログイン。
     */
    void onDmmClick() {
        // Only the reset-boot description picks TYPE_RESET_BOOT_LOGIN; every other type posts
        // TYPE_REGIST.
        bus.post(new DmmLoginEvent(isResetBoot() ? DmmLoginEvent.TYPE_RESET_BOOT_LOGIN : DmmLoginEvent.TYPE_REGIST));
    }
}
