/*
 * Base for list adapters over a List<T>: the final getView reuses a recycled row when one is
 * passed, calls newView only otherwise, and always calls bindView with that position's item.
 */
package com.galratix.idol.view.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * リスト用アダプタの基底クラス。
 * Subclasses create a row in newView and fill it in bindView; a recycled row skips newView.
 */
public abstract class BindableAdapter<T> extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<T> items;

	public BindableAdapter(Context context, List<T> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty; getItem has no such check.
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids don't follow items when the list changes.
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup container) {
		if (view == null) {
			view = newView(inflater, position, container);
		}
		bindView(getItem(position), position, view);
		return view;
	}

	public abstract View newView(LayoutInflater inflater, int position, ViewGroup container);

	public abstract void bindView(T item, int position, View view);
}
