/*
 * Finds seven required buttons in the source view and gives each a DebouncingOnClickListener that
 * forwards to one of four controller methods. Butter Knife's debouncing listeners share one
 * enabled flag, so two quick taps, even on different buttons, yield one call. Each view is kept in
 * a field only so unbind can detach its listener.
 */
package com.galratix.idol.controller;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galratix.idol.R;

/**
 * Wires the buttons of the two description blocks of dialog_member_register: the member
 * description (register_desc_contents) and the reset-boot description
 * (register_desc_reset_contents). The Twitter, DMM and mail-login buttons of both blocks go to the
 * same methods, which read the dialog type.
 */
public class MemberDescController_ViewBinding<T extends MemberDescController> implements Unbinder {
  protected T target;

  /**
   * These fields exist only for unbind; the controller holds no view references, so none of its
   * fields is set or cleared here.
   */
  private View mailRegistView;
  private View mailLoginView;
  private View twitterView;
  private View dmmView;
  private View resetMailLoginView;
  private View resetTwitterView;
  private View resetDmmView;

  public MemberDescController_ViewBinding(final T target, View source) {
    this.target = target;

    // The text names the method only; if the id is missing from the layout, findRequiredView
    // throws with that text in its message.
    mailRegistView = Utils.findRequiredView(source, R.id.member_desc_button_mail_regist, "method 'onMailRegistClick'");
    mailRegistView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMailRegistClick();
      }
    });
    mailLoginView = Utils.findRequiredView(source, R.id.member_desc_button_mail_login, "method 'onMailLoginClick'");
    mailLoginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMailLoginClick();
      }
    });
    twitterView = Utils.findRequiredView(source, R.id.member_desc_button_twitter, "method 'onTwitterClick'");
    twitterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTwitterClick();
      }
    });
    dmmView = Utils.findRequiredView(source, R.id.member_desc_button_dmm, "method 'onDmmClick'");
    dmmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDmmClick();
      }
    });
    // The reset block's button calls the same onMailLoginClick, which picks the API type from the
    // dialog type rather than from which block's button was pressed.
    resetMailLoginView = Utils.findRequiredView(source, R.id.member_reset_desc_button_mail_login, "method 'onMailLoginClick'");
    resetMailLoginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMailLoginClick();
      }
    });
    resetTwitterView = Utils.findRequiredView(source, R.id.member_reset_desc_button_twitter, "method 'onTwitterClick'");
    resetTwitterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTwitterClick();
      }
    });
    resetDmmView = Utils.findRequiredView(source, R.id.member_reset_desc_button_dmm, "method 'onDmmClick'");
    resetDmmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDmmClick();
      }
    });
  }

  @Override
  public void unbind() {
    // this.target is read only for the already-cleared check, since no field of the controller was
    // set by the constructor.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing each listener before dropping the view stops a late click from reaching a
    // controller whose views are gone.
    mailRegistView.setOnClickListener(null);
    mailRegistView = null;
    mailLoginView.setOnClickListener(null);
    mailLoginView = null;
    twitterView.setOnClickListener(null);
    twitterView = null;
    dmmView.setOnClickListener(null);
    dmmView = null;
    resetMailLoginView.setOnClickListener(null);
    resetMailLoginView = null;
    resetTwitterView.setOnClickListener(null);
    resetTwitterView = null;
    resetDmmView.setOnClickListener(null);
    resetDmmView = null;

    // Cleared last, so a second unbind fails at the check above instead of touching the null view
    // fields.
    this.target = null;
  }
}
