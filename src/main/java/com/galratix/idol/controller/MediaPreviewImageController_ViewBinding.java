/*
 * Stores the preview_image_view ImageView in the controller's img field on construction, and
 * clears it on unbind.
 */
package com.galratix.idol.controller;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class MediaPreviewImageController_ViewBinding<T extends MediaPreviewImageController> implements Unbinder {
  protected T target;

  public MediaPreviewImageController_ViewBinding(T target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.preview_image_view, "field 'img'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled last, a repeated unbind call throws here rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;

    this.target = null;
  }
}
