/*
 * Controls the shared screen header. It exposes setters for the title, the left and right buttons
 * and texts, the filter area, the save text and the group name, and it makes the right button a
 * favorite toggle. Host code must call setIdolNo and setFavoriteFlg before the right button is
 * tapped, because each tap sends a register or delete request for that idol with no further check.
 * On success the stored flag flips, the button's star background is swapped, a toast is shown and
 * the host activity is marked for refresh. Before the views are released, every listener the
 * setters attach is removed.
 */
package com.galratix.idol.controller.Header;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galratix.idol.R;
import com.galratix.idol.activity.AdvertiseActivity;
import com.galratix.idol.activity.TimelineActivity;
import com.galratix.idol.api.apis.UserApis;
import com.galratix.idol.api.request.user.PutFavoriteRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.user.PutFavoriteResult;
import com.galratix.idol.api.type.FavoriteFlg;
import com.galratix.idol.api.type.RankingType;
import com.galratix.idol.api.type.UpdateMethod;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.controller.AbstractController;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.inject.Inject;

import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * * 全体のHeaderControllerクラス
 */

public class HeaderController extends AbstractController {
    @Inject
    private ProgressManager progressManager;

    @Inject
    private ApiCommonErrorHandler commonErrorHandler;

    @Inject
    private TimeManager timeManager;

    @Inject
    private LoveInfoManager loveInfoManager;

    @Inject
    UserApis userApis;

    @Inject
    AppInfoStore appInfoStore;

    @Inject
    Activity activity;

    ImageButton buttonLeft;
    TextView textLeft;
    /**
     * Right button. Its bound click handler calls onClickButton, which toggles the favorite.
     */
    ImageButton buttonRight;
    TextView textRight;
    /**
     * The setters named LabelTitle attach their touch and click listeners to this filter layout,
     * not to labelTitle.
     */
    LinearLayout filterView;
    ImageView filterIcon;
    TextView labelTitle;
    /**
     * Root header layout, returned by getTitleBackView and given the touch listener from
     * setTitleLayoutOnTouchListener.
     */
    RelativeLayout titleBackView;
    TextView TextSave;
    TextView groupName;

    /**
     * Favorite state that the next tap inverts. It is null until setFavoriteFlg runs, and null
     * counts as not registered, so the first tap then registers.
     */
    private FavoriteFlg favoriteFlg;

    /**
     * Target idol id for the favorite request. It is 0 until setIdolNo is called.
     */
    private int idolNo;

    /**
     * There is no guard here, unlike the article-detail header, so a tap sends whatever idolNo
     * currently holds.
     */
    void onClickButton(ImageView imageView) {
        postFavorite(favoriteFlg, imageView);
    }

    @Override
    protected void onPreUnbindingView() {
        // Clears each listener the setters can attach, including the bound favorite click on
        // buttonRight, so that the views hold no host callbacks after release.
        buttonLeft.setOnClickListener(null);
        textLeft.setOnClickListener(null);
        buttonRight.setOnClickListener(null);
        textRight.setOnClickListener(null);
        filterView.setOnTouchListener(null);
        filterView.setOnClickListener(null);
        TextSave.setOnClickListener(null);
        titleBackView.setOnTouchListener(null);
    }

    /**
     * Hides the progress indicator on pause, because a request in flight would otherwise leave it
     * showing.
     */
    public void onPause() {
        progressManager.hide();
    }

    public void postFavorite(FavoriteFlg flg, final ImageView favoriteImg) {
        // App info supplies the app id and the logged-in member's id. idolNo is the idol being
        // favorited.
        GetAppInfoResult getAppInfoResult = appInfoStore.fetch();

        PutFavoriteRequest request = new PutFavoriteRequest();
        request.setKey("YOUR_API_KEY");
        request.setAppId(getAppInfoResult.getAppId());
        request.setMemberId(getAppInfoResult.getMemberInfo().getMemberId());
        request.setIdolId(idolNo);
        // REGISTERED sends DELETE, and any other value, null included, sends REGIST.
        if (flg == FavoriteFlg.REGISTERED) {
            request.setUpdateMethod(UpdateMethod.DELETE);
        } else {
            request.setUpdateMethod(UpdateMethod.REGIST);
        }
        request.setbDate(new YMDDateTime(DateTime.now()));
        // Progress is shown before subscribing and hidden by doOnTerminate on either outcome.
        // observeOn runs the callbacks on the main thread, where views and toasts may be touched.
        progressManager.show();
        userApis.putFavorite(request)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressManager.hide();
                    }
                })
                .subscribe(new Action1<PutFavoriteResult>() {
                    @Override
                    public void call(PutFavoriteResult getFavoriteResult) {
                        loveInfoManager.updateLoveInfo(getFavoriteResult.getLoveInfo());
                        timeManager.updateServerTime(getFavoriteResult.getCreateDatetime().getDateTime());

                        // The branch reads the field favoriteFlg and not the flg argument. It
                        // flips the field and shows the toast for the new state.
                        if (favoriteFlg == FavoriteFlg.REGISTERED) {
                            favoriteFlg = FavoriteFlg.UNREGISTERED;
                            // Swaps the background of the tapped button, which stays set after
                            // unbind. It overwrites any background set through
                            // setRightButtonBackgroundResource.
                            favoriteImg.setBackgroundResource(R.drawable.btn_star_off);
                            Toast.makeText(activity, activity.getString(R.string.user_page_response_not), Toast.LENGTH_SHORT).show();
                        } else {
                            favoriteFlg = FavoriteFlg.REGISTERED;
                            favoriteImg.setBackgroundResource(R.drawable.btn_star_on);
                            Toast.makeText(activity, activity.getString(R.string.user_page_response_reg), Toast.LENGTH_SHORT).show();
                        }
                        // Any host that is not an AdvertiseActivity is cast to TimelineActivity,
                        // so this header must sit in one of those two activities.
                        if (activity instanceof AdvertiseActivity) {
                            ((AdvertiseActivity) activity).setRefreshState(AdvertiseActivity.RefreshState.REFRESH_NECESSARY);
                        } else {
                            ((TimelineActivity) activity).setRefreshState(TimelineActivity.RefreshState.REFRESH_NECESSARY);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors go to the common handler and then a failure toast is shown. The
                        // flag and the background stay unchanged.
                        commonErrorHandler.handle(throwable);
                        Toast.makeText(activity, activity.getString(R.string.user_page_response_ng), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void setTitle(String title) {
        labelTitle.setText(title);
    }

    /**
     * The int is passed to setTextSize(float), which treats it as scaled pixels.
     */
    public void setTitleTextSize(int textSize) {
        labelTitle.setTextSize(textSize);
    }

    /**
     * The background and the image are separate layers of an ImageButton, so setting one leaves
     * the other in place.
     */
    public void setLeftButtonBackgroundResource(int resId) {
        buttonLeft.setBackgroundResource(resId);
    }

    public void setLeftButtonImageResource(int resId) {
        buttonLeft.setImageResource(resId);
    }

    public void setLeftTextBackgroundResource(int resId) {
        textLeft.setBackgroundResource(resId);
    }

    public void setRightButtonBackgroundResource(int resId) {
        buttonRight.setBackgroundResource(resId);
    }

    public void setRightButtonImageResource(int resId) {
        buttonRight.setImageResource(resId);
    }

    public void setRightTextBackgroundResource(int resId) {
        textRight.setBackgroundResource(resId);
    }

    public void setButtonLeftOnClickListener(View.OnClickListener listener) {
        buttonLeft.setOnClickListener(listener);
    }

    public void setTextLeftOnClickListener(View.OnClickListener listener) {
        textLeft.setOnClickListener(listener);
    }

    /**
     * Replaces the binding's listener that calls onClickButton. After this call, a tap on the
     * right button no longer toggles the favorite.
     */
    public void setButtonRightOnClickListener(View.OnClickListener listener) {
        buttonRight.setOnClickListener(listener);
    }

    public void setTextRightOnClickListener(View.OnClickListener listener) {
        textRight.setOnClickListener(listener);
    }

    /**
     * Despite the name, this attaches to the filter layout, not to the title text.
     */
    public void setLabelTitleOnTouchListener(View.OnTouchListener listener) {
        filterView.setOnTouchListener(listener);
    }

    public void setLabelTitleOnClickListener(View.OnClickListener listener) {
        filterView.setOnClickListener(listener);
    }

    public void setButtonLeftVisibility(int visibility) {
        buttonLeft.setVisibility(visibility);
    }

    public void setTextLeftVisibility(int visibility) {
        textLeft.setVisibility(visibility);
    }

    public void setButtonRightVisibility(int visibility) {
        buttonRight.setVisibility(visibility);
    }

    public void setTextRightVisibility(int visibility) {
        textRight.setVisibility(visibility);
    }

    public void setTextLeftText(String text) {
        textLeft.setText(text);
    }

    public void setTextRightText(String text) {
        textRight.setText(text);
    }

    public void setTextLeftEnabled(boolean enabled) {
        textLeft.setEnabled(enabled);
    }

    public void setTextRightEnabled(boolean enabled) {
        textRight.setEnabled(enabled);
    }

    /**
     * Returns the root header layout so callers can change it directly.
     */
    public View getTitleBackView() {
        return titleBackView;
    }

    public void setTextSaveVisibility(int visibility) {
        TextSave.setVisibility(visibility);
    }

    public void setTextSaveOnClickListener(View.OnClickListener listener) {
        TextSave.setOnClickListener(listener);
    }

    public void setTitleLayoutOnTouchListener(View.OnTouchListener listener) {
        titleBackView.setOnTouchListener(listener);
    }

    public void setGroupNameVisibility(int visible) {
        groupName.setVisibility(visible);
    }

    public void setTextGroupName(String str) {
        groupName.setText(str);
    }

    public ImageView getSortIcon() {
        return filterIcon;
    }

    /**
     * Only sets the state that the next tap inverts. The right button's background is not changed,
     * so callers must set a matching star themselves.
     */
    public void setFavoriteFlg(FavoriteFlg favoriteFlg) {
        this.favoriteFlg = favoriteFlg;
    }

    public void setIdolNo(int idolNo) {
        this.idolNo = idolNo;
    }

    /**
     * true empties the save text, shows the save label as a hint instead and disables the view.
     * false restores the label as text and enables the view. Because a hint shows only while the
     * text is empty, the word stays visible in both states.
     */
    public void setChangeText(boolean mode) {
        if (mode) {
            TextSave.setText("");
            TextSave.setHint(activity.getString(R.string.save));
            TextSave.setEnabled(false);
        } else {
            TextSave.setText(activity.getString(R.string.save));
            TextSave.setHint("");
            TextSave.setEnabled(true);

        }
    }

    /**
     * Held for callers only. No other method in this class reads it.
     */
    private RankingType rankingType;

    public RankingType getRankingType() {
        return rankingType;
    }

    public void setRankingType(RankingType rankingType) {
        this.rankingType = rankingType;
    }

    @Override
    protected void onPostBindingView() {
    }
}
