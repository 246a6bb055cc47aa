/*
 * List adapter for one genre and subgenre tab's idol groups: each row's view holder is made once
 * and kept in the row's tag, and getView marks a row activated when its group equals the stored
 * selection. Selection changes redraw the list, and clearSelectedExceptForPosition lets one call
 * go to every tab's adapter while only the matching tab keeps its selection.
 */
package com.galratix.idol.view.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.galratix.idol.api.entity.IdolGroupInfo;

import java.util.ArrayList;

/**
 * 検索タブ（ジャンル・サブジャンル）ごとのアイドルグループ一覧。
 * Rows hold IdolGroupInfo; the selected group's row is shown activated.
 */
public class SearchGroupAdapter extends ArrayAdapter<Object> {

	static final private int resource = android.R.layout.simple_list_item_activated_1;

	/**
	 * Identify the tab this adapter serves; compared in clearSelectedExceptForPosition.
	 */
	private final int genreId;
	private final int subGenreId;

	/** 選択中のグループ。null は未選択 */
	private IdolGroupInfo selectedGroupInfo;

	public SearchGroupAdapter(Context context, ArrayList<Object> items, int genreId, int subGenreId) {
		super(context, 0, items);
		this.genreId = genreId;
		this.subGenreId = subGenreId;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
			row.setTag(new SearchGroupViewHolder(row));
		}
		SearchGroupViewHolder holder = (SearchGroupViewHolder) row.getTag();
		// Items are held as Object, so each one must be an IdolGroupInfo or this cast throws.
		IdolGroupInfo groupInfo = (IdolGroupInfo) getItem(position);

		holder.setIdolGroupInfo(groupInfo);
		// equals is called on the row's group, so a null selection gives false and no row is
		// activated.
		row.setActivated(groupInfo.equals(selectedGroupInfo));
		return row;
	}

	public void setSelectedGroupInfo(IdolGroupInfo groupInfo) {
		selectedGroupInfo = groupInfo;
		// Redraws the rows so the activated state moves to the new selection.
		notifyDataSetChanged();
	}

	public void clearSelectedGroupInfo() {
		setSelectedGroupInfo(null);
	}

	/**
	 * Keeps the selection only when this list is the one for the given genre and subgenre.
	 */
	public void clearSelectedExceptForPosition(int genreId, int subGenreId) {
		if (this.genreId != genreId || this.subGenreId != subGenreId) {
			clearSelectedGroupInfo();
		}
	}
}
