/*
 * Binds the view with id purchase_screen_wait into the controller's waitLayout, failing if the
 * layout lacks it, and clears the field on unbind. A second unbind throws, since the first one
 * nulls the target.
 */
package com.galratix.idol.controller;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class PurchaseRequestController_ViewBinding<T extends PurchaseRequestController> implements Unbinder {
  protected T target;

  public PurchaseRequestController_ViewBinding(T target, View source) {
    this.target = target;

    target.waitLayout = Utils.findRequiredView(source, R.id.purchase_screen_wait, "field 'waitLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.waitLayout = null;

    this.target = null;
  }
}
