/*
 * Binds the RecyclerView with id recycler_view into the target's purchaseList field on
 * construction, failing if the view is absent, and clears that field again on unbind.
 */
package com.galratix.idol.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class PurchasePointActivity_ViewBinding<T extends PurchasePointActivity> implements Unbinder {
  protected T target;

  public PurchasePointActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.purchaseList = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'purchaseList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.purchaseList = null;

    this.target = null;
  }
}
