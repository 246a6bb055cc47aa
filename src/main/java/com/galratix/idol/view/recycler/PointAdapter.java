/*
 * Builds a list with one header row of point totals, one row per DiarateInfo entry and one footer
 * row from point-information data. getItemViewType maps positions to these three kinds,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder turns the adapter position
 * back into a list index for that kind. Item and footer holders get the shared Bus, so their
 * clicks are posted as events. The setters swap data without notifying the RecyclerView, so
 * changes show only after the caller notifies the adapter.
 */
package com.galratix.idol.view.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.R;
import com.galratix.idol.api.entity.DiarateInfo;
import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.entity.PointInformationInfo;
import com.google.common.collect.Lists;
import com.squareup.otto.Bus;

import java.util.List;

public class PointAdapter extends RecyclerView.Adapter<PointBaseViewHolder> {

    private List<DiarateInfo> mDiarateInfoList;
    private LoveInfo mLoveInfoItem ;
    private List<PointInformationInfo> mPointInformationItem;

    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    private static final int VIEW_TYPE_FOOTER = 3;
    /**
     * The header and footer each take one position, so item positions run from 1 to the list size.
     */
    private static final int HEADER_SIZE = 1;
    private static final int FOOTER_SIZE = 1;

    private Bus mBus;

    /**
     * entity becomes the live item list and must be non-null, since getItemCount reads its size.
     * The love info starts as an empty LoveInfo and the point-information list as empty.
     */
    public PointAdapter(List<DiarateInfo> entity , Bus bus){
        mDiarateInfoList = Lists.newArrayList();
        mLoveInfoItem = new LoveInfo();
        mPointInformationItem = Lists.newArrayList();
        mDiarateInfoList = entity;
        mBus = bus;
    }

    @Override
    public PointBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        PointBaseViewHolder viewholder = null ;
        switch ( viewType){
            case VIEW_TYPE_HEADER:
                final View headerView = View.inflate(context, R.layout.row_point_header_layout, null);
                viewholder = new PointHeaderViewHolder(headerView);
                break;
            case VIEW_TYPE_ITEM:
                final View rowView = View.inflate(context, R.layout.row_purchase_point_view, null);
                viewholder = new PointViewHolder(rowView , mBus);
                break;
            case VIEW_TYPE_FOOTER:
                final View footerView = View.inflate(context, R.layout.row_point_information, null);
                viewholder = new PointFooterViewHolder(footerView , mBus);
                break;
            default:
                break;

        }
        return viewholder;
    }

    @Override
    public void onBindViewHolder(PointBaseViewHolder holder, int position) {
        if (holder instanceof PointHeaderViewHolder) {
            ((PointHeaderViewHolder)holder).setLoveInfo(mLoveInfoItem);

        } else if (holder instanceof PointViewHolder) {
            // Positions are shifted by the header, so position 1 maps to list index 0.
            final int index = position - HEADER_SIZE;
            ((PointViewHolder)holder).setDiarateInfo(mDiarateInfoList.get(index) ,index);

        } else if (holder instanceof PointFooterViewHolder) {
            // Counts back from the end: with three items the count is 5, the footer sits at
            // position 4, and the index is 5 - (4 + 1) = 0. The footer reads element 0, which must
            // exist before it is bound.
            final int index = getItemCount() - (position + 1);
            ((PointFooterViewHolder)holder).setPointInformationInfo(mPointInformationItem.get(index));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header takes position 0, so position <= size covers positions 1 to size. The one
        // position left, size + 1, is the footer.
        if (position == 0) {
            // ヘッダー
            return VIEW_TYPE_HEADER;

        } else if (position <= mDiarateInfoList.size()) {
            // 購入ポイント項目
            return VIEW_TYPE_ITEM;

        }
        // 定型項目
        return VIEW_TYPE_FOOTER;
    }

    @Override
    public int getItemCount() {
        return HEADER_SIZE + mDiarateInfoList.size() + FOOTER_SIZE;
    }

    public void setLoveInfo(LoveInfo loveInfo) {
        mLoveInfoItem = loveInfo;
    }

    /**
     * The item count is derived from this list, so replacing it changes getItemCount at once.
     */
    public void setDiarateList(List<DiarateInfo> diarateInfoList) {
        mDiarateInfoList = diarateInfoList;
    }

    public void setPintInformationInfo(List<PointInformationInfo> pointInformationItem) {
        mPointInformationItem = pointInformationItem;
    }
}
