/*
 * ButterKnife binder behind FanRankingViewHolder's constructor: it assigns the holder's six view
 * fields from the row layout by id and nulls them on unbind. Every lookup is required, so a layout
 * that lacks an id or holds a different view class throws an exception naming the field. The outer
 * layout uses the same all_layout id as the fan club row.
 */
package com.galratix.idol.view.recycler.ranking;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class FanRankingViewHolder_ViewBinding<T extends FanRankingViewHolder> implements Unbinder {
  protected T target;

  public FanRankingViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mFanRankName = Utils.findRequiredViewAsType(source, R.id.fan_ranking_name, "field 'mFanRankName'", TextView.class);
    target.mFanRankNo = Utils.findRequiredViewAsType(source, R.id.fan_ranking_no, "field 'mFanRankNo'", TextView.class);
    target.mFanRankLoveCount = Utils.findRequiredViewAsType(source, R.id.row_ranking_love_count, "field 'mFanRankLoveCount'", TextView.class);
    target.mFanRankMemberLevel = Utils.findRequiredViewAsType(source, R.id.row_ranking_level_count, "field 'mFanRankMemberLevel'", TextView.class);
    target.mImgView = Utils.findRequiredViewAsType(source, R.id.fan_ranking_image_thumbnail, "field 'mImgView'", ImageView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.all_layout, "field 'mLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFanRankName = null;
    target.mFanRankNo = null;
    target.mFanRankLoveCount = null;
    target.mFanRankMemberLevel = null;
    target.mImgView = null;
    target.mLayout = null;

    // With target cleared, a second unbind throws the exception above.
    this.target = null;
  }
}
