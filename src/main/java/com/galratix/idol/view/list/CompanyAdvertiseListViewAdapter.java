/*
 * Array-backed list adapter that shows each company entry as a row with a title and a rounded
 * icon. getView inflates a row only when no recycled row is passed and stores a ViewHolder in the
 * row's tag. It then reads that holder back to fill the row from the item at the position. The
 * holder needs the adapter's context to load the icon, which is why it is an inner, non-static
 * class.
 */
package com.galratix.idol.view.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galratix.idol.R;
import com.galratix.idol.util.Logger;
import com.galratix.idol.view.controller.ImageLoaderController;
import com.palominolabs.http.url.UrlBuilder;

import java.net.URL;

import jp.co.belsatro.utils.url.UrlBuilderHelper;

public class CompanyAdvertiseListViewAdapter extends ArrayAdapter<CompanyAdvertiseListViewAdapter.ItemCategories> {

	static final private int resource = R.layout.row_list_company_advertise;
	private Context context;

	public CompanyAdvertiseListViewAdapter(Context context) {
		super(context, 0);
		this.context = context;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		
		// Recycled rows already carry their holder in the tag, so only fresh rows need inflating
		// and tagging.
		if (row == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			row = inflater.inflate(resource, parent, false);
			row.setTag(new ViewHolder(row));
		}

		ButterKnife.bind(this, row);

		ViewHolder holder = (ViewHolder) row.getTag();
		holder.setCompanyTitle(getItem(position));

		return row;
	}

	@Override
	public void add(ItemCategories item) {
		super.add(item);
	}

	/**
	 * Plain value pair that the holder reads directly: title is shown as text, and imgPath must be
	 * a full URL with a protocol for the icon to load.
	 */
	static public class ItemCategories {
		
		private String title;
		private String imgPath;

		public ItemCategories(String title, String imgPath) {
			this.title = title;
			this.imgPath = imgPath;
		}

	}
	
	class ViewHolder {
		
		TextView companyTitle;

		ImageView companyIcon;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

		/**
		 * Despite its name, this fills both the icon and the title from one item, and it requests
		 * the icon first.
		 */
		public void setCompanyTitle(ItemCategories item) {
			
			setImage(item.imgPath);
			companyTitle.setText(item.title);
		}

		private void setImage(String url) {
			try {
				// The path is parsed into a URL and rebuilt through UrlBuilder before loading. A
				// null or malformed path throws, gets logged, and clears the icon.
				ImageLoaderController.roundDisplayImage(context, UrlBuilderHelper.toString(UrlBuilder.fromUrl(new URL(url))), companyIcon);
			} catch (Exception e) {
				Logger.e("image Url Error :" + url + " / " + e);
				Glide.clear(companyIcon);
			}
		}

	}

}
