/*
 * Connects the guide layout's four buttons (terms, agree, login, hand-over) to GuideController's
 * click methods with debounced listeners. Each view is kept so that unbind can detach its
 * listener. The constructor binds and unbind may run once.
 */
package com.galratix.idol.controller;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class GuideController_ViewBinding<T extends GuideController> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as cleared.
   */
  protected T target;

  private View view2131296356;

  private View view2131296349;

  private View view2131296351;

  private View view2131296353;

  public GuideController_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, naming the method in the
    // error.
    view = Utils.findRequiredView(source, R.id.button_terms, "method 'onTermsButtonClick'");
    view2131296356 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not send two
    // agreement requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_agree, "method 'onAgreeButtonClick'");
    view2131296349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreeButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_dmm, "method 'onDmmButtonClick'");
    view2131296351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDmmButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_handing_over, "method 'onHandingOverButtonClick'");
    view2131296353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHandingOverButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing listeners keeps the views from holding the controller after unbinding.
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
    view2131296349.setOnClickListener(null);
    view2131296349 = null;
    view2131296351.setOnClickListener(null);
    view2131296351 = null;
    view2131296353.setOnClickListener(null);
    view2131296353 = null;

    this.target = null;
  }
}
