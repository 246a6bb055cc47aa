/*
 * Binds the swipe-refresh layout and the RecyclerView into FanClubListController's fields, and
 * sets both back to null on unbind so the controller stops referring to a destroyed view. The
 * target is dropped after unbinding, so calling unbind a second time throws IllegalStateException;
 * bind and unbind are expected to pair one to one.
 */
package com.galratix.idol.controller.fanclub;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

/**
 * Binds the swipe widget and the list. Each lookup throws if its id is missing from the layout.
 */
public class FanClubListController_ViewBinding<T extends FanClubListController> implements Unbinder {
  protected T target;

  public FanClubListController_ViewBinding(T target, View source) {
    this.target = target;

    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefreshWidget = null;
    target.recyclerView = null;

    this.target = null;
  }
}
