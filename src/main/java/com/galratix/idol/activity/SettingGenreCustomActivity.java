/*
 * Settings screen for custom genre ordering that hosts SettingGenreCustomFragment. When the
 * fragment's GenreSortProvider reports changes, its list is written to GenreCustomStore. Saving
 * happens both in onSaveInstanceState and on the back release. The back release also reports the
 * first checked genre to analytics, sets RESULT_OK when something changed, and finishes. A screen
 * view is sent on each creation.
 */
package com.galratix.idol.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.galratix.idol.R;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.controller.Header.HeaderController;
import com.galratix.idol.fragment.basic.SettingGenreCustomFragment;
import com.galratix.idol.guice.commons.GuiceInjectedActivity;
import com.galratix.idol.sort.entity.GenreSortInfo;
import com.galratix.idol.sort.provider.GenreSortProvider;
import com.galratix.idol.store.GenreCustomStore;
import com.galratix.idol.util.Logger;
import com.google.inject.Inject;

import java.util.ArrayList;

/**
 * ジャンルカスタムアクティビティ.
 */
public class SettingGenreCustomActivity extends GuiceInjectedActivity {

    /**
     * Passed to the header as its title text size.
     */
    private static final int TITLE_TEXT_SIZE = 16;
    @Inject
    private GenreCustomStore genreCustomStore;
    @Inject
    private HeaderController header;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, SettingGenreCustomActivity.class);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_top_settings);

        header.bind(getWindow().getDecorView());
        header.setTitle(this.getString(R.string.header_title_setting_genre_custom));
        header.setTitleTextSize(TITLE_TEXT_SIZE);

        // Only on first creation; replace leaves exactly one fragment in the container, which
        // saveGenreSortList looks up.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, new SettingGenreCustomFragment());
            transaction.commit();
        }

        // 設定/ジャンルカスタム画面に遷移がわかる様にGAログを送信する。
        IdolApplication.sendGAScreen(getApplicationContext(), getString(R.string.ga_sc_display_settings));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The list is saved after the framework state, each time the activity state is saved.
        super.onSaveInstanceState(outState);

        // ジャンルリストを保存
        saveGenreSortList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * バックキーイベントを処理する。
     *
     * @param event イベント
     * @return 処理された場合は true
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_UP) &&
                (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {

            // ジャンルリストを保存
            GenreSortProvider genreSortProvider = saveGenreSortList();

            // 1番目にチェックが付けれてるジャンルを ga に報告する。
            String firstCheckedGenreName = getCheckedFirstGenreName(genreSortProvider.getGenreSortList());
            // The label is the first checked genre name, or null when none is checked, and the
            // event value is always 0.
            IdolApplication.sendGAEvent(getApplicationContext()
                    , getString(R.string.ga_ca_genre_customize)
                    , getString(R.string.ga_ac_Click_save)
                    , firstCheckedGenreName, 0);

            // ジャンルカスタムデータを書き換えた場合、result OKを返す
            if (genreSortProvider.isSave()) {
                // Without this, the caller receives the default cancelled result.
                setResult(RESULT_OK);
            }

            finish();
            overridePendingTransition(R.anim.do_nothing, R.anim.from_center_to_right);
            // Returning true keeps super from running its own back handling after this finish.
            return true;
        }
        // Every other key, including the back press itself, takes the normal path.
        return super.dispatchKeyEvent(event);
    }

    /**
     * ジャンルリストを保存する。
     */
    private GenreSortProvider saveGenreSortList() {

        // インジケータ情報を取得.
        SettingGenreCustomFragment settingGenreCustomFragment = (SettingGenreCustomFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        // The container is assumed to hold a SettingGenreCustomFragment, which is the fragment
        // onCreate places there.
        GenreSortProvider genreSortProvider = settingGenreCustomFragment.getGenreSortProvider();

        // インジケータのデータを更新した場合、保存処理を行う。.
        if (genreSortProvider.isSave()) {
            // Nothing is written unless the provider reports changes.
            genreCustomStore.store(genreSortProvider.getGenreSortList());
        }
        // Returned so the back handler reuses the same provider for analytics and for the result
        // code.
        return genreSortProvider;
    }

    private String getCheckedFirstGenreName(ArrayList<GenreSortInfo> genreSortList) {
        // Walks the list in order and returns the first checked entry; for example, from [A
        // unchecked, B checked, C checked] it returns B. It returns null for an empty list or when
        // nothing is checked.
        for (GenreSortInfo genreSort : genreSortList) {
            if (genreSort.isChecked()) {
                Logger.d("SettingGenreCustomActivity", "Checked first genre name : " + genreSort.getGenreName());
                return genreSort.getGenreName();
            }
        }
        return null;
    }
}
