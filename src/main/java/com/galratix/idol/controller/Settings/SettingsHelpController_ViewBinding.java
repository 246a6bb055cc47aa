/*
 * Connects SettingsHelpController to its layout. The constructor finds the list view, stores it in
 * the controller's listCategories field and routes item clicks to the controller's onItemClick.
 * unbind reverses all of this.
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

public class SettingsHelpController_ViewBinding<T extends SettingsHelpController> implements Unbinder {
  protected T target;

  private View view2131296581;

  @UiThread
  public SettingsHelpController_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails if the layout has no R.id.list view. The message names both the field and the click
    // handler that depend on it.
    view = Utils.findRequiredView(source, R.id.list, "field 'listCategories' and method 'onItemClick'");
    target.listCategories = Utils.castView(view, R.id.list, "field 'listCategories'", ListView.class);
    // Kept so that unbind can remove the click listener after the controller's field is cleared.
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
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listCategories = null;

    ((AdapterView<?>) view2131296581).setOnItemClickListener(null);
    view2131296581 = null;

    this.target = null;
  }
}
