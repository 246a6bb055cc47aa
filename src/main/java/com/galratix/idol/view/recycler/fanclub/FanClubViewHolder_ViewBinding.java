/*
 * ButterKnife binder that ButterKnife.bind uses to assign FanClubViewHolder's five view fields by
 * resource id, and to null them again on unbind. findRequiredViewAsType throws an exception naming
 * the field when an id is missing or the view has another class, so the row layout must contain
 * all five ids.
 */
package com.galratix.idol.view.recycler.fanclub;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class FanClubViewHolder_ViewBinding<T extends FanClubViewHolder> implements Unbinder {
  protected T target;

  public FanClubViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mFanClubName = Utils.findRequiredViewAsType(source, R.id.fan_club_name, "field 'mFanClubName'", TextView.class);
    target.mFanClubGroupName = Utils.findRequiredViewAsType(source, R.id.fan_club_group_name, "field 'mFanClubGroupName'", TextView.class);
    target.mFanClubDatetime = Utils.findRequiredViewAsType(source, R.id.fan_club_date, "field 'mFanClubDatetime'", TextView.class);
    target.mImgView = Utils.findRequiredViewAsType(source, R.id.fan_club_image_thumbnail, "field 'mImgView'", ImageView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.all_layout, "field 'mLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once; because target is cleared below, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFanClubName = null;
    target.mFanClubGroupName = null;
    target.mFanClubDatetime = null;
    target.mImgView = null;
    target.mLayout = null;

    this.target = null;
  }
}
