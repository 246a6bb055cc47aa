/*
 * Attaches the required list view from the timeline search layout to the controller's list field
 * at construction. unbind() drops both that reference and the target, so calling unbind() again
 * throws IllegalStateException.
 */
package com.galratix.idol.controller.Timeline;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class SearchGroupListController_ViewBinding<T extends SearchGroupListController> implements Unbinder {
  protected T target;

  public SearchGroupListController_ViewBinding(T target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.timeline_search_list, "field 'list'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.list = null;

    this.target = null;
  }
}
