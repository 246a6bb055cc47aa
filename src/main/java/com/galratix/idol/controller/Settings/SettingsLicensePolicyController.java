/*
 * Lists the legal documents in the license and policy settings and opens the one tapped. Three
 * rows are added: the privacy policy, the agreement and the funds settlement notice. onItemClick
 * compares the row position with int constants, so PRIVACY, AGREEMENT and LEGALLY1 must equal the
 * add order of 0, 1 and 2.
 */
package com.galratix.idol.controller.Settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.galratix.idol.R;
import com.galratix.idol.activity.Legally1Activity;
import com.galratix.idol.activity.LicenseActivity;
import com.galratix.idol.activity.PrivacyPolicyActivity;
import com.galratix.idol.activity.SettingsAgreementActivity;
import com.galratix.idol.controller.AbstractController;
import com.galratix.idol.view.list.SettingsViewAdapter;
import com.google.inject.Inject;

/**
 * 設定画面ライセンスとポリシーコントローラ
 */
public class SettingsLicensePolicyController extends AbstractController {

    /**
     * Position constants for the switch in onItemClick. They are final ints with constant
     * initializers, which lets them serve as case labels. The rows added below sit at positions 0,
     * 1 and 2.
     */
    private final int LICENSE = -1;
    private final int PRIVACY = 0;
    private final int AGREEMENT = 1;
    private final int LEGALLY1 = 2;
    private final int LEGALLY2 = 3;
    @BindView(R.id.list)
    ListView listCategories;
    @Inject
    private Activity activity;
    private SettingsViewAdapter settingsViewAdapter;

    @Override
    protected void onPostBindingView() {
        this.settingsViewAdapter = new SettingsViewAdapter(activity);

        // プライバシーポリシー
        settingsViewAdapter.add(
                new SettingsViewAdapter.ItemCategorys(
                        this.activity.getString(R.string.header_title_privacy_policy), false));
        // 利用規約
        settingsViewAdapter.add(
                new SettingsViewAdapter.ItemCategorys(
                        this.activity.getString(R.string.header_title_agreement), false));
        // 資金決済に関する法律[ 第 1 条8 項2 号に規定する第三者を介して資金決済を行う場合における当該資金の管理に関する事項]
        settingsViewAdapter.add(
                new SettingsViewAdapter.ItemCategorys(
                        this.activity.getString(R.string.header_title_legally1), false));
        // Attached after the three add calls, so all rows appear together.
        this.listCategories.setAdapter(this.settingsViewAdapter);
    }

    @OnItemClick(R.id.list)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: tapping the second row gives position 1, which equals AGREEMENT and opens the
        // agreement screen. A position that matches no case does nothing.
        switch (position) {
            // ライセンス
            case LICENSE: {
                this.activity.startActivity(new Intent(this.activity, LicenseActivity.class));
                this.activity.overridePendingTransition(R.anim.from_right_to_center, R.anim.do_nothing);
                break;
            }
            // プライバシーポリシー
            case PRIVACY: {
                this.activity.startActivity(new Intent(this.activity, PrivacyPolicyActivity.class));
                this.activity.overridePendingTransition(R.anim.from_right_to_center, R.anim.do_nothing);
                break;
            }
            // 利用規約
            case AGREEMENT: {
                this.activity.startActivity(new Intent(this.activity, SettingsAgreementActivity.class));
                this.activity.overridePendingTransition(R.anim.from_right_to_center, R.anim.do_nothing);
                break;
            }
            // Third row, at position 2.
            case LEGALLY1: {//資金決済に関する法律第1
                this.activity.startActivity(new Intent(this.activity, Legally1Activity.class));
                this.activity.overridePendingTransition(R.anim.from_right_to_center, R.anim.do_nothing);
                break;
            }
        }
    }

    /**
     * Nothing to release, since this controller keeps no subscription of its own.
     */
    @Override
    protected void onPreUnbindingView() {

    }
}
