/*
 * Assigns the header holder's three count text views from the row by id and releases them on
 * unbind. unbind drops the target reference, so a second call throws IllegalStateException.
 */
package com.galratix.idol.view.recycler;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class PointHeaderViewHolder_ViewBinding<T extends PointHeaderViewHolder> implements Unbinder {
  protected T target;

  public PointHeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each id must resolve to a TextView in the inflated header row.
    target.point_cnt = Utils.findRequiredViewAsType(source, R.id.point_cnt, "field 'point_cnt'", TextView.class);
    target.point_charge = Utils.findRequiredViewAsType(source, R.id.point_charge, "field 'point_charge'", TextView.class);
    target.point_free = Utils.findRequiredViewAsType(source, R.id.point_free, "field 'point_free'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.point_cnt = null;
    target.point_charge = null;
    target.point_free = null;

    this.target = null;
  }
}
