/*
 * Butter Knife binding that looks up the mail and password fields and the member-change layout in
 * the source view and assigns them to the controller. findRequiredViewAsType throws if a view is
 * missing or has the wrong type. unbind sets the fields back to null.
 */
package com.galratix.idol.controller.Settings;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class SettingsRegistHandingOverController_ViewBinding<T extends SettingsRegistHandingOverController> implements Unbinder {
  protected T target;

  public SettingsRegistHandingOverController_ViewBinding(T target, View source) {
    this.target = target;

    target.mail = Utils.findRequiredViewAsType(source, R.id.mailaddress, "field 'mail'", EditText.class);
    target.pass = Utils.findRequiredViewAsType(source, R.id.password, "field 'pass'", EditText.class);
    target.memberChangeLayout = Utils.findRequiredViewAsType(source, R.id.member_change, "field 'memberChangeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mail = null;
    target.pass = null;
    target.memberChangeLayout = null;

    this.target = null;
  }
}
