/*
 * Drives a user-page header showing an idol name, an optional group name and a favorite toggle
 * image. onCreate sets the idol number, marks it unregistered and leaves clicks ignored. While the
 * controller is on the bus between onResume and onPause, a UserPageFavoriteSetEvent fills in the
 * names and the real favorite state and enables clicks. A click then sends a register or delete
 * request, flips the stored state and the image selection on success, posts UserPageFavoriteEvent
 * and marks the hosting activity for refresh.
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
import com.galratix.idol.api.type.RankingType;
import com.galratix.idol.api.type.UpdateMethod;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.controller.AbstractController;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.event.UserPageFavoriteEvent;
import com.galratix.idol.event.UserPageFavoriteSetEvent;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class HeaderUserPageController extends AbstractController {

    TextView idolName;
    ImageView favoriteView;
    TextView groupName;

    @Inject
    Activity activity;

    @Inject
    private ProgressManager progressManager;

    @Inject
    private LoveInfoManager loveInfoManager;

    @Inject
    private TimeManager timeManager;

    @Inject
    private ApiCommonErrorHandler commonErrorHandler;
    @Inject
    UserApis userApis;

    @Inject
    AppInfoStore appInfoStore;
    @Inject
    Bus bus;

    private int idolNo;
    /**
     * Starts as UNREGISTERED in onCreate, is replaced by each UserPageFavoriteSetEvent and is
     * flipped after each successful request.
     */
    private FavoriteFlg favoriteFlg;
    private RankingType rankingType;
    /**
     * Stays false until a UserPageFavoriteSetEvent arrives; until then taps on the favorite image
     * send nothing, so no request goes out before the real state is known.
     */
    private boolean bSetFlg;

    @Override
    protected void onPreUnbindingView() {

    }

    @Override
    protected void onPostBindingView() {

    }

    /**
     * Called by the binding's debounced click listener; passing the current state lets
     * postFavorite choose between delete and register.
     */
    void onClickButton(ImageView view) {

        if(bSetFlg){
            postFavorite(favoriteFlg, view);
        }
    }

    public void onCreate(int idol, RankingType rankingType) {

        this.idolNo = idol;
        favoriteFlg = FavoriteFlg.UNREGISTERED;
        this.rankingType = rankingType;
        bSetFlg = false;
    }

    /**
     * Must be paired with onPause, because Otto throws when an object registers twice or
     * unregisters while not registered.
     */
    public void onResume() {
        bus.register(this);
    }

    public void onPause() {
        progressManager.hide();
        bus.unregister(this);
    }

    public void setGroup(String groupImageId) {
        groupName.setText(groupImageId);
    }

    public void postFavorite(FavoriteFlg flg, final ImageView view) {

        final GetAppInfoResult appInfoResult = appInfoStore.fetch();
        PutFavoriteRequest request = new PutFavoriteRequest();
        request.setKey("YOUR_PUT_FAVORITE_API_KEY");
        request.setAppId(appInfoResult.getAppId());
        request.setMemberId(appInfoResult.getMemberInfo().getMemberId());
        request.setIdolId(idolNo);
        // Example: flg REGISTERED sends DELETE; UNREGISTERED, or any other value including null,
        // sends REGIST.
        if (FavoriteFlg.REGISTERED == flg) {
            request.setUpdateMethod(UpdateMethod.DELETE);
        } else {
            request.setUpdateMethod(UpdateMethod.REGIST);
        }
        request.setbDate(new YMDDateTime(DateTime.now()));

        // Progress is hidden by doOnTerminate when the stream completes or fails. observeOn keeps
        // that and both callbacks on the main thread so they can touch views.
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
                    public void call(PutFavoriteResult result) {
                        loveInfoManager.updateLoveInfo(result.getLoveInfo());
                        timeManager.updateServerTime(result.getCreateDatetime().getDateTime());
                        // Flips the field rather than reading flg. REGISTERED becomes UNREGISTERED
                        // with the image deselected and the user_page_response_not toast. Anything
                        // else becomes REGISTERED with the image selected.
                        if (FavoriteFlg.REGISTERED == favoriteFlg) {
                            favoriteFlg = FavoriteFlg.UNREGISTERED;
                            view.setSelected(false);
                            Toast.makeText(activity, activity.getString(R.string.user_page_response_not),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            favoriteFlg = FavoriteFlg.REGISTERED;
                            view.setSelected(true);
                            Toast.makeText(activity, activity.getString(R.string.user_page_response_reg),
                                    Toast.LENGTH_SHORT).show();
                        }
                        bus.post(new UserPageFavoriteEvent(favoriteFlg));

                        // Any host that is not an AdvertiseActivity is cast to TimelineActivity
                        // here.
                        if (activity instanceof AdvertiseActivity) {
                            ((AdvertiseActivity) activity).setRefreshState(AdvertiseActivity.RefreshState.REFRESH_NECESSARY);
                        } else {
                            ((TimelineActivity) activity).setRefreshState(TimelineActivity.RefreshState.REFRESH_NECESSARY);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure favoriteFlg and the image stay unchanged; only the common
                        // handler and the user_page_response_ng toast react.
                        commonErrorHandler.handle(throwable);
                        Toast.makeText(activity, activity.getString(R.string.user_page_response_ng),
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * A value other than these two leaves the image as it is, and a null flag throws from equals.
     */
    public void setFavorite() {
        if(favoriteFlg.equals(FavoriteFlg.UNREGISTERED)) {
            favoriteView.setSelected(false);
        } else if(favoriteFlg.equals(FavoriteFlg.REGISTERED)) {
            favoriteView.setSelected(true);
        }
    }

    /**
     * Shows groupName only when the event carries one and never hides it again, then adopts the
     * event's state and enables clicks.
     */
    @Subscribe
    public void onUserPageHeaderFired(UserPageFavoriteSetEvent event){
        idolName.setText(event.getIdolName());
        if(event.getGroupName() != null) {
            groupName.setText(event.getGroupName());
            groupName.setVisibility(View.VISIBLE);
        }
        favoriteFlg =  event.getFavoriteFlg();
        setFavorite();
        bSetFlg = true;
    }

    public void setIdolNo(int idol) {
        this.idolNo = idol;
    }

    public void setButtonRightVisibility(int visibility) {
        favoriteView.setVisibility(visibility);
    }

}
