/*
 * Binds password1 and passwordButton from the layout into ChangePasswordController and sends
 * debounced button clicks to onPasswordClick. unbind clears both fields and the click listener,
 * and throws if it is called twice.
 */
package com.galratix.idol.controller;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class ChangePasswordController_ViewBinding<T extends ChangePasswordController> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind can detach the click listener after target.passwordButton has been set to
   * null.
   */
  private View passwordButtonView;

  public ChangePasswordController_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing or the view is not an EditText.
    target.password1 = Utils.findRequiredViewAsType(source, R.id.password1, "field 'password1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.password_button, "field 'passwordButton' and method 'onPasswordClick'");
    target.passwordButton = Utils.castView(view, R.id.password_button, "field 'passwordButton'", Button.class);
    passwordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPasswordClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.password1 = null;
    target.passwordButton = null;

    passwordButtonView.setOnClickListener(null);
    passwordButtonView = null;

    this.target = null;
  }
}
