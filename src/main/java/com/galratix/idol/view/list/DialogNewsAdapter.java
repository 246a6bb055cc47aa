/*
 * Adapter for the news dialog list, built on BindableAdapter, which splits row work into newView
 * and bindView. newView inflates a row and tags it with a ViewHolder. bindView reads that tag back
 * and fills title, article and date from whichever payload a DialogNewsData carries. isEnabled
 * uses the same data to make agreement rows unclickable.
 */
package com.galratix.idol.view.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galratix.idol.R;
import com.galratix.idol.api.entity.AgreementInfo;
import com.galratix.idol.api.entity.BonusInfo;
import com.galratix.idol.api.entity.NewsInfo;

import java.text.SimpleDateFormat;
import java.util.List;

public class DialogNewsAdapter extends BindableAdapter<DialogNewsData> {
	
	private Context context;

	public DialogNewsAdapter(Context context, List<DialogNewsData> initialData) {
	    super(context, initialData);
	    this.context = context;
	}

	@Override
	public View newView(LayoutInflater inflater, int position, ViewGroup container) {
	
		View view = inflater.inflate(R.layout.row_list_dialog_news, container, false);
		
		ViewHolder viewHolder = new ViewHolder(view);
		view.setTag(viewHolder);
	    return view;
	}

	@Override
	public void bindView(DialogNewsData item, int position, View view) {
		
		// Expects the holder that newView stored in the row's tag.
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		BonusInfo bonusInfo = item.getBonusInfo();
		NewsInfo newsInfo = item.getNewsInfo();
		AgreementInfo agreementInfo = item.getAgreementInfo();
		
		String newsTitle = null;
		String newsArticle = null;
		String newsDate = null;
		
		// Only one payload is used per row, checked in the order bonus, news, agreement. An item
		// with several payloads shows the first match. An item with none leaves all three strings
		// null, so title and article are cleared and the date is hidden.
		if (bonusInfo != null) {
			newsTitle = bonusInfo.getBonusDiaName();
			// The bonus amount is joined with a localized suffix string from resources.
			newsArticle = bonusInfo.getBonusDia() + context.getResources().getString(R.string.text_get_point);
			
		} else if (newsInfo != null) {
			newsTitle = newsInfo.getNewsTitle();
			// strip HTML tags from the article body
			newsArticle = newsInfo.getNewsArticle().replaceAll("<.+?>", "");
			
			// A new formatter is built on each bind from a resource pattern; only news rows get a
			// date.
			SimpleDateFormat format = new SimpleDateFormat(context.getResources().getString(R.string.article_detail_date_format));
			newsDate = format.format(newsInfo.getNewsDatetime().getDateTime().getMillis());
		} else if (agreementInfo != null) {
			
			newsTitle = context.getResources().getString(R.string.text_agreement);
			newsArticle = context.getResources().getString(R.string.text_agreement_message);
		}
		
		viewHolder.newsTitle.setText(newsTitle);
		viewHolder.newsArticle.setText(newsArticle);
		
		// Hidden for bonus and agreement rows, and made visible again when a recycled row now
		// shows news.
		if (newsDate == null) {
			viewHolder.newsDate.setVisibility(View.GONE);
		} else {
			viewHolder.newsDate.setVisibility(View.VISIBLE);
			viewHolder.newsDate.setText(newsDate);
		}
	}
	
    @Override
    public boolean isEnabled(int position) {
    	boolean isEnabled;
    	// Agreement rows are disabled so they can't be clicked; every other row stays enabled.
    	AgreementInfo agreeInfo = getItem(position).getAgreementInfo();

    	if (agreeInfo != null) {
    		isEnabled = false;
    	} else {
    		isEnabled = true;
    	}
    	return isEnabled;
    }

	static class ViewHolder {

		TextView newsTitle;
		TextView newsArticle;
		TextView newsDate;

		public ViewHolder(View view) {
		    ButterKnife.bind(this, view);
		}
	}
}
