/*
 * Binds one fan ranking entry to a row: name, rank number coloured by placement, love count, level
 * and a rounded member image. setFanRankingInfo stores the entry and the ranking type. onClick
 * later uses both to post a TimelineStartEvent on the Otto bus that opens that member's user page
 * for the same ranking type. The click listener is set only inside setFanRankingInfo, so onClick
 * never runs before these fields are filled.
 */
package com.galratix.idol.view.recycler.ranking;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galratix.idol.api.entity.FanRankingInfo;
import com.galratix.idol.api.type.RankingType;
import com.galratix.idol.event.TimelineStartEvent;
import com.galratix.idol.fragment.provider.ranking.UserPageFragmentProvider;
import com.galratix.idol.page.StartPageInfo;
import com.galratix.idol.view.controller.ImageLoaderController;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.otto.Bus;

import java.net.URL;

import jp.co.belsatro.utils.url.UrlBuilderHelper;

public class FanRankingViewHolder extends RankingInfoBaseViewHolder implements View.OnClickListener {
    private FanRankingInfo mFanRankingInfo;
    private RankingType mRankingType;
    private Context mContext;
    /**
     * Bus that onClick posts navigation events to.
     */
    private Bus mBus;

    TextView mFanRankName;
    TextView mFanRankNo;
    TextView mFanRankLoveCount;
    TextView mFanRankMemberLevel;
    ImageView mImgView;

    RelativeLayout mLayout;

    public FanRankingViewHolder(Context context, View itemView, Bus bus) {
        super(itemView);
        mContext = context;
        mBus = bus;
        ButterKnife.bind(this, itemView);
    }

    public void setFanRankingInfo(FanRankingInfo fanRankingInfo,
                                  RankingType rankingType,
                                  String imgUrl) {
        mFanRankingInfo = fanRankingInfo;
        mRankingType = rankingType;

        // 画像読み込み前にサイズを0に設定
        mImgView.layout(0, 0, 0, 0);

        mFanRankName.setText(fanRankingInfo.getMemberName());
        mFanRankName.setSingleLine(true);
        mFanRankName.setEllipsize(TextUtils.TruncateAt.END);
        mFanRankName.setSelected(true);
        mFanRankName.setFocusableInTouchMode(true);

        mFanRankNo.setText(String.valueOf(mFanRankingInfo.getRank()));
        // The base class helper gives ranks 1 to 3 their own colours and every other rank the
        // default; for example, rank 2 uses ranking_2st_color.
        setRankingTextColor(mFanRankNo, mContext.getResources(), fanRankingInfo.getRank());
        mFanRankLoveCount.setText(String.valueOf(mFanRankingInfo.getLoveCount()));
        mFanRankMemberLevel.setText(String.valueOf(mFanRankingInfo.getLevel()));

        // Any failure while building or loading the image URL clears the image, and the rest of
        // the row stays bound.
        try {
            // The URL is the base path plus the member image path. A malformed result or a loader
            // failure falls to the catch, where Glide.clear empties the view so the row shows no
            // leftover image.
            ImageLoaderController.roundDisplayImage(
                    mContext,
                    UrlBuilderHelper.toString(UrlBuilder.fromUrl(new URL(imgUrl + mFanRankingInfo.getMemberImg()))),
                    mImgView);
        } catch (Throwable e) {
            Glide.clear(mImgView);
        }

        mLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        TimelineStartEvent event = new TimelineStartEvent(new StartPageInfo(
                "top", new UserPageFragmentProvider(mFanRankingInfo.getMemberId(), mRankingType, mFanRankingInfo.getMemberName())));
        mBus.post(event);
    }
}
