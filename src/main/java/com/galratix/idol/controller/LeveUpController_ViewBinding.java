/*
 * Binds the level-up dialog's two TextViews and a debounced close-button listener to
 * LeveUpController. The button is kept so that unbind can remove its listener.
 */
package com.galratix.idol.controller;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class LeveUpController_ViewBinding<T extends LeveUpController> implements Unbinder {
  protected T target;

  private View view2131296574;

  public LeveUpController_ViewBinding(final T target, View source) {
    this.target = target;

    // Missing views or wrong types throw here, so the setters never see a null field after
    // binding.
    target.userLevel = Utils.findRequiredViewAsType(source, R.id.level_up_user_level, "field 'userLevel'", TextView.class);
    target.maxLove = Utils.findRequiredViewAsType(source, R.id.level_up_max_love, "field 'maxLove'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.level_up_button_close, "method 'onCloseClick'");
    view2131296574 = view;
    // The debounce stops a double tap from posting CloseEvent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userLevel = null;
    target.maxLove = null;

    // The listener is removed so the button no longer refers to the controller.
    view2131296574.setOnClickListener(null);
    view2131296574 = null;

    this.target = null;
  }
}
