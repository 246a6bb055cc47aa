/*
 * Common holder type that lets FanClubMemberInfoAdapter return message, member or loading rows.
 */
package com.galratix.idol.view.recycler.fanclub;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FanClubMemberInfoBaseViewHolder extends RecyclerView.ViewHolder {

    public FanClubMemberInfoBaseViewHolder(View itemView) {
        super(itemView);
    }
}
