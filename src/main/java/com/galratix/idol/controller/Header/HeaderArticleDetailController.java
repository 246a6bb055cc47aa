/*
 * Drives the article-detail header, showing the title and group text and a favorite star that
 * toggles the viewer's favorite status for one member through the user API. setFavorite must run
 * first: it records the member id, enables the click path and hides the star when that member is
 * the logged-in user. A tap sends a register or delete request and shows a progress indicator
 * until the request ends. On success it flips the stored flag and the star's selection, posts a
 * favorite event on the bus and marks the host activity for refresh.
 */
package com.galratix.idol.controller.Header;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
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
import com.galratix.idol.api.type.UpdateMethod;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.controller.AbstractController;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.event.ArticleDetailHeaderFavoriteEvent;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class HeaderArticleDetailController extends AbstractController {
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

    @Inject
    Bus bus;

    TextView titleName;
    TextView groupName;
    ImageView favoriteView;

    /**
     * Current favorite state, set by setFavorite and flipped after each successful request. The
     * star's selected state mirrors it.
     */
    private FavoriteFlg favoriteFlg;

    /**
     * Stays false until setFavorite runs. While it is false, taps on the star are ignored, so no
     * request goes out with an unset member id.
     */
    private boolean bSetFlg;

    /**
     * Member the star targets, sent as the idol id and carried in the posted event. It stays 0
     * until setFavorite runs.
     */
    private int memberId;

    void onClickButton(ImageView imageView) {
        if (bSetFlg) {
            postFavorite(favoriteFlg, imageView);
        }
    }

    /**
     * Hides the progress indicator when the screen pauses, because a request still in flight would
     * otherwise leave it showing.
     */
    public void onPause() {
        progressManager.hide();
    }

    @Override
    protected void onPostBindingView() {

    }

    @Override
    protected void onPreUnbindingView() {

    }

    public void setTitle(String title) {
        titleName.setText(title);
    }

    public void setGroup(String group) {
        groupName.setText(group);
    }

    public void setGroupVisibility(int visibility) {
        groupName.setVisibility(visibility);
    }

    public void postFavorite(FavoriteFlg flg, final ImageView favoriteImg) {
        // Stored app info supplies the app id and the logged-in member's id. memberId is the idol
        // being favorited.
        GetAppInfoResult getAppInfoResult = appInfoStore.fetch();

        PutFavoriteRequest request = new PutFavoriteRequest();
        request.setKey("YOUR_API_KEY");
        request.setAppId(getAppInfoResult.getAppId());
        request.setMemberId(getAppInfoResult.getMemberInfo().getMemberId());
        request.setIdolId(memberId);
        // REGISTERED maps to DELETE, and any other value, null included, maps to REGIST. The
        // request therefore asks for the opposite of the state passed in.
        if (flg == FavoriteFlg.REGISTERED) {
            request.setUpdateMethod(UpdateMethod.DELETE);
        } else {
            request.setUpdateMethod(UpdateMethod.REGIST);
        }
        request.setbDate(new YMDDateTime(DateTime.now()));

        progressManager.show();

        // observeOn moves the callbacks to the main thread so they can touch views and show
        // toasts. doOnTerminate hides the progress indicator on both success and error.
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
            public void call(PutFavoriteResult putResult) {
                // Stores the love info and server time from the result before the star changes.
                loveInfoManager.updateLoveInfo(putResult.getLoveInfo());
                timeManager.updateServerTime(putResult.getCreateDatetime().getDateTime());

                // Flips favoriteFlg to the other state, sets the star's selection to match and
                // shows the toast for the new state.
                if (favoriteFlg == FavoriteFlg.REGISTERED) {
                    favoriteFlg = FavoriteFlg.UNREGISTERED;
                    favoriteImg.setSelected(false);
                    Toast.makeText(activity, activity.getString(R.string.user_page_response_not), Toast.LENGTH_SHORT).show();
                } else {
                    favoriteFlg = FavoriteFlg.REGISTERED;
                    favoriteImg.setSelected(true);
                    Toast.makeText(activity, activity.getString(R.string.user_page_response_reg), Toast.LENGTH_SHORT).show();
                }
                // Posts the new state for this member so subscribers elsewhere can update. The
                // first argument is always 0 here.
                bus.post(new ArticleDetailHeaderFavoriteEvent(0, memberId, favoriteFlg));
                // Any host that is not an AdvertiseActivity is cast to TimelineActivity, so this
                // controller must sit in one of those two activities.
                if (activity instanceof AdvertiseActivity) {
                    ((AdvertiseActivity) activity).setRefreshState(AdvertiseActivity.RefreshState.REFRESH_NECESSARY);
                } else {
                    ((TimelineActivity) activity).setRefreshState(TimelineActivity.RefreshState.REFRESH_NECESSARY);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure the common handler runs first and then a failure toast is shown. The
                // flag and the star stay unchanged.
                commonErrorHandler.handle(throwable);
                Toast.makeText(activity, activity.getString(R.string.user_page_response_ng), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void setFavorite(int idolNo, FavoriteFlg fav) {
        this.memberId = idolNo;
        this.bSetFlg = true;
        // When the member is the logged-in user, the star is hidden and favoriteFlg keeps its
        // earlier value. bSetFlg is still set to true in that case.
        if (appInfoStore.fetch().getMemberInfo().getMemberId() != idolNo) {
            favoriteView.setVisibility(View.VISIBLE);
            // Any value other than REGISTERED, null included, is stored as UNREGISTERED.
            if (fav == FavoriteFlg.REGISTERED) {
                favoriteView.setSelected(true);
                favoriteFlg = FavoriteFlg.REGISTERED;
            } else {
                favoriteView.setSelected(false);
                favoriteFlg = FavoriteFlg.UNREGISTERED;
            }
        } else {
            favoriteView.setVisibility(View.GONE);
        }

    }
}
