/*
 * Sets the controller's recyclerView from the inflated layout on construction and clears it on
 * unbind. The target reference serves as the bound flag: unbind nulls it, so a second unbind
 * throws.
 */
package com.galratix.idol.controller;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

/**
 * Binds the grid's RecyclerView. Subclass binders call this constructor first and this unbind
 * from theirs.
 */
public class AbstractGridController_ViewBinding<T extends AbstractGridController> implements Unbinder {
  protected T target;

  public AbstractGridController_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if recycler_view is absent or not a RecyclerView; the quoted
    // text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
