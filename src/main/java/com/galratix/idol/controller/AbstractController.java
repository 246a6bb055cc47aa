/*
 * Base controller that binds views with ButterKnife and wraps binding in subclass hooks. bind()
 * calls onPostBindingView after binding, and unbind() calls onPreUnbindingView before releasing
 * the views. It also provides screen-size helpers and mail and password validation that returns an
 * ErrorType.
 */
package com.galratix.idol.controller;

import android.content.Context;
import android.graphics.Point;
import android.util.Patterns;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 共通処理を行う抽象コントローラー
 */
public abstract class AbstractController {

    private Unbinder unbinder;

    /**
     * バインド処理の後処理として使用
     */
    protected abstract void onPostBindingView();

    /**
     * Viewをバインドする
     */
    public final void bind(View view) {
        // Binding comes first so the hook can use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        onPostBindingView();
    }

    /**
     * バインド解除処理の具象化時に前処理として使用
     */
    protected abstract void onPreUnbindingView();

    /**
     * バインド解除処理
     */
    public final void unbind() {
        // The hook runs while the bound views are still set. The unbinder is kept after unbinding,
        // so isBoundViewOnButterKnife stays true once bind has run.
        onPreUnbindingView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected boolean isBoundViewOnButterKnife() {
        return unbinder != null;
    }


    /**
     * 現在のデバイスサイズ取得
     * @param context
     * @return
     */
    protected int getDeviceWidth(Context context) {
        // Returns the default display's width in pixels; getDeviceHeight below does the same for
        // height.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;

    }

    protected int getDeviceHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    public enum ErrorType {
        ERROR_CHECK_OK,            // バリデーションOK
        ERROR_CHECK_EMPTY,        // 必須エラー
        ERROR_CHECK_FORMAT_SIZE,    // 形式エラー及びサイズエラー
    }


    public enum TextType {
        MAIL,
        PASSWORD,
    }

    //バリデーションチェック
    public ErrorType validationMailCheck(String account) {

        // マスタチェックを行い、エラーの場合、メッセージを表示し抜ける
        if (account.equals("")) {
            // Checks run in order: empty, then length, then address pattern. A failed length check
            // and a failed pattern check both return ERROR_CHECK_FORMAT_SIZE. The account must not
            // be null.
            return ErrorType.ERROR_CHECK_EMPTY;
        }
        if (!this.sizeCheck(account.length(), TextType.MAIL)) {
            return ErrorType.ERROR_CHECK_FORMAT_SIZE;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(account).matches()) {
            return ErrorType.ERROR_CHECK_FORMAT_SIZE;
        }
        return ErrorType.ERROR_CHECK_OK;
    }
    public ErrorType validationPassCheck(String pass) {
        // マスタチェックを行い、エラーの場合、メッセージを表示し抜ける
        if (pass.equals("")) {
            // Passwords get the empty and length checks only, with no format check.
            return ErrorType.ERROR_CHECK_EMPTY;

        }
        if (!this.sizeCheck(pass.length(), TextType.PASSWORD)) {
            return ErrorType.ERROR_CHECK_FORMAT_SIZE;
        }
        return ErrorType.ERROR_CHECK_OK;
    }

    /**
     * MAIL accepts lengths 1 to 100, so 100 passes and 101 fails. PASSWORD accepts 5 to 50, so 4
     * fails and 5 passes. Any other combination returns false.
     */
    public boolean sizeCheck(int length, TextType type) {
        if (type == TextType.MAIL) {
            if (length > 0 && length <= 100) {
                return true;
            }
        }
        if (type == TextType.PASSWORD) {
            //「５～５０桁」
            if (length >= 5 && length <= 50) {
                return true;
            }
        }
        return false;
    }


}
