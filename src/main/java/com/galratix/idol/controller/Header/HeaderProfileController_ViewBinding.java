/*
 * Looks up header_text_right as a TextView, stores it in the controller's buttonRight field, and
 * clears that field on unbind.
 */
package com.galratix.idol.controller.Header;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class HeaderProfileController_ViewBinding<T extends HeaderProfileController> implements Unbinder {
  protected T target;

  public HeaderProfileController_ViewBinding(T target, View source) {
    this.target = target;

    target.buttonRight = Utils.findRequiredViewAsType(source, R.id.header_text_right, "field 'buttonRight'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws IllegalStateException here instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buttonRight = null;

    this.target = null;
  }
}
