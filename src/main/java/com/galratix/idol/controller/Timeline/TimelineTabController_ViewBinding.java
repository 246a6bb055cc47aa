/*
 * Connects a TimelineTabController to its views. The constructor finds the pager and the tab
 * container under source by id and writes them into the controller's fields, failing if either is
 * missing or has the wrong type. unbind sets both fields to null and drops the target, so calling
 * it again throws.
 */
package com.galratix.idol.controller.Timeline;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class TimelineTabController_ViewBinding<T extends TimelineTabController> implements Unbinder {
  protected T target;

  public TimelineTabController_ViewBinding(T target, View source) {
    this.target = target;

    target.pagerFragments = Utils.findRequiredViewAsType(source, R.id.pager_fragments, "field 'pagerFragments'", ViewPager.class);
    target.parentView = Utils.findRequiredViewAsType(source, R.id.timeline_include_tabs, "field 'parentView'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pagerFragments = null;
    target.parentView = null;

    this.target = null;
  }
}
