/*
 * Turns errors from API calls into on-screen reactions for the injected activity. handle sorts a
 * throwable by type into a dialog, a login prompt, a version-up prompt, a downloaded app-close
 * message or no reaction, then logs it; in the background it only logs. The version-up dialog is
 * handed VersionUpEvent and FinishEvent objects for its buttons. The @Subscribe methods here
 * receive those event types from the Otto bus only between onResume and onPause, so the host must
 * forward both lifecycle calls. Every dialog is shown under the same fragment tag.
 */
package com.galratix.idol.error.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.galratix.idol.R;
import com.galratix.idol.api.error.LevelUpError;
import com.galratix.idol.api.error.LoginMemberError;
import com.galratix.idol.api.error.MaintenanceError;
import com.galratix.idol.api.error.RegisteredMemberError;
import com.galratix.idol.api.error.RequiredLoginError;
import com.galratix.idol.api.error.RequiredVersionUpError;
import com.galratix.idol.api.error.ResetBootError;
import com.galratix.idol.api.error.SystemError;
import com.galratix.idol.api.error.YellShortageError;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.error.ConnectionFailedError;
import com.galratix.idol.event.CancelEvent;
import com.galratix.idol.event.FinishEvent;
import com.galratix.idol.event.LoginEvent;
import com.galratix.idol.event.VersionUpEvent;
import com.galratix.idol.fragment.dialog.AlertDialogFragment;
import com.galratix.idol.fragment.dialog.MemberDescDialogFragment;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.util.AppEnvironmentUtil;
import com.galratix.idol.util.Logger;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.inject.Inject;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.IOException;

import jp.co.belsatro.commons.api.EmptyResultError;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;

public class ApiCommonErrorHandler {
    /**
     * Host screen for every dialog and intent. Its application context must be an IdolApplication,
     * since handle and showAppCloseDialog cast it without a check.
     */
    @Inject
    private FragmentActivity activity;

    /**
     * Otto bus that this handler joins in onResume and leaves in onPause; events posted while it
     * is unregistered never reach the methods below.
     */
    @Inject
    private Bus bus;

    @Inject
    private LoveInfoManager loveInfoManager;

    @Inject
    private TimeManager timeManager;

    @Inject
    private AppInfoStore appInfoStore;

    /**
     * Branches are tested top to bottom and the first matching type wins, so a type listed below
     * RuntimeException is reached only if it does not extend RuntimeException. For example, a
     * SystemError shows its own message, while an unlisted IllegalStateException gets the generic
     * error string.
     */
    public void handle(Throwable e) {
        Context mContext = activity.getApplicationContext();
        // In the background no dialog is shown and Logger.t is skipped; the error is dropped after
        // a trace is logged.
        if (((IdolApplication) mContext).isBackground()) {
            // バックグランドではダイアログが表示さないようにする
            Logger.e("ApiCommonErrorHandler", "For background, can not display the dialog.");
            //例外スタックを出力
            if (e != null) {
                // Only the class name survives. The new Throwable's stack is the one at this call,
                // so the log shows where handle was called from, not where e was thrown.
                Throwable t = new Throwable((e.getClass().getName()));
                Logger.e("ApiCommonErrorHandler", ExceptionUtils.getStackTrace(t));
            } else {
                Logger.e("ApiCommonErrorHandler", ExceptionUtils.getStackTrace(new Throwable()));
            }
            return;
        }

        if (e instanceof ConnectionFailedError) {
            showConnectionErrorDialog(e);
        } else if (e instanceof MaintenanceError) {
            // メンテナンス中
            showMaintenanceErrorDialog(e);
        } else if (e instanceof RequiredLoginError) {
            // ログインが必要
            requiredLogin(e);
        } else if (e instanceof RequiredVersionUpError) {
            // アプリの更新が必要
            // 特定バージョンではアプリ終了メッセージを表示する
            if (AppEnvironmentUtil.getAppVer().equals("4.1.8")) {
                // For that exact version string, the version-up dialog is replaced by a message
                // fetched over the network, which appears later from a callback.
                showAppCloseMessageFromS3Json();
            } else {
                showVersionUpErrorDialog(e);
            }
        } else if (e instanceof SystemError) {
            // システムエラー
            showCommonErrorDialog(e);
        } else if (e instanceof RuntimeException) {
            // 想定外のエラー
            String errorMsg = activity.getResources().getString(R.string.dialog_error_message);
            // The exception's own text is not shown; a generic localized message is wrapped in a
            // new Exception for the common dialog.
            showCommonErrorDialog(new Exception(errorMsg));
        } else if (e instanceof EmptyResultError) {
            // jp.co.cross-c.commons.apiから投げられる例外
            showConnectionErrorDialog(e);
        } else if (e instanceof RegisteredMemberError) {
            // メンバー登録済み
            // 何もしない
        } else if (e instanceof LoginMemberError) {
            // ログイン済み
            // 何もしない
        } else if (e instanceof LevelUpError) {
            // エネミーレベル上限
            // 何もしない
        } else if (e instanceof YellShortageError) {
            // エール不足
            // 何もしない
        } else if (e instanceof ResetBootError) {
            // 何もしない
        }else {
            // Any type not matched above shows its own message with a close button.
            showCommonErrorDialog(e);
        }

        // Runs for every foreground call, including the types that show nothing.
        Logger.t(e);
    }

    /**
     * Shows the message from e with a close button, or nothing when e is null or its message is
     * null or empty.
     */
    private void requiredLogin(Throwable e) {

        if (e != null && StringUtils.isNotEmpty(e.getMessage())) {
            AlertDialogFragment dialog = new AlertDialogFragment();
            dialog.setMessage(e.getMessage());
            dialog.setPositiveString(activity.getResources().getString(R.string.dialog_close));
            dialog.setCancelable(true);
            dialog.show(activity.getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * The text is always the fixed connection-error string whatever e holds, so
     * ConnectionFailedError and EmptyResultError look the same to the user.
     */
    private void showConnectionErrorDialog(Throwable e) {
        // 接続に失敗
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setMessage(activity.getResources().getString(R.string.dialog_connection_error_message));
        dialog.setPositiveString(activity.getResources().getString(R.string.dialog_close));
        dialog.setCancelable(true);
        dialog.show(activity.getSupportFragmentManager(), "dialog");
    }

    /**
     * Unlike the other dialogs here, it is non-cancelable and gets no button text; the message
     * comes from the error.
     */
    private void showMaintenanceErrorDialog(Throwable e) {
        // メンテナンス中
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setMessage(e.getMessage());
        dialog.setCancelable(false);
        dialog.show(activity.getSupportFragmentManager(), "dialog");
    }

    private void showCommonErrorDialog(Throwable e) {
        // 共通エラー
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setMessage(e.getMessage());
        dialog.setPositiveString(activity.getResources().getString(R.string.dialog_close));
        dialog.setCancelable(true);
        dialog.show(activity.getSupportFragmentManager(), "dialog");
    }

    /**
     * e must be a RequiredVersionUpError, which handle guarantees by calling this only from that
     * branch. The positive button is given a VersionUpEvent holding the error's app URL, handled
     * by onVersionUpEvent, and the negative one a FinishEvent, handled by onFinishEvent.
     */
    private void showVersionUpErrorDialog(Throwable e) {
        // バージョンアップ
        VersionUpEvent event = new VersionUpEvent();
        event.setUrl(((RequiredVersionUpError) e).getAppUrl());
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setMessage(e.getMessage());
        dialog.setPositiveString(activity.getString(R.string.dialog_version_up));
        dialog.setNegativeString(activity.getString(R.string.dialog_finish));
        dialog.setPositiveEvent(event);
        dialog.setNegativeEvent(new FinishEvent());
        dialog.show(activity.getSupportFragmentManager(), "dialog");
    }

    private void showAppCloseDialog(final Throwable e) {
        // The download's callbacks run on OkHttp's thread, so the dialog is shown on the UI thread,
        // and not once the app has gone to the background, as in handle.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (((IdolApplication) activity.getApplicationContext()).isBackground()) {
                    return;
                }
                AlertDialogFragment dialog = new AlertDialogFragment();
                dialog.setMessage(e.getMessage());
                dialog.setAppCloseMode(true);
                dialog.show(activity.getSupportFragmentManager(), "dialog");
            }
        });
    }

    public void onResume() {
        bus.register(this);
    }

    public void onPause() {
        bus.unregister(this);
    }


    /**
     * Downloads the app-close text asynchronously with a new OkHttpClient. By the time a callback
     * shows the dialog, handle has already returned and logged the error.
     */
    private void showAppCloseMessageFromS3Json() {
        Request request = new Request.Builder()
                .url("https://cdn.example/message/app_close_message.txt")
                .build();

        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                e.printStackTrace();
                Logger.e(e.getMessage());
                // A failed download falls back to the bundled app-close string, so the user gets a
                // message either way.
                String errorMsg = activity.getResources().getString(R.string.dialog_app_close_message);
                showAppCloseDialog(new Exception(errorMsg));
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The whole response body becomes the dialog message. An error status gets the
                // bundled message, as a failure does.
                String text = response.isSuccessful() ? response.body().string()
                        : activity.getResources().getString(R.string.dialog_app_close_message);
                showAppCloseDialog(new Exception(text));
            }
        });

    }

    /**
     * Opens the URL carried by any VersionUpEvent with an ACTION_VIEW intent.
     */
    @Subscribe
    public void onVersionUpEvent(VersionUpEvent event) {
        event.getUrl();
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(event.getUrl())));
    }

    /**
     * Any FinishEvent posted while registered closes the host activity, not only the one given to
     * the version-up dialog.
     */
    @Subscribe
    public void onFinishEvent(FinishEvent event) {
        activity.finish();
    }

    /**
     * Any LoginEvent shows the member description dialog in its reset-boot type.
     */
    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        MemberDescDialogFragment dialog = new MemberDescDialogFragment();
        dialog.setType(MemberDescDialogFragment.TYPE_MEMBER_RESET_BOOT_DESC);
        dialog.show(activity.getSupportFragmentManager(), "dialog");
    }

    @Subscribe
    public void onCancelEvent(CancelEvent event) {
        // 何もしない
    }
}
