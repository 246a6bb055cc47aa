/*
 * Binds R.id.pager_fragments as an IcsViewPager into the controller's pagerFragments field, and
 * findRequiredViewAsType fails if the view is missing. unbind nulls the field and the target, so a
 * second unbind throws IllegalStateException.
 */
package com.galratix.idol.controller.Timeline;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;
import com.galratix.idol.view.custom.IcsViewPager;

public class TimelineSearchPagerIcsController_ViewBinding<T extends TimelineSearchPagerIcsController> implements
    Unbinder {
  protected T target;

  public TimelineSearchPagerIcsController_ViewBinding(T target, View source) {
    this.target = target;

    target.pagerFragments = Utils.findRequiredViewAsType(source, R.id.pager_fragments, "field 'pagerFragments'", IcsViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pagerFragments = null;

    this.target = null;
  }
}
