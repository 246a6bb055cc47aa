/*
 * Shows the user's point totals from a LoveInfo: the sum of the free and charged counts, then each
 * count alone.
 */
package com.galratix.idol.view.recycler;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galratix.idol.api.entity.LoveInfo;

import java.text.NumberFormat;

/**
 * ポイントのヘッダーを扱うビューホルダー
**/
public class PointHeaderViewHolder extends PointBaseViewHolder {

	TextView point_cnt;
	TextView point_charge;
	TextView point_free;


	public PointHeaderViewHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}


	public void setLoveInfo(LoveInfo info) {
		// A null LoveInfo leaves the earlier text in place; the adapter starts with an empty
		// LoveInfo, not null.
		if (info == null) {
			return;
		}
		// getNumberInstance uses the default locale, so digit grouping follows the device setting.
		NumberFormat nf = NumberFormat.getNumberInstance();

		point_cnt.setText(nf.format(info.getPossessionDiasFree()+info.getPossessionDiasCharge()));
		point_charge.setText(nf.format(info.getPossessionDiasCharge()));
		point_free.setText(nf.format(info.getPossessionDiasFree()));

	}


}
