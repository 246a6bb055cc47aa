/*
 * Fills PointViewHolder's text and layout fields from the item row by id, and clears them on
 * unbind. A second unbind throws IllegalStateException because the target is already null.
 */
package com.galratix.idol.view.recycler;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class PointViewHolder_ViewBinding<T extends PointViewHolder> implements Unbinder {
  protected T target;

  public PointViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Both ids must resolve in the inflated row to views of the requested types.
    target.mPurchaseTextView = Utils.findRequiredViewAsType(source, R.id.purchase, "field 'mPurchaseTextView'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPurchaseTextView = null;
    target.mLayout = null;

    this.target = null;
  }
}
