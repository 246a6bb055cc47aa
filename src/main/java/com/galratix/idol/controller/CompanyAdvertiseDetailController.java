/*
 * Loads one advertiser's detail from the advertise API when the controller's views are bound, and
 * fills the bound views (description, logo, eyecatch icon, link rows, header title) from the
 * result. onPostBindingView builds the request from the id given to setAdvertiseId and the app id
 * cached in AppInfoStore. It shows a progress indicator while the request runs and delivers
 * results on the main thread, keeping the subscription so onPreUnbindingView can cancel it. After
 * a successful load that returned data, the cached AdvertiseInfo is reused on later bindings
 * instead of requesting again. Two specific advertise errors raise a blocking dialog unless the
 * app is in the background, and all other errors go to the common error handler.
 */
package com.galratix.idol.controller;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galratix.idol.R;
import com.galratix.idol.activity.CompanyDetailWebViewActivity;
import com.galratix.idol.api.apis.AdvertiseApis;
import com.galratix.idol.api.entity.AdvertiseInfo;
import com.galratix.idol.api.entity.AdvertiseLinkInfo;
import com.galratix.idol.api.error.NotExistAdvertiseInfoError;
import com.galratix.idol.api.error.PublishAdvertisePeriodEndError;
import com.galratix.idol.api.request.advertise.GetAdvertiseDetailRequest;
import com.galratix.idol.api.result.advertise.GetAdvertiseDetailResult;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.type.SearchKeyType;
import com.galratix.idol.api.type.SortKey;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.controller.Header.HeaderController;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.event.CompanyDetailErrorDialogEvent;
import com.galratix.idol.event.TimelineStartEvent;
import com.galratix.idol.fragment.dialog.AlertDialogFragment;
import com.galratix.idol.fragment.provider.TimeLineSearchResultFragmentProvider;
import com.galratix.idol.page.StartPageInfo;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.util.Logger;
import com.galratix.idol.view.controller.ImageLoaderController;
import com.google.inject.Inject;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.otto.Bus;

import java.net.URL;

import jp.co.belsatro.utils.url.UrlBuilderHelper;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Lifecycle is driven by AbstractController through onPostBindingView and onPreUnbindingView,
 * while onResume and onPause are called by the owner; setAdvertiseId and setHeaderController must
 * be called before binding for the request and the title to work.
 */
public class CompanyAdvertiseDetailController extends AbstractController implements SwipeRefreshLayout.OnRefreshListener {

    @Inject
    FragmentActivity activity;

    @Inject
    ApiCommonErrorHandler commonErrorHandler;

    @Inject
    Bus bus;
    @Inject
    AdvertiseApis advertiseApis;
    @Inject
    ProgressManager progressManager;

    @Inject
    Context context;

    /**
     * The view fields below are assigned by CompanyAdvertiseDetailController_ViewBinding and reset
     * to null on unbind, so they may only be touched while views are bound.
     */
    TextView textCompanyProf;

    LinearLayout companyLinks;

    LinearLayout detailTopView;

    ImageView imgCompanyLogo;
    ImageView imgCompanyIcon;

    View eventButton;

    View headerLayout;

    @Inject
    AppInfoStore appInfoStore;
    /**
     * Assigned only when the store returns a value during binding; while it stays null,
     * setViewItem skips both images.
     */
    GetAppInfoResult appInfoResult;

    /**
     * Sent as the advertise id of the request and as the analytics label on success; it stays 0
     * until setAdvertiseId is called.
     */
    private int advertiseId;
    private AdvertiseInfo advertiseInfo;
    /**
     * Cleared on the first response even when it carries no advertise info, so a rebinding
     * requests again in that case because advertiseInfo is still null.
     */
    private boolean isFirstStart = true;
    private Subscription subscription;

    /**
     * Used by setViewItem to show the alliance name, so it must be set before a response arrives
     * or before a rebinding reuses cached data.
     */
    HeaderController headerController;

    @Override
    protected void onPreUnbindingView() {
        // Cancels a pending request so its callbacks cannot write to views that are about to be
        // unbound.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    protected void onPostBindingView() {
        // A rebinding after a successful load refills the new views from the cached info and skips
        // the request, the progress indicator and bus registration.
        if(!isFirstStart && advertiseInfo != null){
            setViewItem();
            return;
        }

        GetAdvertiseDetailRequest getAdvertiseDetailRequest = new GetAdvertiseDetailRequest();

        // key
        getAdvertiseDetailRequest.setKey("API_KEY_PLACEHOLDER");

        // AppId
        if (appInfoStore.fetch() != null) {
            // The store is read twice; the app id is set only when it returns a value, otherwise
            // the request goes out without one.
            appInfoResult = appInfoStore.fetch();
            getAdvertiseDetailRequest.setAppId(appInfoResult.getAppId());
        }

        // inquiryParam
        getAdvertiseDetailRequest.setAdvertiseId(getAdvertiseId());
            // The request carries the current date and time as its base date.
            getAdvertiseDetailRequest.setbDate(new YMDDateTime(DateTime.now()));

        // The indicator is hidden in doOnTerminate, which runs after either a completion or an
        // error, so both callbacks below run with it hidden or hiding.
        progressManager.show();
        Observable<GetAdvertiseDetailResult> observable = advertiseApis
                .getAdvertiseDetail(getAdvertiseDetailRequest);
        // Results are moved to the main thread because both callbacks update views and show
        // dialogs.
        subscription = observable.observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressManager.hide();
                    }
                })
                .subscribe(new Action1<GetAdvertiseDetailResult>() {
                               @Override
                               public void call(GetAdvertiseDetailResult getAdvertiseDetailResult) {
                                   isFirstStart = false;
                                   advertiseInfo = getAdvertiseDetailResult
                                           .getAdvertiseInfo();

                                   if (advertiseInfo != null) {
                                       setViewItem();
                                   }

                                   // The analytics label is the advertise id here, while the error
                                   // path below sends a fixed label instead.
                                   IdolApplication.sendGAEvent(context, context.getString(R.string.ga_ca_company_access), context.getString(R.string.ga_ac_Click_company), String.valueOf(getAdvertiseId()), 0);

                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                IdolApplication.sendGAEvent(context, context.getString(R.string.ga_ca_company_access), context.getString(R.string.ga_ac_Click_company), "0000", 0);

                                // Only these two advertise errors get the dedicated dialog;
                                // fragment transactions cannot be shown while the app is in the
                                // background, so that case is only logged.
                                if((throwable instanceof NotExistAdvertiseInfoError) || (throwable instanceof PublishAdvertisePeriodEndError)){

                                    if (((IdolApplication) activity.getApplicationContext()).isBackground()) {
                                        Logger.e(CompanyAdvertiseDetailController.class
                                                .getSimpleName(), "For background, can not display the dialog.");
                                        Logger.e(CompanyAdvertiseDetailController.class
                                                .getSimpleName(), ExceptionUtils.getStackTrace(new Throwable(throwable.getClass().getName())));
                                        return;
                                    }else{
                                        showAdvertiseErrorDialog(throwable);
                                    }

                                } else {
                                    // Every other failure, such as network or server errors, is
                                    // passed to the shared handler.
                                    commonErrorHandler.handle(throwable);
                                }
                            }
                        }
                );
        // Registration happens on every request path, and onPause unregisters, so onPause is
        // expected to follow each binding that reaches this line.
        bus.register(this);
    }

    public void onResume() {

    }

    public void onPause() {
        // Hiding here covers a request still in flight when the screen leaves the foreground.
        progressManager.hide();
        bus.unregister(this);
    }

    /**
     * Requires advertiseInfo to be non-null; images load only when appInfoResult is set. Each call appends one row per link
     * to companyLinks.
     */
    public void setViewItem() {

        textCompanyProf.setText(advertiseInfo.getAdvertiseDescription());

        // The listener is replaced on each call, and it reads advertiseInfo at click time, so it
        // always uses the latest loaded info.
        eventButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                        // Opens the timeline sorted by most recent, filtered to this advertise
                        // group by alliance name and advertise id.
                        final StartPageInfo advertiseDetailPageInfo = new StartPageInfo(
                                "top", new TimeLineSearchResultFragmentProvider(SortKey.RECENT, 0,SearchKeyType.ADVERTISE_GROUP, advertiseInfo.getAdvertiseAllianceName(), advertiseInfo.getAdvertiseId()));
                        bus.post(new TimelineStartEvent(advertiseDetailPageInfo));
            }
        });
        // Image URLs are the configured base path joined with the relative paths from the
        // advertise info.
        if (appInfoResult != null) {
            final String imgpath = appInfoResult.getAppConfig().getImgPath();

            setImageLogo(imgCompanyLogo, advertiseInfo.getAdvertiseLogoImagePath(), imgpath);

            setImageIcon(imgCompanyIcon, advertiseInfo.getAdvertiseEyecatchImagePath(), imgpath);
        }

        // The link array must be non-null; its length is read directly.
        for (int i = 0; i < advertiseInfo.getAdvertiseLinkList().length; i++) {
            addViewLink(advertiseInfo.getAdvertiseLinkList()[i]);
        }

        headerController.setTitle(advertiseInfo.getAdvertiseAllianceName());
        // The header and top area stay hidden until every field has been filled.
        headerLayout.setVisibility(View.VISIBLE);
        detailTopView.setVisibility(View.VISIBLE);
    }

    private void setImageLogo(ImageView menuIconImageView, String selPeople, String selImgPath) {
        try {
            String url = selImgPath + selPeople;
            ImageLoaderController.displayImage(context, url, menuIconImageView);
        } catch (Exception e) {
            Logger.e("image Url Error :" + selPeople + " / " + e);
        }
    }

    /**
     * Unlike the logo, the joined string must parse as a java.net.URL; it is then rebuilt through
     * UrlBuilder and UrlBuilderHelper before loading as a rounded image, and a malformed URL is
     * only logged, leaving the icon unset.
     */
    private void setImageIcon(ImageView menuIconImageView, String selPeople, String selImgPath) {
        try {
            String url = selImgPath + selPeople;
            URL _url = new URL(url);
            final UrlBuilder urlBuilder = UrlBuilder.fromUrl(_url);
            url = UrlBuilderHelper.toString(urlBuilder);
            ImageLoaderController.roundDisplayImage(context, url, menuIconImageView);
        } catch (Exception e) {
            Logger.e("image Url Error :" + selPeople + " / " + e);
        }
    }

    private void addViewLink(AdvertiseLinkInfo info) {
        // Converts 50 dp to pixels with rounding; at density 2.75, 50 × 2.75 = 137.5, plus 0.5
        // gives 138 px.
        final float scale = activity.getResources().getDisplayMetrics().density;
        final int HEIGHT_PX = (int) (50 * scale + 0.5f);
        final String url = info.getAdvertiseLinkUrl();
        final String title = info.getAdvertiseLinkLabel();

        // Inflated without a parent, so the row's size comes from the layout params given to
        // addView.
        final View view = activity.getLayoutInflater().inflate(R.layout.row_list_company_advertise_detail_link, null);
        companyLinks.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, HEIGHT_PX));
        // Each tap logs the link label to analytics and opens the in-app web view with the link's
        // URL and label as extras.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IdolApplication.sendGAEvent(context, context.getString(R.string.ga_ca_company_link), context.getString(R.string.ga_ac_Click_link), title, 0);

                Intent intent = new Intent(activity, CompanyDetailWebViewActivity.class);
                intent.putExtra("company_url", url);
                intent.putExtra("company_title", title);
                activity.startActivity(intent);
            }
        });

        TextView companyLinkName = (TextView) view.findViewById(R.id.company_link_name);
        companyLinkName.setText(title);

    }

    @Override
    public void onRefresh() {

    }

    public void setAdvertiseId(int advertiseId) {
        this.advertiseId = advertiseId;
    }

    public int getAdvertiseId() {
        return advertiseId;
    }

    public void setHeaderController(HeaderController headerController) {
        this.headerController = headerController;
    }

    /**
     * The message is the error's own text; the dialog cannot be dismissed by back or outside taps,
     * so OK is the only way out, and that button is given a CompanyDetailErrorDialogEvent.
     */
    private void showAdvertiseErrorDialog(Throwable throwable) {

        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setMessage(throwable.getMessage());
        alertDialogFragment.setPositiveString(activity.getResources().getString(R.string.dialog_ok));
        alertDialogFragment.setPositiveEvent(new CompanyDetailErrorDialogEvent());
        alertDialogFragment.setCancelable(false);
        alertDialogFragment.show(activity.getSupportFragmentManager(), "dialog");
    }
}
