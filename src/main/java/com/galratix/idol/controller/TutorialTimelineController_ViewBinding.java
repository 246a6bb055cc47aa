/*
 * Looks up the required tutorial frame layout and assigns it to the controller; a missing or
 * mistyped view throws at bind time. unbind() nulls the field and the target and cannot be called
 * twice.
 */
package com.galratix.idol.controller;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class TutorialTimelineController_ViewBinding<T extends TutorialTimelineController> implements Unbinder {
  protected T target;

  public TutorialTimelineController_ViewBinding(T target, View source) {
    this.target = target;

    target.tutorialView = Utils.findRequiredViewAsType(source, R.id.tutorial_view, "field 'tutorialView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tutorialView = null;

    this.target = null;
  }
}
