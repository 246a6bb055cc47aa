/*
 * Binds one fan club entry to a list row (member name, group name, a date line and a rounded
 * member image) and turns a tap on the row into a navigation event. setFanClubInfo stores the
 * entry so onClick can use it later. The click listener is attached only at the end of that
 * method, so a tap always finds a bound entry. A tap posts a TimelineStartEvent on the shared Otto
 * bus, which opens the member's user page with the cumulative ranking type.
 */
package com.galratix.idol.view.recycler.fanclub;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galratix.idol.R;
import com.galratix.idol.api.entity.FanClubInfo;
import com.galratix.idol.api.type.RankingType;
import com.galratix.idol.event.TimelineStartEvent;
import com.galratix.idol.fragment.provider.ranking.UserPageFragmentProvider;
import com.galratix.idol.page.StartPageInfo;
import com.galratix.idol.view.controller.ImageLoaderController;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.otto.Bus;

import java.net.URL;

import jp.co.belsatro.utils.url.UrlBuilderHelper;

public class FanClubViewHolder extends FanClubInfoBaseViewHolder implements View.OnClickListener {
    private Context mContext;
    private Bus mBus;
    /**
     * Entry from the last setFanClubInfo call; onClick reads its id and name.
     */
    private FanClubInfo mFanClubInfo;

    TextView mFanClubName;
    TextView mFanClubGroupName;
    TextView mFanClubDatetime;
    ImageView mImgView;

    RelativeLayout mLayout;

    public FanClubViewHolder(Context context, View itemView, Bus bus) {
        super(itemView);
        mContext = context;
        mBus = bus;
        // ButterKnife.bind fills the five view fields through FanClubViewHolder_ViewBinding, so it
        // must run before any setter touches them.
        ButterKnife.bind(this, itemView);
    }

    public void setFanClubInfo(FanClubInfo fanClubInfo, String imgUrl) {
        mFanClubInfo = fanClubInfo;

        // 画像読み込み前にサイズを0に設定
        mImgView.layout(0, 0, 0, 0);

        mFanClubName.setText(fanClubInfo.getMemberName());
        // Name and group name each stay on one line and are cut with a trailing ellipsis when too
        // long.
        mFanClubName.setSingleLine(true);
        mFanClubName.setEllipsize(TextUtils.TruncateAt.END);
        mFanClubName.setSelected(true);
        mFanClubName.setFocusableInTouchMode(true);

        mFanClubGroupName.setText(fanClubInfo.getMemberGroupName());
        mFanClubGroupName.setSingleLine(true);
        mFanClubGroupName.setEllipsize(TextUtils.TruncateAt.END);
        mFanClubGroupName.setSelected(true);
        mFanClubGroupName.setFocusableInTouchMode(true);

        String endDatetime = fanClubInfo.getFanClubEndDatetime();
        // An end date takes priority: only when the entry has none is the update date shown. Each
        // date goes through its own format string resource as the single argument.
        if (endDatetime == null) {
            String updateDatetime = fanClubInfo.getFanClubUpdateDatetime();
            mFanClubDatetime.setText(String.format(mContext.getResources().getString(
                    R.string.str_fan_club_list_update_datetime), updateDatetime));
        } else {
            endDatetime = String.format(mContext.getResources().getString(
                    R.string.str_fan_club_list_end_datetime), endDatetime);
            mFanClubDatetime.setText(endDatetime);
        }

        // Any failure while building or loading the image URL clears the image, and the rest of
        // the row stays bound.
        try {
            // The URL is the base passed in plus the member's image path, parsed as java.net.URL;
            // a null or protocol-less result throws MalformedURLException and lands in the catch.
            UrlBuilder url = UrlBuilder.fromUrl(new URL(imgUrl + mFanClubInfo.getMemberImg())) ;
            ImageLoaderController.roundDisplayImage(mContext, UrlBuilderHelper.toString(url), mImgView);
        } catch (Throwable e) {
            Glide.clear(mImgView);
        }

        mLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        TimelineStartEvent event = new TimelineStartEvent(new StartPageInfo(
                "top", new UserPageFragmentProvider(mFanClubInfo.getMemberId(), RankingType.CUMULATIVE, mFanClubInfo.getMemberName())));
        mBus.post(event);
    }
}
