/*
 * Finds the two tab text views by id when constructed and sets them to null on unbind. The target
 * is cleared on the first unbind, so a second unbind throws IllegalStateException.
 */
package com.galratix.idol.controller.Favorite;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class FavoriteTabController_ViewBinding<T extends FavoriteTabController> implements Unbinder {
  protected T target;

  public FavoriteTabController_ViewBinding(T target, View source) {
    this.target = target;

    target.textTab1st = Utils.findRequiredViewAsType(source, R.id.tabs_button_1st, "field 'textTab1st'", TextView.class);
    target.textTab2nd = Utils.findRequiredViewAsType(source, R.id.tabs_button_2nd, "field 'textTab2nd'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textTab1st = null;
    target.textTab2nd = null;

    this.target = null;
  }
}
