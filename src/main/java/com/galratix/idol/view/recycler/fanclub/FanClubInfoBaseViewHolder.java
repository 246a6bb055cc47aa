/*
 * Common holder type that lets FanClubInfoAdapter return either kind of row.
 */
package com.galratix.idol.view.recycler.fanclub;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FanClubInfoBaseViewHolder extends RecyclerView.ViewHolder {

    public FanClubInfoBaseViewHolder(View itemView) {
        super(itemView);
    }
}
