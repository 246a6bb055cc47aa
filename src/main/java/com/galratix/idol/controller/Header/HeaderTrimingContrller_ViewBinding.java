/*
 * Butter Knife binding that assigns a header's right button and title views from source to a
 * HeaderTrimingContrller and clears them on unbind.
 */
package com.galratix.idol.controller.Header;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class HeaderTrimingContrller_ViewBinding<T extends HeaderTrimingContrller> implements Unbinder {
  protected T target;

  public HeaderTrimingContrller_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if either id is missing or refers to a view of the wrong type.
    target.buttonRight = Utils.findRequiredViewAsType(source, R.id.header_button_right, "field 'buttonRight'", TextView.class);
    target.labelTitle = Utils.findRequiredViewAsType(source, R.id.header_title_text, "field 'labelTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buttonRight = null;
    target.labelTitle = null;

    this.target = null;
  }
}
