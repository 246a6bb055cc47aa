/*
 * Stores the required view pager found in the source view on the controller's pagerFragments
 * field. unbind() clears that field and forgets the target, and a repeated unbind() throws
 * IllegalStateException.
 */
package com.galratix.idol.controller.Timeline;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class TimelinePagerIcsController_ViewBinding<T extends TimelinePagerIcsController> implements Unbinder {
  protected T target;

  public TimelinePagerIcsController_ViewBinding(T target, View source) {
    this.target = target;

    target.pagerFragments = Utils.findRequiredViewAsType(source, R.id.pager_fragments, "field 'pagerFragments'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pagerFragments = null;

    this.target = null;
  }
}
