/*
 * Binds one idol in the ranking grid and routes its taps. setRankingInfo fills the idol image, up
 * to three fan icons, love count, name, coloured rank and fan club badge. The adapter then sets
 * the ranking type and, for event rankings, the event info. Both click handlers read this stored
 * state at tap time and post a TimelineStartEvent on the Otto bus. One opens the idol's user page;
 * the other opens the idol's fan ranking for an event or a time-based ranking type.
 */
package com.galratix.idol.view.recycler.ranking;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galratix.idol.R;
import com.galratix.idol.api.entity.EventInfo;
import com.galratix.idol.api.entity.IdolRankingInfo;
import com.galratix.idol.api.type.RankingType;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.event.TimelineStartEvent;
import com.galratix.idol.fragment.provider.ranking.RankingFanRankingFragmentProvider;
import com.galratix.idol.fragment.provider.ranking.UserPageFragmentProvider;
import com.galratix.idol.page.StartPageInfo;
import com.galratix.idol.view.controller.ImageLoaderController;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.otto.Bus;

import java.net.URL;

import jp.co.belsatro.utils.url.UrlBuilderHelper;

public class RankingInfoViewHolder extends RankingInfoBaseViewHolder {
    /**
     * Holds the member id of the bound entry, set in setRankingInfo, not the adapter position.
     */
    private int position;
    private Context context;
    private IdolRankingInfo rankingInfo;
    private RankingType rankingType;
    // イベント情報
    private EventInfo eventInfo;
    private Bus bus;

    ImageView imageView;
    TextView txtUserName;
    TextView txtLoveCount;
    TextView txtRankingNo;
    ImageView fanImageView1;
    ImageView fanImageView2;
    ImageView fanImageView3;
    ImageView imgFanClubIcon;

    public RankingInfoViewHolder(final Context context,
                                 final View itemView,
                                 Bus bus) {
        super(itemView);
        this.context = context;
        this.bus = bus;
        ButterKnife.bind(this, itemView);
    }

    void onClickUserInfo(RelativeLayout layout) {
        // Passes the stored member id, the current ranking type and the name to the user page
        // provider.
        bus.post(new TimelineStartEvent(new StartPageInfo("top", new UserPageFragmentProvider(position, rankingType,rankingInfo.getMemberName()))));
    }

    void onClickFanRanking(RelativeLayout layout) {
        RankingFanRankingFragmentProvider fanRankingFragmentProvider;
        // Event rankings build the provider from the event info set by the adapter. Other types
        // build it from the ranking type and also send an analytics event.
        if (rankingType == RankingType.EVENT) {
            fanRankingFragmentProvider = new RankingFanRankingFragmentProvider(rankingInfo.getMemberId(), rankingInfo.getMemberName(), eventInfo, false);
        } else {
            fanRankingFragmentProvider = new RankingFanRankingFragmentProvider(rankingInfo.getMemberId(), rankingType, rankingInfo.getMemberName(), false);

            // GA Default Tracker
            String fanRankingSortLabel = "";
            // TODAY, THIS_WEEK, THIS_MONTH and CUMULATIVE each map to their own label string; any
            // other non-event type sends the empty label.
            if (rankingType == RankingType.TODAY) {
                fanRankingSortLabel = context.getString(R.string.ga_ac_Click_daily);
            } else if (rankingType == RankingType.THIS_WEEK) {
                fanRankingSortLabel = context.getString(R.string.ga_ac_Click_weekly);
            } else if (rankingType == RankingType.THIS_MONTH) {
                fanRankingSortLabel = context.getString(R.string.ga_ac_Click_monthly);
            } else if (rankingType == RankingType.CUMULATIVE) {
                fanRankingSortLabel = context.getString(R.string.ga_ac_Click_total);
            }
            // The event carries the fan ranking sort category, the label above, the member id as
            // text and a value of 0.
            IdolApplication.sendGAEvent(context, context.getString(R.string.ga_ca_fan_ranking_sort), fanRankingSortLabel,
                    String.valueOf(rankingInfo.getMemberId()), 0);
        }
        bus.post(new TimelineStartEvent(new StartPageInfo("top", fanRankingFragmentProvider)));
    }

    public void setRankingInfo(IdolRankingInfo rankingInfo,
                               String imgPath) {
        this.rankingInfo = rankingInfo;

        this.position = rankingInfo.getMemberId();

        // 画像読み込み前にサイズを0に設定
        imageView.layout(0, 0, 0, 0);
        fanImageView1.layout(0, 0, 0, 0);
        fanImageView2.layout(0, 0, 0, 0);
        fanImageView3.layout(0, 0, 0, 0);

        // Image URLs are the base path plus each member's image path, for the idol here and for
        // each fan below.
        String idolImgPath = imgPath + rankingInfo.getMemberImg();

        ImageView[] imageViews = {fanImageView1, fanImageView2, fanImageView3};

        try {
            ImageLoaderController.roundDisplayImage(
                    context,
                    UrlBuilderHelper.toString(UrlBuilder.fromUrl(new URL(idolImgPath))),
                    imageView);

            // All three icons start hidden, so when a recycled row that showed three fans gets an
            // entry with none, it shows no icons.
            fanImageView1.setVisibility(View.GONE);
            fanImageView2.setVisibility(View.GONE);
            fanImageView3.setVisibility(View.GONE);

            //推しファン人数分
            for (int i = 0; i < rankingInfo.getFanRankingCount(); i ++) {
                //1,2,3と順番に表示
                if (rankingInfo.getFanRankingCount() == 1) {
                    // Which icons show depends only on the total count, so every pass sets the
                    // same result. With a count of 2, both passes show icons 1 and 2, and icon 3
                    // stays hidden.
                    fanImageView1.setVisibility(View.VISIBLE);
                } else if (rankingInfo.getFanRankingCount() == 2) {
                    fanImageView1.setVisibility(View.VISIBLE);
                    fanImageView2.setVisibility(View.VISIBLE);
                } else {
                    fanImageView1.setVisibility(View.VISIBLE);
                    fanImageView2.setVisibility(View.VISIBLE);
                    fanImageView3.setVisibility(View.VISIBLE);
                }

                //推しファンのアイコンを表示
                String fanImgPath = imgPath + rankingInfo.getFanRankingList()[i].getMemberImg();
                // Loads fan i from getFanRankingList() into the icon at the same index.
                ImageLoaderController.roundDisplayImage(
                        context,
                        UrlBuilderHelper.toString(UrlBuilder.fromUrl(new URL(fanImgPath))),
                        imageViews[i]);
            }
        } catch (Throwable e) {
        }

        // Text and badge binding sits outside the try, so it runs even when an image step throws.
        txtLoveCount.setText(String.valueOf(rankingInfo.getLoveCount()));
        txtUserName.setText(rankingInfo.getMemberName());
        txtUserName.setSingleLine(true);
        txtUserName.setEllipsize(TextUtils.TruncateAt.END);
        txtUserName.setSelected(true);
        txtUserName.setFocusableInTouchMode(true);

        txtRankingNo.setText(String.valueOf(rankingInfo.getRank()));
        setRankingTextColor(txtRankingNo, context.getResources(),rankingInfo.getRank());

        // Any nonzero flag shows the fan club badge. Zero makes it INVISIBLE, so it still takes up
        // its space in the layout.
        if (rankingInfo.getFanclubMemberFlg() != 0) {
            imgFanClubIcon.setVisibility(View.VISIBLE);
        } else {
            imgFanClubIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The adapter calls this after setRankingInfo on each bind; both click handlers read the value
     * when tapped.
     */
    public void setRankingType(RankingType rankingType) {
        this.rankingType = rankingType;
    }

    /**
     * Read only for EVENT rankings in onClickFanRanking; for other types, a value left from an
     * earlier bind is ignored.
     */
    public void setEventInfo(EventInfo eventInfo) {
        this.eventInfo = eventInfo;
    }
}
