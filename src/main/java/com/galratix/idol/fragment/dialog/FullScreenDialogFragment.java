package com.galratix.idol.fragment.dialog;

import android.os.Bundle;

import com.galratix.idol.guice.commons.GuiceInjectedDialogFragment;

/**
 * 画面全体を覆うダイアログフラグメントの基底クラス。
 * The dialog window fills the screen with a transparent, title-less background, so the
 * subclass's view decides what is shown.
 */
public abstract class FullScreenDialogFragment extends GuiceInjectedDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
    }
}
