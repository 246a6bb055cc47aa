/*
 * Butter Knife binding that assigns the list view with id R.id.list to listCategories and forwards
 * its item clicks to the controller's onItemClick. unbind undoes both steps.
 */
package com.galratix.idol.controller.Settings;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class SettingsNewsListController_ViewBinding<T extends SettingsNewsListController> implements Unbinder {
  protected T target;

  /**
   * Keeps the bound view so that unbind can still remove the click listener after the target's
   * field has been set to null.
   */
  private View view2131296581;

  public SettingsNewsListController_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.list, "field 'listCategories' and method 'onItemClick'");
    target.listCategories = Utils.castView(view, R.id.list, "field 'listCategories'", ListView.class);
    view2131296581 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(parent, itemView, position, id);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listCategories = null;

    ((AdapterView<?>) view2131296581).setOnItemClickListener(null);
    view2131296581 = null;

    this.target = null;
  }
}
