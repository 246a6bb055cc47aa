/*
 * Assigns a required relative layout to the controller's cooperation button field, and a layout
 * without it fails at construction. unbind() clears the field and the target so the controller no
 * longer holds the view, and it refuses to run twice.
 */
package com.galratix.idol.controller.Settings;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class SettingsDmmCooperationController_ViewBinding<T extends SettingsDmmCooperationController> implements Unbinder {
  protected T target;

  public SettingsDmmCooperationController_ViewBinding(T target, View source) {
    this.target = target;

    target.dmmCooperationBtn = Utils.findRequiredViewAsType(source, R.id.button_dmm, "field 'dmmCooperationBtn'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dmmCooperationBtn = null;

    this.target = null;
  }
}
