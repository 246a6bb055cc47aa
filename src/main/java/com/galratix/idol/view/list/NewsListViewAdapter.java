/*
 * Adapter for the news list: rows use the platform two-line list item, with the title in text1 and
 * the date in text2, formatted with the pattern from a string resource. The constructor passes no
 * list, so items come in through ArrayAdapter's add methods, and both texts are overwritten on
 * every bind so a recycled row shows nothing stale.
 */
package com.galratix.idol.view.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galratix.idol.R;
import com.galratix.idol.api.type.YMDHMSDateTime;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * お知らせ一覧。Each row shows the news title with its date under it.
 */
public class NewsListViewAdapter extends ArrayAdapter<NewsListViewAdapter.ItemCategorys> {

	static final private int resource = android.R.layout.simple_list_item_2;

	public NewsListViewAdapter(Activity activity) {
		// Resource 0 because getView inflates its own row layout.
		super(activity, 0);
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		if (row == null) {
			// A recycled row already has both text views, so inflation happens only when none is
			// passed.
			row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
		}
		ItemCategorys item = getItem(position);

		TextView title = (TextView) row.findViewById(android.R.id.text1);
		TextView date = (TextView) row.findViewById(android.R.id.text2);
		title.setText(item.getTitle());

		// The date uses the same pattern as the news detail screen; a news item without a date
		// shows none.
		DateTime dateTime = item.getDatetime() != null ? item.getDatetime().getDateTime() : null;
		if (dateTime != null) {
			date.setText(dateTime.toString(DateTimeFormat.forPattern(getContext().getString(R.string.article_detail_date_format))));
		} else {
			// Clears a date a recycled row may still show from an earlier item.
			date.setText(null);
		}
		return row;
	}

	/**
	 * One row's data: title and date, where the date may be null.
	 */
	static public class ItemCategorys {

		private YMDHMSDateTime datetime;
		private String title;

		public ItemCategorys(YMDHMSDateTime datetime, String title) {
			this.datetime = datetime;
			this.title = title;
		}

		public YMDHMSDateTime getDatetime() {
			return datetime;
		}

		public String getTitle() {
			return title;
		}
	}
}
