/*
 * Finds the app bar layout under the given root and stores it in the controller, which attaches
 * its offset listener after binding. unbind clears the field and target and throws if it is called
 * a second time.
 */
package com.galratix.idol.controller.Header;

import android.support.design.widget.AppBarLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class HeaderOffsetController_ViewBinding<T extends HeaderOffsetController> implements Unbinder {

  protected T target;

  public HeaderOffsetController_ViewBinding(T target, View view) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(view, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appBarLayout = null;

    this.target = null;
  }
}
