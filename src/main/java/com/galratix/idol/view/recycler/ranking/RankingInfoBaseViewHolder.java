/*
 * Common holder for all ranking rows. It serves the empty row directly with an unbound item view,
 * and gives subclasses one helper that colours a rank number by placement.
 */
package com.galratix.idol.view.recycler.ranking;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galratix.idol.R;

public class RankingInfoBaseViewHolder extends RecyclerView.ViewHolder {

    public RankingInfoBaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * ランキングの順位ごとに文字色を変更する
     * @param textView  色を設定するテキスト
     * @param res  リソース
     * @param ranking  ランキング
     */
   public void setRankingTextColor(TextView textView, Resources res, int ranking) {
        // Ranks 1, 2 and 3 each pick their own colour resource; any other value, including 0 or a
        // negative number, gets the default colour.
        switch (ranking) {
            case 1:
                // ランキングが1位の場合
                textView.setTextColor(res.getColor(R.color.ranking_1st_color));
                break;
            case 2:
                // ランキングが2位の場合
                textView.setTextColor(res.getColor(R.color.ranking_2st_color));
                break;
            case 3:
                // ランキングが3位の場合
                textView.setTextColor(res.getColor(R.color.ranking_3st_color));
                break;
            default:
                textView.setTextColor(res.getColor(R.color.ranking_default_color));
        }
    }
}
