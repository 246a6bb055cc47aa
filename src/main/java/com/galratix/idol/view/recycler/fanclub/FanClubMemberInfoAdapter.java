/*
 * Feeds a ranked grid of fan club members to a RecyclerView. Besides real members, the list can
 * hold a single "loading" placeholder at its end, recognised by the sentinel member id and shown
 * as a loading row. addLoadDataView appends this placeholder, and removeLoadDataView takes it off
 * again. The isLoadingInsertPending flag links the two, so that a removal arriving before the
 * posted insert notification cancels that notification. A null or empty list shows one message row
 * instead.
 */
package com.galratix.idol.view.recycler.fanclub;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.R;
import com.galratix.idol.api.entity.FanClubMemberInfo;
import com.google.common.collect.Lists;
import com.squareup.otto.Bus;

import java.util.List;

public class FanClubMemberInfoAdapter extends RecyclerView.Adapter<FanClubMemberInfoBaseViewHolder> {

    /**
     * 空のメッセージを表示する
     */
    private static final int VIEW_TYPE_EMPTY = 0;

    /**
     * 一覧アイテム
     */
    private static final int VIEW_TYPE_ITEM = 1;

    /**
     * 追加読み込み中
     */
    private static final int VIEW_TYPE_CONTENT_LOADING = 2;

    /**
     * 追加読み込み中
     */
    private static final int MEMBER_ID_CONTENT_LOADING = -9999;

    private Bus bus;

    /**
     * addLoadDataView and removeLoadDataView change this list in place, so a list passed to
     * setFanClubMemberList must support add and remove; the caller's list is changed too.
     */
    private List<FanClubMemberInfo> fanClubMemberList = Lists.newArrayList();

    private String imgPath;

    public FanClubMemberInfoAdapter(Bus bus, String imgPathName) {
        this.bus = bus;
        this.imgPath = imgPathName;
    }

    @Override
    public FanClubMemberInfoBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        switch (viewType) {
            case VIEW_TYPE_EMPTY:
                return new FanClubMemberMessageViewHolder(context, View.inflate(context, R.layout.row_grid_fan_club_message, null), bus);
            case VIEW_TYPE_ITEM:
                return new FanClubMemberViewHolder(context, View.inflate(context, R.layout.row_grid_fan_club_member, null), bus);
            case VIEW_TYPE_CONTENT_LOADING:
                return new ContentLoadingViewHolder(View.inflate(context, R.layout.row_grid_content_loading, null));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(FanClubMemberInfoBaseViewHolder holder, int position) {
        // With a null list, only the message holder may bind; member rows return before indexing.
        if (fanClubMemberList == null && !(holder instanceof FanClubMemberMessageViewHolder)) {
            return;
        }

        if (holder instanceof FanClubMemberViewHolder) {
            FanClubMemberInfo info = fanClubMemberList.get(position);
            ((FanClubMemberViewHolder) holder).setFanClubMemberInfo(info, imgPath, position);

        } else if (holder instanceof FanClubMemberMessageViewHolder) {
            ((FanClubMemberMessageViewHolder) holder).setMessage();

        }
    }

    @Override
    public int getItemViewType(int position) {
        int result;

        if (fanClubMemberList == null || fanClubMemberList.size() == 0) {
            result = VIEW_TYPE_EMPTY;
        } else {
            // Unlike FanClubInfoAdapter there is no trailing message row, so each position is a
            // list index. Example: 20 members plus the placeholder give 21 rows, and position 20
            // becomes the loading row.
            if (fanClubMemberList.get(position).getMemberId() == MEMBER_ID_CONTENT_LOADING) {
                result = VIEW_TYPE_CONTENT_LOADING;
            } else {
                result = VIEW_TYPE_ITEM;
            }
        }

        return result;
    }

    /**
     * リストが空かどうか
     */
    public boolean isEmpty() {
        // True for both a null list and an empty list; a list holding only real members or the
        // placeholder counts as non-empty.
        return (fanClubMemberList == null || fanClubMemberList.size() == 0);
    }

    @Override
    public int getItemCount() {
        // A null or empty list still reports one row, for the message.
        if (fanClubMemberList == null || fanClubMemberList.size() == 0) {
            return 1;
        } else {
            return fanClubMemberList.size();
        }
    }

    public void setFanClubMemberList(List<FanClubMemberInfo> fanClubMemberList) {
        this.fanClubMemberList = fanClubMemberList;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    /**
     * リストの最後に読み込み中いう文字列を追加する
     */
    public boolean addLoadDataView(RecyclerView recyclerView, boolean isScroll) {
        // Returns false without changing anything when there is no RecyclerView, no members, or a
        // placeholder already last, so at most one placeholder sits at the end.
        if (recyclerView == null) {
            return false;
        }

        if (fanClubMemberList == null || fanClubMemberList.isEmpty()) {
            return false;
        }

        if (fanClubMemberList.get(fanClubMemberList.size() - 1).getMemberId() == MEMBER_ID_CONTENT_LOADING) {
            return false;
        }

        // Every adapter shares one static placeholder instance; setting its id right after adding
        // still applies because the list holds that same object.
        fanClubMemberList.add(CONTENT_LOADING_VIEW);
        CONTENT_LOADING_VIEW.setMemberId(MEMBER_ID_CONTENT_LOADING);

        // With isScroll false the placeholder is added silently and the caller must notify.
        // Otherwise notifyItemInserted runs on a later main-loop turn, outside the current scroll
        // or layout pass. The flag allows a removal made in between to skip it.
        if (isScroll) {
            isLoadingInsertPending = true;
            recyclerView.post(new Runnable() {
                public void run() {
                    if (!isLoadingInsertPending) {
                        return;
                    }
                    isLoadingInsertPending = false;
                    notifyItemInserted(fanClubMemberList.size() - 1);
                }
            });

        }

        return true;
    }

    private static final FanClubMemberInfo CONTENT_LOADING_VIEW = new FanClubMemberInfo();

    /** 読み込み中アイテムの追加通知が未実行かどうか */
    private boolean isLoadingInsertPending = false;

    /**
     * 読み込み中を削除
     */
    public boolean removeLoadDataView(boolean isNotify) {
        // Returns false on a null or empty list, and when the last entry is a real member.
        if (fanClubMemberList == null || fanClubMemberList.isEmpty()) {
            return false;
        }

        if (fanClubMemberList.get(fanClubMemberList.size() - 1).getMemberId() != MEMBER_ID_CONTENT_LOADING) {
            return false;
        }

        // The placeholder is always the last entry, so it is removed by index.
        fanClubMemberList.remove(fanClubMemberList.size() - 1);

        // A removal before the posted insert has run cancels both notifications.
        if (isNotify && isLoadingInsertPending) {
            isLoadingInsertPending = false;
        } else if (isNotify) {
            // After removal the size equals the placeholder's former index. Example: 21 entries
            // become 20, so item 20 is reported removed.
            notifyItemRemoved(fanClubMemberList.size());
        }

        return true;
    }
}
