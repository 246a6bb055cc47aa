/*
 * Fills SettingsNewsDetailController's three text view fields from the layout and nulls them again
 * on unbind. No listeners are installed, so the binder keeps no view references apart from the
 * target.
 */
package com.galratix.idol.controller.Settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class SettingsNewsDetailController_ViewBinding<T extends SettingsNewsDetailController> implements Unbinder {
  protected T target;

  @UiThread
  public SettingsNewsDetailController_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing from the layout or the view found is not a TextView.
    target.news_data = Utils.findRequiredViewAsType(source, R.id.news_date, "field 'news_data'", TextView.class);
    target.news_title = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'news_title'", TextView.class);
    target.news_detail = Utils.findRequiredViewAsType(source, R.id.news_detail, "field 'news_detail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice fails here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.news_data = null;
    target.news_title = null;
    target.news_detail = null;

    // Dropping the target makes any further unbind call throw.
    this.target = null;
  }
}
