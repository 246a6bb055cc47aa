/*
 * Connects the four view fields of the settings row holder to their views in a row by id and
 * expected type: category text, right-side image, version info and version message. Unbind clears
 * them and drops the target.
 */
package com.galratix.idol.view.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class SettingsViewAdapter$ViewHolder_ViewBinding<T extends SettingsViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SettingsViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.categoryName = Utils.findRequiredViewAsType(source, R.id.categoryview, "field 'categoryName'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.rightText, "field 'rightText'", ImageView.class);
    target.verInfo = Utils.findRequiredViewAsType(source, R.id.ver_info, "field 'verInfo'", TextView.class);
    target.verMessage = Utils.findRequiredViewAsType(source, R.id.ver_message, "field 'verMessage'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.categoryName = null;
    target.rightText = null;
    target.verInfo = null;
    target.verMessage = null;

    this.target = null;
  }
}
