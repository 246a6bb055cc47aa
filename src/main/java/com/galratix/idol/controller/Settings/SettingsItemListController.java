/*
 * Builds the main settings list and routes taps on it. onPostBindingView reads the running and
 * latest app versions and hands them to the adapter. It then adds rows in a fixed order, skipping
 * the company channel row when the advertise store is empty and the withdraw row for IDOL members.
 * onItemClick finds the tapped row by its title string rather than its position, because the
 * conditional rows shift positions. Most rows open an activity with the same slide-in animation.
 * The DMM row may first ask for confirmation, and the version row opens the store link only when
 * the versions differ.
 */
package com.galratix.idol.controller.Settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.galratix.idol.R;
import com.galratix.idol.activity.CompanyChannelListActivity;
import com.galratix.idol.activity.HelpActivity;
import com.galratix.idol.activity.LicensePolicyActivity;
import com.galratix.idol.activity.NewsListActivity;
import com.galratix.idol.activity.RegistHandingOverActivity;
import com.galratix.idol.activity.SettingContactCorporationActivity;
import com.galratix.idol.activity.SettingDmmCooperationActivity;
import com.galratix.idol.activity.SettingGenreCustomActivity;
import com.galratix.idol.activity.TwitterFollowActivity;
import com.galratix.idol.activity.UpdatePushSettingActivity;
import com.galratix.idol.activity.WithdrawMemberActivity;
import com.galratix.idol.api.entity.AppUpdateInfo;
import com.galratix.idol.api.type.AuthenticationType;
import com.galratix.idol.api.type.MemberType;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.controller.AbstractController;
import com.galratix.idol.fragment.dialog.MemberDescDialogFragment;
import com.galratix.idol.store.AdvertiseListStore;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.util.AppEnvironmentUtil;
import com.galratix.idol.view.list.SettingsViewAdapter;
import com.google.inject.Inject;

/**
 * 設定アイテムリスト
 */
public class SettingsItemListController extends AbstractController {

    @BindView(R.id.list)
    ListView listCategories;
    @Inject
    private AppInfoStore appInfoStore;
    @Inject
    private AdvertiseListStore advertisListStore;
    @Inject
    private FragmentActivity activity;
    private SettingsViewAdapter settingsViewAdapter;
    /**
     * Version of the running app. It is compared with updateAppVer to decide whether tapping the
     * version row leads anywhere.
     */
    String currentAppVer;
    /**
     * Latest version reported by AppInfoStore, or the running version when there is no update
     * information, in which case the two compare equal.
     */
    String updateAppVer;

    @Override
    protected void onPostBindingView() {
        this.currentAppVer = AppEnvironmentUtil.getAppVer();

        // fetch() must return non-null here, because only the app update info inside it is checked
        // for null.
        AppUpdateInfo appUpdateInfo = this.appInfoStore.fetch().getAppUpdateInfo();
        // Using the running version when there is no update info makes
        // checkAppVersionForMovePlayStore return before it reads the store URL.
        if (appUpdateInfo == null) {
            this.updateAppVer = AppEnvironmentUtil.getAppVer();
        } else {
            this.updateAppVer = appUpdateInfo.getAppVersion();
        }

        this.settingsViewAdapter = new SettingsViewAdapter(activity);

        // The latest version is passed first and the running version second.
        this.settingsViewAdapter.setVersion(this.updateAppVer, this.currentAppVer);
        // お知らせ一覧
        settingsViewAdapter.add(
                new SettingsViewAdapter.ItemCategorys(
                        this.activity.getString(R.string.header_title_newslist), false));
        // 企業チャンネル一覧
        if (advertisListStore.fetch() != null && advertisListStore.fetch().size() > 0) {
            // Added only when the advertise store returns a non-empty list. With no ads, position
            // 1 holds the Twitter row instead, which is why onItemClick matches taps by title.
            settingsViewAdapter.add(
                    new SettingsViewAdapter.ItemCategorys(
                            this.activity.getString(R.string.header_title_ad_channel_list), false));
        }
        // アイドル公式Twitter
        settingsViewAdapter.add(
                new SettingsViewAdapter.ItemCategorys(
                        this.activity.getString(R.string.header_title_twitter), false));
        // ジャンルカスタマイズ
        settingsViewAdapter.add(
                new SettingsViewAdapter.ItemCategorys(
                        this.activity.getString(R.string.header_title_setting_genre_custom), false));

        // 通知・設定
        settingsViewAdapter.add(
                new SettingsViewAdapter.ItemCategorys(
                        this.activity.getString(R.string.header_title_NotificationSetting), false));

        // ヘルプ
        settingsViewAdapter.add(
                new SettingsViewAdapter.ItemCategorys(
                        this.activity.getString(R.string.header_title_Help), false));
        // DMM連携
        settingsViewAdapter.add(
                new SettingsViewAdapter.ItemCategorys(
                        this.activity.getString(R.string.header_title_dmm_cooperation), false));

        // ライセンスとポリシー
        settingsViewAdapter.add(
                new SettingsViewAdapter.ItemCategorys(
                        this.activity.getString(R.string.header_title_license_policy), false));
        // 企業お問い合わせ
        settingsViewAdapter.add(
                new SettingsViewAdapter.ItemCategorys(
                        this.activity.getString(R.string.header_title_contact_corporation), false));
        // 登録引き継ぎ
        settingsViewAdapter.add(
                new SettingsViewAdapter.ItemCategorys(
                        this.activity.getString(R.string.header_title_regist_handing_over), false));

        // 退会手続き
        if (!appInfoStore.fetch().getMemberInfo().getMemberType().equals(MemberType.IDOL)) {
            // Members whose type is IDOL get no withdraw row. getMemberType() must be non-null,
            // because equals is called on it.
            settingsViewAdapter.add(
                    new SettingsViewAdapter.ItemCategorys(
                            this.activity.getString(R.string.header_title_withdraw), false));
        }

        // アプリバージョン(末尾一個残す)
        settingsViewAdapter.add(
                new SettingsViewAdapter.ItemCategorys(
                        this.activity.getString(R.string.version), true));

        // Attached after every add call, so the list shows the final set of rows.
        this.listCategories.setAdapter(this.settingsViewAdapter);
    }

    /**
     * Opens the app's store page only when the latest and running versions differ. For example,
     * when the update info was missing at bind time, both fields hold the running version, so the
     * method returns and nothing opens.
     */
    private void checkAppVersionForMovePlayStore() {
        //ストアバージョンとアプリのバージョンが同じは移動しない
        if (this.updateAppVer.equals(this.currentAppVer)) {
            return;
        }

        // The URL is read from the store again at tap time rather than cached. ACTION_VIEW with
        // the parsed Uri lets the system choose which app handles it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.appInfoStore.fetch().getAppUpdateInfo().getAppUrl()));
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.from_right_to_center, R.anim.do_nothing);
    }

    @OnItemClick(R.id.list)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Title of the tapped row. It is compared below against the same string resources used
        // when the rows were added, so every new row needs a matching branch here.
        String itemTitle = settingsViewAdapter.getItemName(position);
        // お知らせ一覧
        if (itemTitle.equals(
                this.activity.getString(R.string.header_title_newslist))) {
            this.activity.startActivity(new Intent(this.activity, NewsListActivity.class));
            this.activity.overridePendingTransition(R.anim.from_right_to_center, R.anim.do_nothing);
        }
        // 企業チャンネル一覧
        else if (itemTitle.equals(
                this.activity.getString(R.string.header_title_ad_channel_list))) {
            this.activity.startActivity(new Intent(this.activity, CompanyChannelListActivity.class));
            this.activity.overridePendingTransition(R.anim.from_right_to_center, R.anim.do_nothing);
        }
        // アイドル公式Twitter
        else if (itemTitle.equals(
                this.activity.getString(R.string.header_title_twitter))) {
            this.activity.startActivity(new Intent(this.activity, TwitterFollowActivity.class));
            this.activity.overridePendingTransition(R.anim.from_right_to_center, R.anim.do_nothing);
        }
        // ジャンルカスタマイズ
        else if (itemTitle.equals(
                this.activity.getString(R.string.header_title_setting_genre_custom))) {
            // Unlike the other rows, this one is started for a result with request code 2000, so
            // the outcome is delivered to the hosting activity.
            this.activity.startActivityForResult(new Intent(this.activity, SettingGenreCustomActivity.class), 2000);
            this.activity.overridePendingTransition(R.anim.from_right_to_center, R.anim.do_nothing);
        }
        // 通知・設定
        else if (itemTitle.equals(
                this.activity.getString(R.string.header_title_NotificationSetting))) {
            this.activity.startActivity(new Intent(this.activity, UpdatePushSettingActivity.class));
            this.activity.overridePendingTransition(R.anim.from_right_to_center, R.anim.do_nothing);
        }
        // ヘルプ
        else if (itemTitle.equals(
                this.activity.getString(R.string.header_title_Help))) {
            this.activity.startActivity(new Intent(this.activity, HelpActivity.class));
            this.activity.overridePendingTransition(R.anim.from_right_to_center, R.anim.do_nothing);
        }
        // DMM連携
        else if (itemTitle.equals(
                this.activity.getString(R.string.header_title_dmm_cooperation))) {
            // 認証処理完了催促
            if (this.appInfoStore.fetch().getMemberInfo().getAuthenticationType() == AuthenticationType.DMM) {
                // Users already authenticated through DMM are asked to confirm first. Everyone
                // else goes straight to the cooperation screen.
                confirmDmmLogin();
            } else {
                startDmmLogin();
            }
        }
        // ライセンスとポリシー
        else if (itemTitle.equals(
                this.activity.getString(R.string.header_title_license_policy))) {
            this.activity.startActivity(new Intent(this.activity, LicensePolicyActivity.class));
            this.activity.overridePendingTransition(R.anim.from_right_to_center, R.anim.do_nothing);
        }
        // 企業お問い合わせ
        else if (itemTitle.equals(
                this.activity.getString(R.string.header_title_contact_corporation))) {
            // GoogleAnalyticsへ送信
            IdolApplication.sendGAEvent(
                    this.activity,
                    this.activity.getString(R.string.ga_ca_corporation_inquiry),
                    this.activity.getString(R.string.ga_ac_Click_link),
                    "",
                    0
            );
            // The analytics event just above is sent before the screen opens, with an empty label
            // and a value of 0.
            this.activity.startActivity(new Intent(this.activity, SettingContactCorporationActivity.class));
            this.activity.overridePendingTransition(R.anim.from_right_to_center, R.anim.do_nothing);
        }
        // 登録引き継ぎ
        else if (itemTitle.equals(
                this.activity.getString(R.string.header_title_regist_handing_over)
        )) {
            this.activity.startActivity(new Intent(this.activity, RegistHandingOverActivity.class));
            this.activity.overridePendingTransition(R.anim.from_right_to_center, R.anim.do_nothing);
        }
        // 退会手続き
        else if (itemTitle.equals(
                this.activity.getString(R.string.header_title_withdraw))) {
            this.activity.startActivity(new Intent(this.activity, WithdrawMemberActivity.class));
            this.activity.overridePendingTransition(R.anim.from_right_to_center, R.anim.do_nothing);
        }
        // アプリバージョン
        else if (itemTitle.equals(
                this.activity.getString(R.string.version))) {
            // The version row may open the store page, depending on the comparison in
            // checkAppVersionForMovePlayStore.
            checkAppVersionForMovePlayStore();
        }
    }

    /**
     * Opens the DMM cooperation screen, passing a new, empty DmmLoginResultContainer through
     * newIntent. It is called directly for non-DMM members and from the dialog's positive button
     * otherwise.
     */
    private void startDmmLogin() {
        this.activity.startActivity(
                SettingDmmCooperationActivity.newIntent(
                        activity,
                        new MemberDescDialogFragment.DmmLoginResultContainer()
                ));
        this.activity.overridePendingTransition(R.anim.from_right_to_center, R.anim.do_nothing);
    }

    /**
     * Asks a DMM-authenticated user to confirm before the cooperation screen opens again. The
     * positive button runs startDmmLogin, and the negative button has no listener.
     */
    private void confirmDmmLogin() {

        AlertDialog.Builder builder = new AlertDialog.Builder(
                activity,
                android.R.style.Theme_Holo_Light_Dialog
        );

        builder.setMessage(activity.getString(R.string.dmm_cooperation_exported_message));
        builder.setPositiveButton(activity.getString(R.string.dmm_cooperation_exported_positive),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startDmmLogin();
                    }
                });
        // A null listener still dismisses the dialog when this button is tapped, without taking
        // any other action.
        builder.setNegativeButton(activity.getString(R.string.dmm_cooperation_exported_negative), null);

        AlertDialog exportedCardAlertDialog = builder.create();
        // Taps outside the dialog do not close it, so the user has to answer through the buttons.
        exportedCardAlertDialog.setCanceledOnTouchOutside(false);
        // Makes the window background behind the Holo light dialog content transparent.
        exportedCardAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        exportedCardAlertDialog.show();
    }

    /**
     * Nothing to release, since this controller keeps no subscription or listener of its own.
     */
    @Override
    protected void onPreUnbindingView() {

    }
}
