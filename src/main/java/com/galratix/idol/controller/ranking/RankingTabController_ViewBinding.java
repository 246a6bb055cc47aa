/*
 * Fills RankingTabController's pager field from the required ViewPager R.id.pager_fragments and
 * its parent layout from the required LinearLayout R.id.timeline_include_tabs, and clears both on
 * unbind.
 */
package com.galratix.idol.controller.ranking;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class RankingTabController_ViewBinding<T extends RankingTabController> implements Unbinder {
  protected T target;

  public RankingTabController_ViewBinding(T target, View source) {
    this.target = target;

    target.pagerFragments = Utils.findRequiredViewAsType(source, R.id.pager_fragments, "field 'pagerFragments'", ViewPager.class);
    // The tab strip is added into this layout in onPostBindingView, so this view must exist in the
    // bound layout.
    target.parentView = Utils.findRequiredViewAsType(source, R.id.timeline_include_tabs, "field 'parentView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pagerFragments = null;
    target.parentView = null;

    this.target = null;
  }
}
