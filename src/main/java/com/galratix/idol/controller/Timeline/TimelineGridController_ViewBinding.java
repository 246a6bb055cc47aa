/*
 * Binds views for the timeline grid controller by running the base grid bindings, then looking up
 * the swipe-refresh layout. Unbinding lets the base clear its views first, then nulls the swipe
 * field.
 */
package com.galratix.idol.controller.Timeline;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.galratix.idol.R;
import com.galratix.idol.controller.AbstractGridController_ViewBinding;

/**
 * Adds the swipe-refresh view, when the layout has one, to the base grid bindings.
 */
public class TimelineGridController_ViewBinding<T extends TimelineGridController> extends AbstractGridController_ViewBinding<T> {
  public TimelineGridController_ViewBinding(T target, View source) {
    super(target, source);

    target.swipeRefreshWidget = Utils.findOptionalViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Saved before super.unbind() runs, so the swipe field below is cleared on the same
    // controller.
    T target = this.target;
    super.unbind();

    target.swipeRefreshWidget = null;
  }
}
