/*
 * Butter Knife binding for the pager controller: the constructor looks up the required
 * pager_fragments view as a LoopViewPager and assigns it, and unbind clears that field and the
 * target.
 */
package com.galratix.idol.controller.ranking;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;
import com.galratix.idol.view.custom.LoopViewPager;

public class RankingPagerController_ViewBinding<T extends RankingPagerController> implements Unbinder {
  protected T target;

  public RankingPagerController_ViewBinding(T target, View source) {
    this.target = target;

    target.pagerFragments = Utils.findRequiredViewAsType(source, R.id.pager_fragments, "field 'pagerFragments'", LoopViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pagerFragments = null;

    this.target = null;
  }
}
