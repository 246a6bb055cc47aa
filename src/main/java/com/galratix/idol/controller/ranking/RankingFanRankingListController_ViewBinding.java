/*
 * Binds the RecyclerView and the swipe-refresh layout into RankingFanRankingListController's
 * fields and sets both to null on unbind. Each lookup throws if its id is missing from the layout
 * or the view has another type. Once unbound, the target is dropped, so a second unbind throws
 * IllegalStateException.
 */
package com.galratix.idol.controller.ranking;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class RankingFanRankingListController_ViewBinding<T extends RankingFanRankingListController> implements Unbinder {
  protected T target;

  public RankingFanRankingListController_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.swipeRefreshWidget = null;

    this.target = null;
  }
}
