/*
 * Shows one point-information entry by name with a visible right-hand icon. When the row layout is
 * tapped, it posts a PointInformationEvent carrying that entry on the shared Bus.
 */
package com.galratix.idol.view.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galratix.idol.entity.PointInformationInfo;
import com.galratix.idol.event.PointInformationEvent;
import com.squareup.otto.Bus;

/**
 * ポイント情報のフッター項目を扱うビューホルダー
**/
public class PointFooterViewHolder extends PointBaseViewHolder implements View.OnClickListener{

    /**
     * Package-private so the binding class in the same package can assign them.
     */
    TextView mCategoryName;
    ImageView mRightText;
    RelativeLayout mLayout;

    private PointInformationInfo mInfo;
    private Bus mBus;

    public PointFooterViewHolder(View itemView  , Bus bus) {
        super(itemView);
        mBus = bus;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Must run before any click, since onClick posts the entry stored here. Rebinding a recycled
     * holder replaces it, so a click reports the most recently bound entry.
     */
    public void setPointInformationInfo(final PointInformationInfo info) {
        mInfo = info;
        mCategoryName.setText(mInfo.getItemName());
        mRightText.setVisibility(View.VISIBLE);
        mLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        mBus.post(new PointInformationEvent(mInfo));
    }
}
