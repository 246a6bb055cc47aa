/*
 * Shows one fan club member in the ranked grid: the name on a single line, the love level, a
 * ranking badge chosen by adapter position, and a round avatar loaded from the image path plus the
 * member's image name. The bound member is kept in a field, and tapping the row's layout posts a
 * TimelineStartEvent on the bus. That event opens the member's user page with the cumulative
 * ranking type.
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
import com.galratix.idol.api.entity.FanClubMemberInfo;
import com.galratix.idol.api.type.RankingType;
import com.galratix.idol.event.TimelineStartEvent;
import com.galratix.idol.fragment.provider.ranking.UserPageFragmentProvider;
import com.galratix.idol.page.StartPageInfo;
import com.galratix.idol.view.controller.ImageLoaderController;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.otto.Bus;

import java.net.URL;

import jp.co.belsatro.utils.url.UrlBuilderHelper;

public class FanClubMemberViewHolder extends FanClubMemberInfoBaseViewHolder implements View.OnClickListener {

    TextView fanClubName;
    ImageView mRankingImgView;
    ImageView mImgView;
    RelativeLayout mLayout;
    TextView mFanClubMemberLoveLevel;

    private Context mContext;

    private Bus mBus;

    /**
     * Replaced on every bind; onClick reads it, so a click always refers to the member currently
     * shown.
     */
    private FanClubMemberInfo mFanClubMemberInfo;

    public FanClubMemberViewHolder(Context context, View view, Bus bus) {
        super(view);

        mContext = context;

        mBus = bus;

        ButterKnife.bind(this, view);
    }

    public void setFanClubMemberInfo(FanClubMemberInfo fanClubMemberInfo, String imgPathName, int position) {
        mFanClubMemberInfo = fanClubMemberInfo;

        // Zeroing the avatar's bounds before loading keeps a recycled row from showing the old
        // image's size.
        mImgView.layout(0, 0, 0, 0);

        // メンバー名
        fanClubName.setText(fanClubMemberInfo.getMemberName());
        // The name stays on one line and is cut with an ellipsis at the end when it is too long.
        fanClubName.setSingleLine(true);
        fanClubName.setEllipsize(TextUtils.TruncateAt.END);
        fanClubName.setSelected(true);
        fanClubName.setFocusableInTouchMode(true);

        // 愛レベル
        mFanClubMemberLoveLevel.setText(String.valueOf(mFanClubMemberInfo.getMemberLoveLevel()));

        // ランキング
        if (position == 0) {
            mRankingImgView.setImageResource(R.drawable.fanclub_member_1);
        } else if (position == 1) {
            mRankingImgView.setImageResource(R.drawable.fanclub_member_2);
        } else if (position == 2) {
            mRankingImgView.setImageResource(R.drawable.fanclub_member_3);
        } else if (position < 10) {
            mRankingImgView.setImageResource(R.drawable.fanclub_member_4);
        } else {
            mRankingImgView.setImageDrawable(null);
        }

        // Any failure building the URL or loading the image clears the image, so the
        // previous member's image is not left in place.
        try {
            ImageLoaderController.roundDisplayImage(mContext
                    , UrlBuilderHelper.toString(UrlBuilder.fromUrl(new URL(imgPathName + mFanClubMemberInfo.getMemberImg())))
                    , mImgView);
        } catch (Throwable throwable) {
            Glide.clear(mImgView);
        }

        // The holder itself is the click listener for the whole row layout.
        mLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The provider gets the member's id, RankingType.CUMULATIVE and the name, and the start
        // page is tagged "top".
        final StartPageInfo startPageInfo = new StartPageInfo("top",
                new UserPageFragmentProvider(mFanClubMemberInfo.getMemberId(), RankingType.CUMULATIVE, mFanClubMemberInfo.getMemberName()));

        mBus.post(new TimelineStartEvent(startPageInfo));
    }

}
