/*
 * Assigns the five view fields of FanClubMemberViewHolder by resource id through
 * Utils.findRequiredViewAsType, which fails if a view is missing or has the wrong type. unbind
 * nulls them along with the target and may run only once.
 */
package com.galratix.idol.view.recycler.fanclub;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class FanClubMemberViewHolder_ViewBinding<T extends FanClubMemberViewHolder> implements Unbinder {
  protected T target;

  /**
   * The source must be the row layout containing all five ids, including the whole-row layout used
   * as the click target.
   */
  public FanClubMemberViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.fanClubName = Utils.findRequiredViewAsType(source, R.id.fan_club_member_name, "field 'fanClubName'", TextView.class);
    target.mRankingImgView = Utils.findRequiredViewAsType(source, R.id.fan_club_member_ranking_image, "field 'mRankingImgView'", ImageView.class);
    target.mFanClubMemberLoveLevel = Utils.findRequiredViewAsType(source, R.id.row_fan_club_member_love_level_count, "field 'mFanClubMemberLoveLevel'", TextView.class);
    target.mImgView = Utils.findRequiredViewAsType(source, R.id.fan_club_member_image_thumbnail, "field 'mImgView'", ImageView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.all_layout, "field 'mLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fanClubName = null;
    target.mRankingImgView = null;
    target.mFanClubMemberLoveLevel = null;
    target.mImgView = null;
    target.mLayout = null;

    this.target = null;
  }
}
