/*
 * Attaches the footer holder's three view fields to views found by id in the row layout, and
 * clears them again on unbind. Every id must be present with the stated type. unbind can run only
 * once, because it nulls the target and a second call throws IllegalStateException.
 */
package com.galratix.idol.view.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class PointFooterViewHolder_ViewBinding<T extends PointFooterViewHolder> implements Unbinder {
  protected T target;

  public PointFooterViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The string names the field in the error raised when the view is missing or has another type.
    target.mCategoryName = Utils.findRequiredViewAsType(source, R.id.categoryview, "field 'mCategoryName'", TextView.class);
    target.mRightText = Utils.findRequiredViewAsType(source, R.id.rightText, "field 'mRightText'", ImageView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.all_layout, "field 'mLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCategoryName = null;
    target.mRightText = null;
    target.mLayout = null;

    this.target = null;
  }
}
