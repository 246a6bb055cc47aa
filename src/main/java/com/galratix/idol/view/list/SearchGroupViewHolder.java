/*
 * Holds the group name text view of a search row, bound from the row in the constructor, and shows
 * an IdolGroupInfo's group name in it.
 */
package com.galratix.idol.view.list;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galratix.idol.api.entity.IdolGroupInfo;

public class SearchGroupViewHolder {
	
	TextView txtIdolGroupName;

    public SearchGroupViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
	
	public void setIdolGroupInfo(IdolGroupInfo idolGroupInfo) {
        txtIdolGroupName.setText(idolGroupInfo.getGroupName());
	}
}
