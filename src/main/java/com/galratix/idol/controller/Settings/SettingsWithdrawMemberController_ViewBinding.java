/*
 * Butter Knife binding that assigns text_point and btn_withdraw and routes button clicks to the
 * controller's onClick through DebouncingOnClickListener. That listener drops further clicks until
 * the main thread has handled the current one, so a quick double tap opens the confirmation dialog
 * only once. unbind clears the fields and the listener.
 */
package com.galratix.idol.controller.Settings;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class SettingsWithdrawMemberController_ViewBinding<T extends SettingsWithdrawMemberController> implements Unbinder {
  protected T target;

  /**
   * Keeps the button view so that unbind can remove its click listener after btn_withdraw has been
   * set to null.
   */
  private View view2131296344;

  public SettingsWithdrawMemberController_ViewBinding(final T target, View source) {
    this.target = target;

    target.text_point = Utils.findRequiredViewAsType(source, R.id.text_point, "field 'text_point'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'btn_withdraw' and method 'onClick'");
    target.btn_withdraw = Utils.castView(view, R.id.btn_withdraw, "field 'btn_withdraw'", Button.class);
    view2131296344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text_point = null;
    target.btn_withdraw = null;

    view2131296344.setOnClickListener(null);
    view2131296344 = null;

    this.target = null;
  }
}
