package com.galratix.idol.view.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the group-name text of a search row (the text1 view of the row layout that
 * SearchGroupAdapter inflates); throws if it is missing.
 */
public class SearchGroupViewHolder_ViewBinding<T extends SearchGroupViewHolder> implements Unbinder {
  protected T target;

  public SearchGroupViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.txtIdolGroupName = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'txtIdolGroupName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtIdolGroupName = null;

    this.target = null;
  }
}
