/*
 * Binds the ViewPager and its cover FrameLayout into an ArticleDetailViewPagerController for use
 * by the controller's pager setup and yell state handling, and nulls both again in unbind(), which
 * may run only once.
 */
package com.galratix.idol.controller.ArticleDetail;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

/**
 * Keeps the controller so unbind() can clear the two fields it filled.
 */
public class ArticleDetailViewPagerController_ViewBinding<T extends ArticleDetailViewPagerController> implements Unbinder {
  protected T target;

  public ArticleDetailViewPagerController_ViewBinding(T target, View source) {
    this.target = target;

    // The pager must be present when the controller's onPostBindingView runs, since it sets the
    // adapter and listener on it.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager_fragments, "field 'pager'", ViewPager.class);
    target.pagerCover = Utils.findRequiredViewAsType(source, R.id.pager_transparent_cover, "field 'pagerCover'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pager = null;
    target.pagerCover = null;

    this.target = null;
  }
}
