/*
 * Connects the four ad views of a NativeAdViewHolder to their ids in the item layout, reads the
 * shared corner radius, and lets unbind clear those view fields once. A missing id, or a view of
 * another class, stops construction with an exception naming the field. A second unbind throws
 * because target is already null.
 */
package com.galratix.idol.view.recycler.article;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class NativeAdViewHolder_ViewBinding<T extends NativeAdViewHolder> implements Unbinder {
  protected T target;

  public NativeAdViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imageAdView = Utils.findRequiredViewAsType(source, R.id.timeline_image_native_ad, "field 'imageAdView'", ImageView.class);
    target.nativeAdLayout = Utils.findRequiredViewAsType(source, R.id.row_grid_layout_native_ad, "field 'nativeAdLayout'", LinearLayout.class);
    target.txtAdCont = Utils.findRequiredViewAsType(source, R.id.row_native_ad_cont_text, "field 'txtAdCont'", TextView.class);
    target.imagePrView = Utils.findRequiredViewAsType(source, R.id.timeline_image_native_ad_pr, "field 'imagePrView'", ImageView.class);

    Resources res = source.getResources();
    // Holds whole pixels from the dimension resource; unbind leaves this value in place.
    target.cornerRadius = res.getDimensionPixelSize(R.dimen.common_radius);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageAdView = null;
    target.nativeAdLayout = null;
    target.txtAdCont = null;
    target.imagePrView = null;

    this.target = null;
  }
}
