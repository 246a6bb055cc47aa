/*
 * Each edit in either field, and each onResume, recomputes the header state from the trimmed texts
 * and posts it on the bus. Nothing is posted while either field is unbound. The watcher is
 * attached in onPostBindingView and removed in onPreUnbindingView. The view-touching public
 * methods assume they run between those two calls.
 */
package com.galratix.idol.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.galratix.idol.event.ProfileLinkDeleteEvent;
import com.galratix.idol.event.ProfileLinkHeaderEvent;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

/**
 * プロフィールのリンク1件の入力画面のコントローラ
 * タイトルとURLが両方入力されている間だけヘッダーの保存ボタンを有効にする
 * ({@link ProfileLinkHeaderEvent} で通知)。削除は {@link ProfileLinkDeleteEvent} で通知する。
 */
public class ProfileLinkController extends AbstractController {

    @Inject
    private Bus bus;

    // ProfileLinkController_ViewBinding が設定する
    EditText linkTitle;
    EditText linkUrl;
    TextView linkDelete;

    private final TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every change, including the setText calls in initInputArea, so filling
            // the fields also posts the header state.
            postHeaderState();
        }
    };

    @Override
    protected void onPostBindingView() {
        linkTitle.addTextChangedListener(inputWatcher);
        linkUrl.addTextChangedListener(inputWatcher);
    }

    @Override
    protected void onPreUnbindingView() {
        // Each field is checked on its own, so unbinding does not throw when a field is already
        // null.
        if (linkTitle != null) {
            linkTitle.removeTextChangedListener(inputWatcher);
        }
        if (linkUrl != null) {
            linkUrl.removeTextChangedListener(inputWatcher);
        }
    }

    /**
     * 入力欄の初期値を設定する。新規作成時は両方 null。
     */
    public void initInputArea(String title, String url) {
        linkTitle.setText(title == null ? "" : title);
        linkUrl.setText(url == null ? "" : url);
    }

    public void setDeleteViewVisibility(int visibility) {
        linkDelete.setVisibility(visibility);
    }

    public String getLinkTitle() {
        // Trimmed, so a title of only spaces counts as empty when the header state is computed.
        return linkTitle.getText().toString().trim();
    }

    public String getLinkUrl() {
        return linkUrl.getText().toString().trim();
    }

    /**
     * The fragment listens on the bus from its onResume, so the current state is sent again here.
     */
    public void onResume() {
        postHeaderState();
    }

    public void onPause() {
    }

    /**
     * Only posts the delete request; the field contents are left as they are.
     */
    void onDelete() {
        bus.post(new ProfileLinkDeleteEvent());
    }

    private void postHeaderState() {
        if (linkTitle == null || linkUrl == null) {
            return;
        }
        // Example: title "News" and URL "  " gives false, because the URL trims to empty.
        boolean enabled = !getLinkTitle().isEmpty() && !getLinkUrl().isEmpty();
        bus.post(new ProfileLinkHeaderEvent(enabled));
    }
}
