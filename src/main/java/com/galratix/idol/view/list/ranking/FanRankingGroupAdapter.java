/*
 * Feeds a RecyclerView with a fan ranking list. While no list has been set, it shows a single
 * empty-state row. Once setFanRankingList has supplied a list, row 0 shows the ranking update text
 * and each later row shows one FanRankingInfo. getItemCount and getItemViewType decide this
 * layout, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it, shifting
 * positions back past the header row. The Bus goes to every fan ranking row holder.
 */
package com.galratix.idol.view.list.ranking;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.R;
import com.galratix.idol.api.entity.FanRankingInfo;
import com.galratix.idol.api.type.RankingType;
import com.galratix.idol.view.recycler.ranking.FanRankingViewHolder;
import com.galratix.idol.view.recycler.ranking.RankingInfoBaseViewHolder;
import com.galratix.idol.view.recycler.ranking.RankingUpdateTextViewHolder;
import com.squareup.otto.Bus;

import java.util.List;

public class FanRankingGroupAdapter extends RecyclerView.Adapter<RankingInfoBaseViewHolder> {

    private static final int VIEW_TYPE_EMPTY = 0;
    /**
     * View types are 0 for the empty row, 1 for a ranking row and 2 for the update text row.
     */
    private static final int VIEW_TYPE_ITEM = VIEW_TYPE_EMPTY + 1;
    private static final int VIEW_TYPE_UPDATE_TEXT = VIEW_TYPE_ITEM + 1;

    // ランキング更新日
    private static final int VIEW_UPDATE_TEXT_ROW = 1;

    private RankingType mRankingType;
    private List<FanRankingInfo> mFanRankingList;
    private Bus mBus;
    private String mImgPath;

    public FanRankingGroupAdapter(Bus bus, RankingType rankingType, String imgPath) {
        mBus = bus;
        mRankingType = rankingType;
        mImgPath = imgPath;
    }

    @Override
    public RankingInfoBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context c = parent.getContext();

        switch (viewType) {
            case VIEW_TYPE_UPDATE_TEXT:
                return new RankingUpdateTextViewHolder(c, View.inflate(c, R.layout.row_list_update_text, null));
            case VIEW_TYPE_ITEM:
                return new FanRankingViewHolder(c, View.inflate(c, R.layout.row_grid_fan_ranking, null), mBus);
            case VIEW_TYPE_EMPTY:
                // The empty row uses the plain base holder and gets no binding.
                return new RankingInfoBaseViewHolder(View.inflate(c, R.layout.row_ranking_empty, null));
        }
        // Reached only for a view type outside the three above, which getItemViewType never
        // returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RankingInfoBaseViewHolder holder, int position) {
        // Without a list only the empty row exists, and it needs nothing bound.
        if (mFanRankingList == null) return;

        if (holder instanceof RankingUpdateTextViewHolder) {
            // 最初の行はランキング更新日
            ((RankingUpdateTextViewHolder) holder).setRankingType(mRankingType);
        } else if (holder instanceof FanRankingViewHolder) {
            // ランキング一覧
            FanRankingInfo fanRankingInfo = mFanRankingList.get(position - VIEW_UPDATE_TEXT_ROW);
            ((FanRankingViewHolder) holder).setFanRankingInfo(fanRankingInfo, mRankingType, mImgPath);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mFanRankingList == null) {
            // ランキング無しView
            return VIEW_TYPE_EMPTY;
        } else if (position < VIEW_UPDATE_TEXT_ROW) {
            // ランキング更新日View
            return VIEW_TYPE_UPDATE_TEXT;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        if (mFanRankingList == null) return 1;
        // Example: 10 entries give 11 rows. An empty but non-null list gives one row, the update
        // text, and not the empty row.
        return mFanRankingList.size() + VIEW_UPDATE_TEXT_ROW;
    }

    /**
     * Only stores the reference; the RecyclerView shows the change once the adapter is notified.
     */
    public void setFanRankingList(List<FanRankingInfo> fanRankingList) {
        mFanRankingList = fanRankingList;
    }
}
