/*
 * Shows one banner in a pager page. bind must run first so that ButterKnife has injected
 * bannerImg. setItem then sizes the image to full width with a height scaled from the default
 * banner dimensions and loads the image. It also installs a click listener that posts a
 * TimeLineBannerInfoEvent on the bus and sends an analytics event. Calling setItem again replaces
 * the banner, the size and the listener.
 */
package com.galratix.idol.view.pager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.galratix.idol.R;
import com.galratix.idol.api.entity.BannerInfo;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.device.DeviceManager;
import com.galratix.idol.event.TimeLineBannerInfoEvent;
import com.galratix.idol.util.Logger;
import com.galratix.idol.view.controller.ImageLoaderController;
import com.squareup.otto.Bus;

public class BannerImageViewHolder extends AbstractViewHolder {

    /** 広告画像 */
    @BindView(R.id.img_banner)
    ImageView bannerImg;

    private BannerInfo bannerInfo;
    private Context context;
    private Bus bus;

    public BannerImageViewHolder(Context context, Bus bus) {
        this.context = context;
        this.bus = bus;
    }

    public void setItem(BannerInfo bannerInfo) {
        this.bannerInfo = bannerInfo;

        // Relies on the inflated row having already given the image view layout params.
        ViewGroup.LayoutParams lp = bannerImg.getLayoutParams();
        lp.height = getBannerImageHeight();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        bannerImg.setLayoutParams(lp);

        // Because any Throwable is swallowed here, the click listener below is still installed
        // when loading fails.
        try {
            ImageLoaderController.displayImage(context, bannerInfo.getBannerImgUrl(), bannerImg);
        } catch (Throwable e) {
            // 画像読み込みエラーは発生させない
        }

        bannerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.e("onPostBindingView", "" + bannerInfo.getBannerUrl());
                Logger.e("onPostBindingView", "" + bannerInfo.getNewsId());
                Logger.e("onPostBindingView", "" + bannerInfo.getNewsTitle());
                // The listener uses the bannerInfo parameter captured in this call, so each click
                // reports the banner that was set last.
                bus.post(
                        new TimeLineBannerInfoEvent(
                                bannerInfo.getNewsTitle(),
                                bannerInfo.getBannerUrl(),
                                bannerInfo.getViewType()));
                // The analytics label is the news title and the value is always 0.
                IdolApplication.sendGAEvent(context,
                        context.getString(R.string.ga_ca_banner),
                        context.getString(R.string.ga_ac_Click_banner),
                        bannerInfo.getNewsTitle(),
                        0);
            }
        });
    }

    @Override
    protected void onPostBindingView() {
    }

    /**
     * Keeps the default banner aspect ratio at device width; e.g. default 100x320 on a 1080 wide
     * device gives (int)(100*1080/320) = 337.
     */
    private int getBannerImageHeight() {
        float defaultHeight = context.getResources().getDimension(R.dimen.banner_default_height);
        float defaultWidth = context.getResources().getDimension(R.dimen.banner_default_width);
        return (int)(defaultHeight * DeviceManager.getDeviceWidth(context) / defaultWidth);
    }
}
