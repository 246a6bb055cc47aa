/*
 * Feeds the idol ranking grid: position 0 is a header row showing the ranking type, and each later
 * position shows one IdolRankingInfo. A single empty row appears instead when the list is null or
 * empty. The screen supplies the list, image base path, ranking type and event info through
 * setters. On every bind, onBindViewHolder copies the last three into the item holder, which uses
 * them when the row is tapped.
 */
package com.galratix.idol.view.recycler.ranking;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.R;
import com.galratix.idol.api.entity.EventInfo;
import com.galratix.idol.api.entity.IdolRankingInfo;
import com.galratix.idol.api.type.RankingType;
import com.google.common.collect.Lists;
import com.squareup.otto.Bus;

import java.util.List;

public class RankingInfoAdapter extends RecyclerView.Adapter<RankingInfoBaseViewHolder> {
    private List<IdolRankingInfo> idolRankingList = Lists.newArrayList();
    private String imgPath;
    private RankingType rankingType;
    // イベント情報
    private EventInfo eventInfo;

    private static final int VIEW_TYPE_EMPTY = 0;
    private static final int VIEW_TYPE_ITEM = 2;
    private static final int VIEW_TYPE_UPDATE_TEXT = 3;
    private Bus bus;

    public RankingInfoAdapter(Bus bus) {
        super();
        this.bus = bus;
    }

    @Override
    public RankingInfoBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        switch (viewType) {
            case VIEW_TYPE_EMPTY:
                return new RankingInfoBaseViewHolder(View.inflate(context, R.layout.row_ranking_empty, null));
            case VIEW_TYPE_ITEM:
                return new RankingInfoViewHolder(context, View.inflate(context, R.layout.row_grid_ranking, null), bus);
            case VIEW_TYPE_UPDATE_TEXT:
                return new RankingUpdateTextViewHolder(context, View.inflate(context, R.layout.row_list_update_text, null));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RankingInfoBaseViewHolder holder, int position) {
        // A null list binds nothing. The empty row needs no data either, since its plain base
        // holder matches neither branch below.
        if (idolRankingList == null) return;
        if (holder instanceof RankingUpdateTextViewHolder) {
            ((RankingUpdateTextViewHolder) holder).setRankingType(rankingType);
        } else if (holder instanceof RankingInfoViewHolder) {
            // The header takes position 0, so item positions are shifted by one: with three
            // entries, positions 1 to 3 read list indexes 0 to 2.
            IdolRankingInfo idolRankingInfo = idolRankingList.get(position - 1);
            RankingInfoViewHolder rankingInfoViewHolder = (RankingInfoViewHolder) holder;
            rankingInfoViewHolder.setRankingInfo(idolRankingInfo, imgPath);
            rankingInfoViewHolder.setRankingType(rankingType);
            // Event info is handed over only for EVENT rankings, the only case in which the holder
            // reads it.
            if (rankingType == RankingType.EVENT) {
                rankingInfoViewHolder.setEventInfo(eventInfo);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The empty check comes first, so with no data even position 0 becomes the empty row
        // rather than the header.
        if (idolRankingList == null || idolRankingList.size() == 0) return VIEW_TYPE_EMPTY;
        if (position < 1) return VIEW_TYPE_UPDATE_TEXT;
        return VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the header, or the empty row when the list is null or empty: 3
        // entries give 4, none give 1.
        return idolRankingList == null ? 1 : idolRankingList.size() + 1;
    }

    public void setIdolRankingList(List<IdolRankingInfo> idolRankingList) {
        // Only the reference is replaced; no notify call is made here.
        this.idolRankingList = idolRankingList;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setRankingType(RankingType rankingType) {
        this.rankingType = rankingType;
    }

    public void setEventInfo(EventInfo eventInfo) {
        this.eventInfo = eventInfo;
    }

}
