/*
 * Attaches SettingsLicensePolicyController to its view tree. The constructor finds the R.id.list
 * view, casts it into listCategories and installs a click listener that calls the controller's
 * onItemClick. unbind undoes these steps.
 */
package com.galratix.idol.controller.Settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class SettingsLicensePolicyController_ViewBinding<T extends SettingsLicensePolicyController> implements Unbinder {
  protected T target;

  private View view2131296581;

  @UiThread
  public SettingsLicensePolicyController_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.list, "field 'listCategories' and method 'onItemClick'");
    // castView fails if the view found under R.id.list is not a ListView.
    target.listCategories = Utils.castView(view, R.id.list, "field 'listCategories'", ListView.class);
    // Held so that unbind can detach the listener from the same view.
    view2131296581 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listCategories = null;

    ((AdapterView<?>) view2131296581).setOnItemClickListener(null);
    // The listener is removed before the reference is dropped, so the list no longer calls into
    // the released controller.
    view2131296581 = null;

    this.target = null;
  }
}
