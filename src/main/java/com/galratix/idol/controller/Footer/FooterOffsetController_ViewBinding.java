/*
 * Finds the footer view under the given root and stores it in the controller's includeFooter
 * field. unbind clears that field and the target reference.
 */
package com.galratix.idol.controller.Footer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class FooterOffsetController_ViewBinding<T extends FooterOffsetController> implements Unbinder {

  protected T target;

  public FooterOffsetController_ViewBinding(T target, View view) {
    this.target = target;

    target.includeFooter = Utils.findRequiredView(view, R.id.timeline_include_footer, "field 'includeFooter'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.includeFooter = null;

    this.target = null;
  }
}
