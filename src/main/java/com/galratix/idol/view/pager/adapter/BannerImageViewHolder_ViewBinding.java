package com.galratix.idol.view.pager.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

/**
 * Binds the banner image of one banner page; throws if the id is missing from the layout.
 */
public class BannerImageViewHolder_ViewBinding<T extends BannerImageViewHolder> implements Unbinder {
  protected T target;

  public BannerImageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.bannerImg = Utils.findRequiredViewAsType(source, R.id.img_banner, "field 'bannerImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bannerImg = null;

    this.target = null;
  }
}
