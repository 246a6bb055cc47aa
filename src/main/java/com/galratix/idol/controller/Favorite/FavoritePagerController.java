/*
 * Drives the two-page favorites ViewPager and keeps it in step with FavoriteTabController. Tab
 * clicks move the pager. Page changes mark the tab active, send an analytics screen, and, when
 * that page's stored error equals a fixed empty-list message, show it in a dialog. onCreate builds
 * the adapter, binding attaches it and the page listener, and setTab needs the tab controller's
 * views already bound because it sets their click listeners.
 */
package com.galratix.idol.controller.Favorite;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.galratix.idol.R;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.controller.AbstractController;
import com.galratix.idol.page.StartPageInfo;
import com.galratix.idol.preferences.AppPreferences;
import com.galratix.idol.view.pager.adapter.FavoritePagesAdapter;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

import java.util.ArrayList;

public class FavoritePagerController extends AbstractController implements ViewPager.OnPageChangeListener{

    private FavoritePagesAdapter pagesAdapter;

    /**
     * Set by view binding; onPreUnbindingView checks it for null before detaching.
     */
    ViewPager pagerFragments;

    private FavoriteTabController tabCtrl;

    @Inject
    Bus bus;
    @Inject
    Context context;
    private Activity activity;

    public void onCreate(Bundle savedInstanceState,FragmentManager fragmentManager, final ArrayList<StartPageInfo> startPages, Activity activity) {
        pagesAdapter = new FavoritePagesAdapter(fragmentManager, startPages);
        this.activity = activity;
    }

    @Override
    protected void onPostBindingView() {
        pagerFragments.setAdapter(pagesAdapter);
        pagerFragments.setOnPageChangeListener(this);
    }

    @Override
    protected void onPreUnbindingView() {
        if (pagerFragments != null) {
            pagerFragments.setOnPageChangeListener(null);
            pagerFragments.setAdapter(null);
        }
        // With the tab controller dropped, onPageSelected does nothing until setTab is called
        // again.
        tabCtrl = null;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page changes before setTab are ignored entirely, including the analytics call.
        if(tabCtrl != null) {
            final AppPreferences appPreference = new AppPreferences(activity);
            tabCtrl.setActive(position);

            if(position == 0) {
                // FavoriteGridController writes this value on each response and clears it on
                // success, so the dialog appears only while the last load failed with this exact
                // message.
                if((appPreference.getFavoriteErr()).trim().equals("お気に入りは登録されていません。")) {
                    setDialogError(activity, appPreference.getFavoriteErr());
                }

                //GAScreen
                IdolApplication.sendGAScreen(context, context.getString(R.string.ga_sc_favorite));
            } else {
                // Page 1 checks the article error stored under its own preference against its own
                // fixed message.
                if((appPreference.getArticleErr()).trim().equals("YELLした投稿はありません。")) {
                    setDialogError(activity, appPreference.getArticleErr());
                }
                IdolApplication.sendGAScreen(context, context.getString(R.string.ga_sc_yell_article));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public void setTab(FavoriteTabController tabCtrl, final Activity activity)
    {
        this.tabCtrl = tabCtrl;
        tabCtrl.setButtonLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the tab, then moves the pager; if the page actually changes, onPageSelected
                // sets the same tab again.
                FavoritePagerController.this.tabCtrl.setActive(0);
                pagerFragments.setCurrentItem(0);
            }
        });

        tabCtrl.setButtonRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FavoritePagerController.this.tabCtrl.setActive(1);
                pagerFragments.setCurrentItem(1);
            }
        });
    }


    /**
     * Shows msg in a dialog that can't be cancelled, with one OK button that dismisses it.
     */
    public void setDialogError(Activity context, String msg) {

        AlertDialog.Builder alertDialogBuilde = new AlertDialog.Builder(context);
        alertDialogBuilde.setMessage(msg);
        alertDialogBuilde.setCancelable(false);
        alertDialogBuilde.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface alertDialog, int which) {

                alertDialog.dismiss();

            }

        });

        alertDialogBuilde.create().show();

    }
}
