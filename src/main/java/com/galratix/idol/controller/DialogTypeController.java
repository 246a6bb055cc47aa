/*
 * Configures one shared dialog layout from an integer type. Each type picks a title background, a
 * close-button drawable, which content section is visible and the description text, and the
 * description is hidden whenever it ends up empty. Type 4, the bonus, news and agreement popup,
 * reads app info from a saved bundle or from AppInfoStore, chooses its title from that data and
 * decides whether the dialog body shows. onSaveInstanceState stores that data so a recreated
 * dialog shows the same content. Closing posts a CloseEvent on the bus, and for type 4 it first
 * records the highest popup news id in preferences.
 */
package com.galratix.idol.controller;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galratix.idol.R;
import com.galratix.idol.api.entity.BonusInfo;
import com.galratix.idol.api.entity.NewsInfo;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.type.PopupType;
import com.galratix.idol.event.CloseEvent;
import com.galratix.idol.preferences.AppPreferences;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.util.RegistLoginUtil;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

import java.text.NumberFormat;
import java.util.Locale;

public class DialogTypeController extends AbstractController {

    @Inject
    FragmentActivity activity;

    @Inject
    AppInfoStore appInfoStore;

    @Inject
    Bus bus;

    /**
     * Defaults to 0; only type 4 changes what onSaveInstanceState and onCloseClick do.
     */
    private int dialogType = 0;

    View dialogContents;

    ImageView titleImage;

    View registerDescContents;

    View registerContents;

    View passwordContents;

    View bonusNewsAgreementContents;

    View registerDescResetContents;

    ImageButton closeButton;

    TextView description;

    TextView dialogTitle;

    private GetAppInfoResult getAppInfoResult;
    /**
     * Written to the bundle so setBonusNewsAgreementTitle can tell a bundle that holds a saved
     * result from one that does not.
     */
    private boolean getAppInfoResultSaved = false;

    private static final String BUNDLE_KEY_APP_INFO_RESULT_SAVED = "APP_INFO_RESULT_SAVED";
    private static final String BUNDLE_KEY_APP_INFO_RESULT = "APP_INFO_RESULT";


    @Override
    protected void onPostBindingView() {
    }

    @Override
    protected void onPreUnbindingView() {

    }

    /**
     * Only type 4 writes anything; the stored result is whatever setBonusNewsAgreementTitle last
     * loaded, possibly null.
     */
    public void onSaveInstanceState(Bundle savedInstanceState) {

        // save app info result
        if (dialogType == 4) {
            getAppInfoResultSaved = true;
            savedInstanceState.putBoolean(BUNDLE_KEY_APP_INFO_RESULT_SAVED, getAppInfoResultSaved);
            savedInstanceState.putSerializable(BUNDLE_KEY_APP_INFO_RESULT, getAppInfoResult);
        }
    }

    /**
     * Passing no bundle makes type 4 read its data from the store.
     */
    public void setType(int dialogType) {
        setType(dialogType, null);
    }

    public void setType(int dialogType, Bundle savedInstanceState) {

        this.dialogType = dialogType;

        // The views must already be bound. Types 1, 2 and 6 all show the register section; 3 shows
        // the password section and hides the close button; 5 shows the reset description; 0 and 7
        // show the member description with different texts.
        switch (dialogType) {
            case 0:
                titleImage.setBackgroundResource(R.drawable.usr_head_bk03);
                closeButton.setBackgroundResource(R.drawable.pst_close);
                registerDescContents.setVisibility(View.VISIBLE);
                registerContents.setVisibility(View.GONE);
                passwordContents.setVisibility(View.GONE);
                bonusNewsAgreementContents.setVisibility(View.GONE);
                registerDescResetContents.setVisibility(View.GONE);
                dialogContents.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                setMemberDescTitle();
                break;
            case 1:
            case 2:
                titleImage.setBackgroundResource(R.drawable.usr_head_bk02);
                closeButton.setBackgroundResource(R.drawable.pst_close);
                registerDescContents.setVisibility(View.GONE);
                registerContents.setVisibility(View.VISIBLE);
                passwordContents.setVisibility(View.GONE);
                bonusNewsAgreementContents.setVisibility(View.GONE);
                registerDescResetContents.setVisibility(View.GONE);
                dialogContents.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                setMemberRegisterTitle();
                break;
            case 3:
                titleImage.setBackgroundResource(R.drawable.usr_head_bk02);
                closeButton.setBackgroundResource(R.drawable.pst_close);
                registerDescContents.setVisibility(View.GONE);
                registerContents.setVisibility(View.GONE);
                passwordContents.setVisibility(View.VISIBLE);
                bonusNewsAgreementContents.setVisibility(View.GONE);
                registerDescResetContents.setVisibility(View.GONE);
                dialogContents.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.GONE);
                setChangePasswordTitle();
                break;
            // Unlike the other cases, the visibility of dialogContents is left to
            // setBonusNewsAgreementTitle.
            case 4:
                titleImage.setBackgroundResource(R.drawable.usr_head_bk);
                closeButton.setBackgroundResource(R.drawable.btn_close3);
                registerDescContents.setVisibility(View.GONE);
                registerContents.setVisibility(View.GONE);
                passwordContents.setVisibility(View.GONE);
                bonusNewsAgreementContents.setVisibility(View.VISIBLE);
                registerDescResetContents.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
                setBonusNewsAgreementTitle(savedInstanceState);
                break;
            case 5:
                titleImage.setBackgroundResource(R.drawable.usr_head_bk02);
                closeButton.setBackgroundResource(R.drawable.pst_close);
                registerDescContents.setVisibility(View.GONE);
                registerContents.setVisibility(View.GONE);
                passwordContents.setVisibility(View.GONE);
                bonusNewsAgreementContents.setVisibility(View.GONE);
                registerDescResetContents.setVisibility(View.VISIBLE);
                dialogContents.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                setMemberResetDescTitle();
                break;
            case 6:
                titleImage.setBackgroundResource(R.drawable.usr_head_bk02);
                closeButton.setBackgroundResource(R.drawable.pst_close);
                registerDescContents.setVisibility(View.GONE);
                registerContents.setVisibility(View.VISIBLE);
                passwordContents.setVisibility(View.GONE);
                bonusNewsAgreementContents.setVisibility(View.GONE);
                registerDescResetContents.setVisibility(View.GONE);
                dialogContents.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                setMemberResetLoginTitle();
                break;
            case 7:
                titleImage.setBackgroundResource(R.drawable.usr_head_bk03);
                closeButton.setBackgroundResource(R.drawable.pst_close);
                registerDescContents.setVisibility(View.VISIBLE);
                registerContents.setVisibility(View.GONE);
                passwordContents.setVisibility(View.GONE);
                bonusNewsAgreementContents.setVisibility(View.GONE);
                registerDescResetContents.setVisibility(View.GONE);
                dialogContents.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                setMemberDescPointTitle();
                break;
            // An unknown type leaves every section as it was, but the description's visibility is
            // still recomputed below.
            default:
                break;
        }

        // Types whose title method sets an empty string, such as 1, 2 and 6, end up with the
        // description hidden.
        if (description.getText().toString().isEmpty()) {
            description.setVisibility(View.GONE);
        } else {
            description.setVisibility(View.VISIBLE);

        }
    }

    public void setMemberDescTitle() {
        description.setText(activity.getResources().getString(R.string.text_member_description));
        description.setTextColor(activity.getResources().getColor(R.color.default_theme));
    }

    public void setMemberDescPointTitle() {
        description.setText(activity.getResources().getString(R.string.text_member_point_description));
        description.setTextColor(activity.getResources().getColor(R.color.default_theme));
    }

    public void setMemberRegisterTitle() {
        description.setText("");
        description.setTextColor(activity.getResources().getColor(R.color.default_white));
    }

    public void setChangePasswordTitle() {
        description.setText(activity.getResources().getString(R.string.text_change_password_description));
        description.setTextColor(activity.getResources().getColor(R.color.default_white));
    }

    /**
     * Only the first matching kind sets the title, in the order login bonus, special bonus, news,
     * agreement.
     */
    public void setBonusNewsAgreementTitle(Bundle savedInstanceState) {

        // With no bundle the flag keeps its current value. The result is read from the bundle only
        // when one is passed; otherwise it comes from the store.
        if (savedInstanceState != null) {
            getAppInfoResultSaved = savedInstanceState.getBoolean(BUNDLE_KEY_APP_INFO_RESULT_SAVED, false);
        }

        if (getAppInfoResultSaved && savedInstanceState != null) {
            // get app info result from savedInstanceState data
            getAppInfoResult = (GetAppInfoResult) savedInstanceState.getSerializable(BUNDLE_KEY_APP_INFO_RESULT);
        } else {
            getAppInfoResult = appInfoStore.fetch();
        }

        // The four checks are made on the loaded result, which may be the restored copy rather
        // than the store's current value.
        boolean isLoginBonusInfo = RegistLoginUtil.isLoginBonusInfo(getAppInfoResult);
        boolean isBonusList = RegistLoginUtil.isBonusList(getAppInfoResult);
        boolean isNewsList = RegistLoginUtil.isNewsList(activity, getAppInfoResult);
        boolean isAgreementInfo = RegistLoginUtil.isAgreementInfo(activity, getAppInfoResult);
        if (isLoginBonusInfo) {

            // set value
            dialogTitle.setText(activity.getResources().getString(R.string.title_login_bonus));
            // Formatted with the default locale's grouping, so 1200 becomes "1,200" in an English
            // locale.
            String bonusDiamond = NumberFormat.getNumberInstance(Locale.getDefault()).format(getAppInfoResult.getLoginBonusInfo().getBonusDia());
            description.setText(String.format(activity.getResources().getString(R.string.sub_title_login_bonus), bonusDiamond));

        } else if (isBonusList) {
            dialogTitle.setText(activity.getResources().getString(R.string.title_special_bonus));
            // With exactly one bonus its name and amount are shown; with several the description
            // is left empty and setType then hides it.
            if (getAppInfoResult.getBonusCount() == 1) {
                BonusInfo bonusInfo = getAppInfoResult.getBonusList()[0];
                String bonusDiamond = NumberFormat.getNumberInstance(Locale.getDefault()).format(bonusInfo.getBonusDia());
                description.setText(String.format(activity.getResources().getString(R.string.sub_title_special_bonus), bonusInfo.getBonusDiaName(), bonusDiamond));
            } else {
                description.setText("");
            }
        } else if (isNewsList) {
            dialogTitle.setText(activity.getResources().getString(R.string.title_information));
            description.setText("");

        } else if (isAgreementInfo) {
            dialogTitle.setText(activity.getResources().getString(R.string.title_agreement));
            description.setText("");

        }
        // Applied in every case, including when no kind matched and the previous text remains.
        description.setTextColor(activity.getResources().getColor(R.color.default_white));

        // 何も表示するものが無いなら
        if (!(isLoginBonusInfo || isBonusList || isNewsList) || RegistLoginUtil.getNewsCountByPopupDisp(activity, getAppInfoResult) >= 1) {
            dialogContents.setVisibility(View.VISIBLE);
        } else {
            dialogContents.setVisibility(View.GONE);
        }
    }

    public void setMemberResetDescTitle() {
        description.setText(activity.getResources().getString(R.string.text_reset_login));
        description.setTextColor(activity.getResources().getColor(R.color.default_white));
    }

    public void setMemberResetLoginTitle() {
        description.setText("");
        description.setTextColor(activity.getResources().getColor(R.color.default_white));
    }

    /**
     * The news id is saved before CloseEvent is posted, so listeners of that event already see the
     * updated preference.
     */
    void onCloseClick() {
        if (dialogType == 4) {
            saveLastNewsId();
        }
        bus.post(new CloseEvent());
    }

    /**
     * Does nothing unless a news list is present; the stored id never decreases: with 10 stored
     * and popup-visible news ids 8 and 12, 12 is saved, and news with another popup type are
     * ignored.
     */
    public void saveLastNewsId() {
        if (RegistLoginUtil.isNewsList(activity, getAppInfoResult)) {
            NewsInfo[] newsList = getAppInfoResult.getNewsList();
            AppPreferences preferences = new AppPreferences(activity);
            int newsId = preferences.getNewsId();
            for (NewsInfo newsInfo : newsList) {
                if (newsInfo.getPopupType() == PopupType.VISIBLE) {
                    // 値の入れ替え
                    newsId = Math.max(newsId, newsInfo.getNewsId());
                }
            }
            preferences.setNewsId(newsId);
        }
    }
}
