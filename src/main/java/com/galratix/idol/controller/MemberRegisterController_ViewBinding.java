/*
 * Looks up the mail address field, password field and register button of a
 * MemberRegisterController in the source view and sends button clicks to its onRegisterClick
 * through a debouncing listener. unbind nulls those fields and detaches the listener, and may run
 * only once per binding.
 */
package com.galratix.idol.controller;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galratix.idol.R;

/**
 * Binds the mail address and password fields and the register/login button of the
 * register_contents block of dialog_member_register.
 */
public class MemberRegisterController_ViewBinding<T extends MemberRegisterController> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener even though target.registerButton is nulled
   * first.
   */
  private View registerButtonView;

  public MemberRegisterController_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mailAddress = Utils.findRequiredViewAsType(source, R.id.member_register_mail, "field 'mailAddress'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.member_register_password, "field 'password'", EditText.class);
    // One lookup serves both the field and the click binding, so the error thrown for a missing id
    // names both.
    view = Utils.findRequiredView(source, R.id.member_register_button, "field 'registerButton' and method 'onRegisterClick'");
    target.registerButton = Utils.castView(view, R.id.member_register_button, "field 'registerButton'", Button.class);
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mailAddress = null;
    target.password = null;
    target.registerButton = null;

    registerButtonView.setOnClickListener(null);
    registerButtonView = null;

    this.target = null;
  }
}
