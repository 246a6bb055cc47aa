/*
 * Shows the settings screen: a shared header with a title, and an item list inflated into the
 * layout's container and handed to SettingsItemListController. When the genre customisation screen
 * opened from that list returns RESULT_OK, the result is passed back to this screen's caller. The
 * back key plays a slide-out animation, and both controllers are unbound on destroy.
 */
package com.galratix.idol.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.R;
import com.galratix.idol.controller.Header.HeaderController;
import com.galratix.idol.controller.Settings.SettingsItemListController;
import com.galratix.idol.guice.commons.GuiceInjectedActivity;
import com.google.inject.Inject;

/**
 * 設定画面
 * 設定項目の一覧は {@link SettingsItemListController} が表示する。
 */
public class SettingsActivity extends GuiceInjectedActivity {

    /** SettingsItemListController がジャンルカスタム画面を開くリクエストコード */
    private static final int REQUEST_CODE_GENRE_CUSTOM = 2000;

    @Inject
    private HeaderController header;

    @Inject
    private SettingsItemListController settingsItemListController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_settings);

        header.bind(getWindow().getDecorView());
        header.setTitle(getString(R.string.header_title_settings));

        // The item list uses the same list layout as the help and license screens.
        ViewGroup container = (ViewGroup) findViewById(R.id.container);
        // Inflating with the container as parent but attachToRoot false keeps the container's
        // layout params; the view is then added by hand.
        View listView = getLayoutInflater().inflate(R.layout.fragment_item_list, container, false);
        container.addView(listView);
        settingsItemListController.bind(listView);
    }

    /**
     * ジャンルカスタムで保存された場合は、呼び出し元(タイムライン)にも RESULT_OK を返して再表示させる
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results leave this screen's own result unchanged.
        if (requestCode == REQUEST_CODE_GENRE_CUSTOM && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // super handles the back key first and finishes the activity on key up, so the animation
        // override applies to that exit.
        boolean ret = super.dispatchKeyEvent(event);
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            overridePendingTransition(R.anim.do_nothing, R.anim.from_center_to_right);
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        settingsItemListController.unbind();
        header.unbind();
    }
}
