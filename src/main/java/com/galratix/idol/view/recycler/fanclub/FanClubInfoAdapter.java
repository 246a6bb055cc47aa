/*
 * Feeds a grid of fan clubs to a RecyclerView. Each list entry is bound to a FanClubViewHolder
 * with the current image path, and one message row always follows the items. When the list is null
 * or empty, that message row is the only row.
 */
package com.galratix.idol.view.recycler.fanclub;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.R;
import com.galratix.idol.api.entity.FanClubInfo;
import com.google.common.collect.Lists;
import com.squareup.otto.Bus;

import java.util.List;

public class FanClubInfoAdapter extends RecyclerView.Adapter<FanClubInfoBaseViewHolder> {

    /**
     * 空のメッセージを表示する
     */
    private static final int VIEW_TYPE_EMPTY = 0;

    /**
     * 一覧アイティム
     */
    private static final int VIEW_TYPE_ITEM = 1;

    private Bus bus;

    /**
     * setFanClubList stores the caller's reference as is (null allowed) and sends no change
     * notification, so the caller must notify the adapter afterwards.
     */
    private List<FanClubInfo> fanClubList = Lists.newArrayList();

    private String imgPath;

    public FanClubInfoAdapter(Bus bus, String imgPathName) {
        this.bus = bus;
        this.imgPath = imgPathName;
    }

    @Override
    public FanClubInfoBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        // getItemViewType only returns VIEW_TYPE_EMPTY or VIEW_TYPE_ITEM, so the null default is
        // reached only by other view types.
        switch (viewType) {
            case VIEW_TYPE_EMPTY:
                return new FanClubMessageViewHolder(context, View.inflate(context, R.layout.row_grid_fan_club_message, null), bus);
            case VIEW_TYPE_ITEM:
                return new FanClubViewHolder(context, View.inflate(context, R.layout.row_grid_fan_club, null), bus);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(FanClubInfoBaseViewHolder holder, int position) {
        // With a null list, only the message row can bind; item rows return before indexing the
        // list.
        if (fanClubList == null && !(holder instanceof FanClubMessageViewHolder)) {
            return;
        }

        if (holder instanceof FanClubViewHolder) {
            FanClubInfo info = fanClubList.get(position);
            ((FanClubViewHolder) holder).setFanClubInfo(info, imgPath);

        } else if (holder instanceof FanClubMessageViewHolder) {
            ((FanClubMessageViewHolder) holder).setMessage();

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the list map to the message row. Example: 3 clubs give positions 0–2 as
        // items and position 3 as the message, matching getItemCount's 3 + 1 = 4.
        if (fanClubList == null || fanClubList.size() == 0) {
            return VIEW_TYPE_EMPTY;
        } else if (position == fanClubList.size()) {
            return VIEW_TYPE_EMPTY;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // Always one more than the list size, or exactly 1 for a null or empty list.
        if (fanClubList == null || fanClubList.size() == 0) {
            return 1;
        } else {
            return fanClubList.size() + 1;
        }
    }

    public void setFanClubList(List<FanClubInfo> fanClubList) {
        this.fanClubList = fanClubList;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

}
