/*
 * Butter Knife binding that finds the search header's two views in a source view, stores them in a
 * HeaderSearchController, and nulls them again on unbind.
 */
package com.galratix.idol.controller.Header;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class HeaderSearchController_ViewBinding<T extends HeaderSearchController> implements Unbinder {
  protected T target;

  public HeaderSearchController_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain both ids.
    target.edLeft = Utils.findRequiredViewAsType(source, R.id.header_search_edittext, "field 'edLeft'", EditText.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.header_button_right, "field 'txtRight'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edLeft = null;
    target.txtRight = null;

    this.target = null;
  }
}
