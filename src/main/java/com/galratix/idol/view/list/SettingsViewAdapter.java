/*
 * Array-backed adapter for the settings list. A row whose invisible flag is clear is shown as a
 * plain entry with a right-side image. A row with the flag set becomes a version row that shows
 * devVersion, plus a message only when version and devVersion differ. The adapter also keeps the
 * two version strings from setVersion and a separate link list that callers index by position.
 */
package com.galratix.idol.view.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galratix.idol.R;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.store.AppInfoStore;
import com.google.inject.Inject;

import java.io.File;
import java.util.ArrayList;

import jp.co.belsatro.commons.cache.ICacheDirProvider;

public class SettingsViewAdapter extends ArrayAdapter<SettingsViewAdapter.ItemCategorys> {
 
	static final private int resource = R.layout.row_list_settings;

	/**
	 * Empty until setVersion is called, so a version row bound earlier compares two empty strings
	 * and hides the message.
	 */
	private String version = "";
	private String devVersion = "";

	/**
	 * Filled by setLink in call order and read by getLink; it lines up with the items only if both
	 * are added in the same order, and an index past its size throws.
	 */
	private ArrayList<String> linkList = new ArrayList<>();
	
	@Inject
	private AppInfoStore appInfoStore;
	
	@Inject
	Activity activity;
	
	private GetAppInfoResult infoFetch;

	ImageView rightText;

	public SettingsViewAdapter(final Context context) {
		super(context, 0);
		
		// Built directly in the constructor, reading from the given context's files and cache
		// directories.
		appInfoStore = new AppInfoStore(new ICacheDirProvider() {

            @Override
            public File getFilesDir() {
                return context.getFilesDir();
            }

            @Override
            public File getCacheDir() {
                return context.getCacheDir();
            }

        });
	}

	public void setVersion(String version, String devVersion) {
		this.version = version;
		this.devVersion = devVersion;
	}

	public String getItemName(int position) {
		ItemCategorys item = getItem(position);
		return item.getItemName();
	}
	
	@Override
	public View getView(int position, View row, ViewGroup parent) {
 
		if (row == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			row = inflater.inflate(resource, parent, false);
			row.setTag(new ViewHolder(row));
		}

        ButterKnife.bind(this, row);

		ViewHolder holder = (ViewHolder) row.getTag();
		ItemCategorys item = getItem(position);

		infoFetch = appInfoStore.fetch();
		
		// The invisible flag selects the version layout rather than hiding the row, and the
		// adapter's version strings are passed instead of the item's own.
		if (item.invisible) {
			holder.setCategoryName(item, version, devVersion);

		} else {
			holder.setCategoryName(item);
		}

		return row;
	}

	@Override
	public void add(ItemCategorys item) {
		super.add(item);
	}

	public void setLink(String link) {
		linkList.add(link);
	}

	public String getLink(int position) {
		return linkList.get(position);
	}

	static public class ItemCategorys {

		private String name;
		private boolean invisible = false;
		public String version;
		public String devVersion;

		public ItemCategorys(String name, boolean invisible) {
			this.name = name;
			this.invisible = invisible;
		}

		public void setVersion(String version, String devVersion) {
			this.version = version;
			this.devVersion = devVersion;
		}

		public String getItemName() {
			return name;
		}
	}

	 static class ViewHolder {

		TextView categoryName;
		ImageView rightText;
		TextView verInfo;
		TextView verMessage;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		/**
		 * Resets the visibility of every view, so a recycled version row turns back into a plain
		 * row.
		 */
		public void setCategoryName(ItemCategorys item) {

			categoryName.setText(item.name);
			rightText.setVisibility(View.VISIBLE);
			verInfo.setVisibility(View.GONE);
			verMessage.setVisibility(View.GONE);
		}

		public void setCategoryName(ItemCategorys item, String version, String devVersion) {

			categoryName.setText(item.name);
			rightText.setVisibility(View.GONE);
			verInfo.setVisibility(View.VISIBLE);
			verInfo.setText(devVersion);
			
			// Null-safe comparison: version "1.2" with devVersion "1.3" shows the message, while
			// equal strings or two nulls hide it.
			if (version == null ? devVersion == null : version.equals(devVersion)) {
				verMessage.setVisibility(View.GONE);
			} else {
				verMessage.setVisibility(View.VISIBLE);
			}
		}

	 }

}
