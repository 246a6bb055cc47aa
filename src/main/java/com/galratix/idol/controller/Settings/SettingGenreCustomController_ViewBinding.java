/*
 * Finds the required recycler view by id in the source view and assigns it to the controller's
 * mRecyclerView. unbind() nulls that field and the held target. A second unbind() throws because
 * the target is already null.
 */
package com.galratix.idol.controller.Settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

/**
 * Binds the draggable genre list.
 */
public class SettingGenreCustomController_ViewBinding<T extends SettingGenreCustomController> implements Unbinder {
  protected T target;

  public SettingGenreCustomController_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
