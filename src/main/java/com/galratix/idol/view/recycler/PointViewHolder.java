/*
 * Shows one purchasable point item's name. When the row is tapped, it posts a PointClickEvent with
 * the item's list index and data on the shared Bus.
 */
package com.galratix.idol.view.recycler;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galratix.idol.api.entity.DiarateInfo;
import com.galratix.idol.event.PointClickEvent;
import com.squareup.otto.Bus;

/**
 * 購入ポイント項目を扱うビューホルダー
**/
public class PointViewHolder extends PointBaseViewHolder implements View.OnClickListener{

    TextView mPurchaseTextView;
    RelativeLayout mLayout;

    private int mIndex;
    private DiarateInfo mInfo;
    private Bus mBus;

    public PointViewHolder(View itemView  , Bus bus) {
        super(itemView);
        mBus = bus;
        ButterKnife.bind(this, itemView);
    }

    /**
     * index is the adapter position minus the header, as computed by PointAdapter. The row layout
     * is enabled on every bind, so a holder reused while disabled becomes clickable again.
     */
    public void setDiarateInfo(final DiarateInfo info , int index) {
        mLayout.setEnabled(true);
        String lineName = info.getDiaName();
        // Replaces each literal yen sign followed by n with a real line break, so the name can
        // span several lines.
        lineName = lineName.replaceAll("¥n", "\n");
        mIndex = index;
        mPurchaseTextView.setText(lineName);
        mInfo = info;
        mLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        mBus.post(new PointClickEvent(mIndex , mInfo));
    }
}
