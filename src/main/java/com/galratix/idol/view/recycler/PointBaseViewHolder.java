/*
 * Base for the point list holders; it binds the holder's view fields to the item view with
 * ButterKnife as soon as it is constructed.
 */
package com.galratix.idol.view.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class PointBaseViewHolder extends RecyclerView.ViewHolder {
	public PointBaseViewHolder(View v) {
		super(v);
		ButterKnife.bind(this, v);
	}

}
