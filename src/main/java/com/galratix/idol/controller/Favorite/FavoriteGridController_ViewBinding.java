/*
 * Binds FavoriteGridController's swipe refresh layout after the base bindings and clears it after
 * the base unbind.
 */
package com.galratix.idol.controller.Favorite;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.galratix.idol.R;
import com.galratix.idol.controller.AbstractGridController_ViewBinding;

public class FavoriteGridController_ViewBinding<T extends FavoriteGridController> extends AbstractGridController_ViewBinding<T> {
  public FavoriteGridController_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws if the id is missing or the view is not a SwipeRefreshLayout.
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FavoriteGridController target = this.target;

    super.unbind();

    target.swipeRefreshWidget = null;
  }
}
