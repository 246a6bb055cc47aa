/*
 * Looks up the four trimming-screen views by id and type and assigns them to the controller's
 * fields; unbind nulls them and throws on a second call.
 */
package com.galratix.idol.controller;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class ImageTrimmingController_ViewBinding<T extends ImageTrimmingController> implements Unbinder {
  protected T target;

  public ImageTrimmingController_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of another type, so the controller
    // can rely on these fields being non-null.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view_main, "field 'surfaceView'", SurfaceView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.trimming_main_layout, "field 'layout'", FrameLayout.class);
    target.centerText = Utils.findRequiredViewAsType(source, R.id.center_mask, "field 'centerText'", TextView.class);
    target.topText = Utils.findRequiredViewAsType(source, R.id.top_mask, "field 'topText'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be cleared through one reference before the stored target is
    // dropped.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.surfaceView = null;
    target.layout = null;
    target.centerText = null;
    target.topText = null;

    this.target = null;
  }
}
