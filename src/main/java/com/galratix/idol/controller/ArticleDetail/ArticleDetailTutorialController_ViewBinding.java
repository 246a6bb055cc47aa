/*
 * Binds the two tutorial overlay FrameLayouts from the layout into an
 * ArticleDetailTutorialController and nulls them again in unbind(), which may run only once.
 */
package com.galratix.idol.controller.ArticleDetail;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

/**
 * Holds the controller so that unbind() can clear exactly the fields it set.
 */
public class ArticleDetailTutorialController_ViewBinding<T extends ArticleDetailTutorialController> implements Unbinder {
  protected T target;

  public ArticleDetailTutorialController_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at bind time if the id is absent or the view is not a FrameLayout.
    target.tutorialView1 = Utils.findRequiredViewAsType(source, R.id.tutorial_yell_1, "field 'tutorialView1'", FrameLayout.class);
    target.tutorialView2 = Utils.findRequiredViewAsType(source, R.id.tutorial_yell_2, "field 'tutorialView2'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tutorialView1 = null;
    target.tutorialView2 = null;

    this.target = null;
  }
}
