/*
 * Butter Knife binder. It looks up the four footer ImageButtons in the given root view and stores
 * them in the controller's package-visible fields, and unbind clears them again so the controller
 * stops referring to those views.
 */
package com.galratix.idol.controller;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class WebViewFooterController_ViewBinding<T extends WebViewFooterController> implements Unbinder {
  protected T target;

  public WebViewFooterController_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view is not an
    // ImageButton.
    target.btnWebBack = Utils.findRequiredViewAsType(source, R.id.button_web_back, "field 'btnWebBack'", ImageButton.class);
    target.btnWebForward = Utils.findRequiredViewAsType(source, R.id.button_web_forward, "field 'btnWebForward'", ImageButton.class);
    target.btnWebReload = Utils.findRequiredViewAsType(source, R.id.button_web_reload, "field 'btnWebReload'", ImageButton.class);
    target.btnExternalBrowser = Utils.findRequiredViewAsType(source, R.id.button_external_browser, "field 'btnExternalBrowser'", ImageButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnWebBack = null;
    target.btnWebForward = null;
    target.btnWebReload = null;
    target.btnExternalBrowser = null;

    this.target = null;
  }
}
