/*
 * Sets WebController's public webView from the layout and clears it on unbind. The lookup throws
 * if R.id.webView is missing or is not a WebView, and a second unbind throws. After unbind,
 * WebController's null checks skip their work, so its onDestroy must run first.
 */
package com.galratix.idol.controller;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

/**
 * Binds the web view of a web screen. The layout must hold R.id.webView.
 */
public class WebController_ViewBinding<T extends WebController> implements Unbinder {
  protected T target;

  public WebController_ViewBinding(T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    this.target = null;
  }
}
