/*
 * Adds the swipe-refresh layout to the grid binding. The parent binding binds its own views first,
 * and unbind clears this field after the parent unbind.
 */
package com.galratix.idol.controller;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.galratix.idol.R;

public class YellGridController_ViewBinding<T extends YellGridController> extends AbstractGridController_ViewBinding<T> {
  public YellGridController_ViewBinding(T target, View source) {
    super(target, source);

    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Copied into a local first, so the field can still be cleared after super.unbind.
    T target = this.target;
    super.unbind();

    target.swipeRefreshWidget = null;
  }
}
