/*
 * Row holder whose single text line describes when a ranking is updated. The string resource is
 * picked by ranking type. ButterKnife.bind fills mUpdateTextView in the constructor, and the
 * stored context supplies the resources that setRankingType reads.
 */
package com.galratix.idol.view.recycler.ranking;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galratix.idol.R;
import com.galratix.idol.api.type.RankingType;

public class RankingUpdateTextViewHolder extends RankingInfoBaseViewHolder {

    TextView mUpdateTextView;

    private Context mContext;

    public RankingUpdateTextViewHolder(Context context, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = context;
    }

    /**
     * Sets the caption for the given type; for example, THIS_WEEK shows ranking_week_update_text.
     */
    public void setRankingType(RankingType rankingType) {
        // A null type leaves whatever text the row already shows.
        if (rankingType == null) {
            return;
        }

        Resources resources = mContext.getResources();
        switch (rankingType) {
            case EVENT:
                mUpdateTextView.setText(resources.getString(R.string.ranking_event_update_text));
                break;
            case TODAY:
                mUpdateTextView.setText(resources.getString(R.string.ranking_today_update_text));
                break;
            case THIS_MONTH:
                mUpdateTextView.setText(resources.getString(R.string.ranking_month_update_text));
                break;
            case THIS_WEEK:
                mUpdateTextView.setText(resources.getString(R.string.ranking_week_update_text));
                break;
            case CUMULATIVE:
                mUpdateTextView.setText(resources.getString(R.string.ranking_total_update_text));
                break;
            // A constant not listed above also leaves the text unchanged.
            default:
                break;
        }
    }
}
