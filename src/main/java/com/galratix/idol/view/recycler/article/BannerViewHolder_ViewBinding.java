package com.galratix.idol.view.recycler.article;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;
import com.galratix.idol.view.custom.LoopViewPager;

/**
 * Binds the banner row's looping pager; throws if the id is missing or is not a LoopViewPager.
 */
public class BannerViewHolder_ViewBinding<T extends BannerViewHolder> implements Unbinder {
  protected T target;

  public BannerViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.timeline_loop_view_pager, "field 'bannerLayout'", LoopViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bannerLayout = null;

    this.target = null;
  }
}
