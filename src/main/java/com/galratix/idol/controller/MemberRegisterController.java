/*
 * Coordinates the mail form across binding, input and results. Binding sets the three view fields,
 * then onPostBindingView records the button's original text and attaches one watcher to both
 * fields. Each edit re-validates and enables or disables the button; a click re-validates and
 * dispatches by displayType. Bus registration is separate from view binding, so the failure
 * handler can run after the views are cleared.
 */
package com.galratix.idol.controller;

import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.galratix.idol.R;
import com.galratix.idol.event.RegisterFailEvent;
import com.galratix.idol.fragment.dialog.MemberDescDialogFragment;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

/**
 * 会員登録ダイアログのメールアドレス・パスワード入力画面のコントローラ
 * 表示種別が会員登録なら会員登録API、ログインならログインAPI、パスワードを忘れた場合のログインなら
 * リセット起動のログイン(APIタイプ4)を呼ぶ。結果は RegisterCompleteEvent / RegisterFailEvent で通知される。
 */
public class MemberRegisterController extends AbstractController {

    /** LoginMemberController に渡すAPIタイプ: メールでのログイン */
    private static final int API_TYPE_LOGIN = 1;
    /** LoginMemberController に渡すAPIタイプ: パスワードを忘れた場合のログイン */
    private static final int API_TYPE_RESET_BOOT_LOGIN = 4;

    @Inject
    private FragmentActivity activity;
    @Inject
    private Bus bus;
    @Inject
    private RegisterMemberController registerMemberController;
    @Inject
    private LoginMemberController loginMemberController;

    // MemberRegisterController_ViewBinding が設定する
    EditText mailAddress;
    EditText password;
    Button registerButton;

    /** 表示種別(MemberDescDialogFragment.TYPE_*) */
    private int displayType = MemberDescDialogFragment.TYPE_MEMBER_DESC;

    /** 登録・ログインボタンの元の文言(会員登録) */
    private CharSequence registerButtonText;

    /**
     * One watcher serves both fields; any edit re-runs the checks on both, so the button state
     * reflects each field's latest text.
     */
    private final TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateButtonState();
        }
    };

    @Override
    protected void onPostBindingView() {
        // Must be read before updateButtonText, which may replace the text with the login label;
        // otherwise the register label could not be restored when the type changes back.
        registerButtonText = registerButton.getText();
        mailAddress.addTextChangedListener(inputWatcher);
        password.addTextChangedListener(inputWatcher);
        // Runs once now because the watcher fires only on later edits, so text already in the
        // fields is judged immediately.
        updateButtonState();
        updateButtonText();
    }

    @Override
    protected void onPreUnbindingView() {
        if (mailAddress != null) {
            mailAddress.removeTextChangedListener(inputWatcher);
        }
        if (password != null) {
            password.removeTextChangedListener(inputWatcher);
        }
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
        // Before binding the button is null; onPostBindingView later applies the stored
        // displayType, so setDisplayType may be called before or after binding.
        if (registerButton != null) {
            updateButtonText();
        }
    }

    /**
     * Registered from dialog creation until it is destroyed, so failures are seen even while
     * another screen (Twitter, DMM) is in front.
     */
    public void register() {
        bus.register(this);
    }

    public void unregister() {
        bus.unregister(this);
    }

    public void onPause() {
        // Both API controllers are paused whatever the display type, as either may have been used.
        registerMemberController.onPause();
        loginMemberController.onPause();
    }

    /**
     * 登録・ログインボタン
     */
    void onRegisterClick() {
        // The mail is trimmed but the password is not, so spaces around a password count toward
        // its length and are sent as typed.
        String mail = mailAddress.getText().toString().trim();
        String pass = password.getText().toString();
        // Checked again on click, since the handler reads the fields directly rather than relying
        // on the button's enabled state.
        if (validationMailCheck(mail) != ErrorType.ERROR_CHECK_OK
                || validationPassCheck(pass) != ErrorType.ERROR_CHECK_OK) {
            return;
        }

        // Any displayType other than these three cases falls to default, so the click does nothing
        // after validation.
        switch (displayType) {
            case MemberDescDialogFragment.TYPE_MEMBER_REGIST:
                registerMemberController.doRegistMemberByMail(mail, pass);
                break;
            case MemberDescDialogFragment.TYPE_MEMBER_LOGIN:
                // Set right before each login because one loginMemberController serves both login
                // kinds; without it the type left by the previous click would be reused.
                loginMemberController.setApiType(API_TYPE_LOGIN);
                loginMemberController.doLoginMemberByMail(mail, pass);
                break;
            case MemberDescDialogFragment.TYPE_MEMBER_RESET_BOOT_LOGIN:
                loginMemberController.setApiType(API_TYPE_RESET_BOOT_LOGIN);
                loginMemberController.doLoginMemberByMail(mail, pass);
                break;
            default:
                break;
        }
    }

    /**
     * 失敗したらパスワードを入力し直してもらう
     */
    @Subscribe
    public void onRegisterFailEvent(RegisterFailEvent event) {
        // A failure marked isToLogin keeps the password; any other clears it. The null check
        // covers events arriving after unbinding, since bus registration outlives the views.
        if (password != null && !event.isToLogin()) {
            password.setText("");
        }
    }

    /**
     * メールアドレスの形式と長さ、パスワードの長さが正しい間だけボタンを押せる
     */
    private void updateButtonState() {
        // Uses the same checks as onRegisterClick, so the button is enabled exactly when a click
        // would pass validation.
        boolean enabled = validationMailCheck(mailAddress.getText().toString().trim()) == ErrorType.ERROR_CHECK_OK
                && validationPassCheck(password.getText().toString()) == ErrorType.ERROR_CHECK_OK;
        registerButton.setEnabled(enabled);
    }

    private void updateButtonText() {
        // Both login types show the login label; every other type restores the text captured at
        // binding.
        if (displayType == MemberDescDialogFragment.TYPE_MEMBER_LOGIN
                || displayType == MemberDescDialogFragment.TYPE_MEMBER_RESET_BOOT_LOGIN) {
            registerButton.setText(activity.getString(R.string.dialog_login));
        } else {
            registerButton.setText(registerButtonText);
        }
    }
}
