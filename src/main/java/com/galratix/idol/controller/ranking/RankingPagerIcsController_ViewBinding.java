/*
 * Fills RankingPagerIcsController's pager field from the R.id.pager_fragments view, which is
 * required and must be an IcsViewPager, and clears that field when unbound.
 */
package com.galratix.idol.controller.ranking;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;
import com.galratix.idol.view.custom.IcsViewPager;

public class RankingPagerIcsController_ViewBinding<T extends RankingPagerIcsController> implements Unbinder {
  protected T target;

  public RankingPagerIcsController_ViewBinding(T target, View source) {
    this.target = target;

    target.pagerFragments = Utils.findRequiredViewAsType(source, R.id.pager_fragments, "field 'pagerFragments'", IcsViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pagerFragments = null;

    this.target = null;
  }
}
