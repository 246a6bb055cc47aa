/*
 * Butter Knife binding for HeaderUserPageController. It assigns the name, group and favorite views
 * from source and routes taps on the favorite image to onClickButton, then undoes both in unbind.
 */
package com.galratix.idol.controller.Header;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class HeaderUserPageController_ViewBinding<T extends HeaderUserPageController> implements Unbinder {
  private View favoriteImageView;

  protected T target;

  public HeaderUserPageController_ViewBinding(T target, View source) {
    this.target = target;

    target.idolName = Utils.findRequiredViewAsType(source, R.id.user_page_header_title_text, "field 'idolName'", TextView.class);
    View view;
    // The favorite view is kept in favoriteImageView so unbind can still detach its click listener
    // after the controller's field is nulled.
    view = Utils.findRequiredView(source, R.id.user_page_favorite_image, "field 'favoriteView' and method 'onClickButton'");
    target.favoriteView = Utils.castView(view, R.id.user_page_favorite_image, "field 'favoriteView'", ImageView.class);
    favoriteImageView = view;
    // DebouncingOnClickListener ignores clicks arriving in quick succession, which helps keep a
    // double tap from sending two favorite requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickButton(
          Utils.<ImageView>castParam(clicked, "doClick", 0, "onClickButton", 0));
      }
    });
    target.groupName = Utils.findRequiredViewAsType(source, R.id.user_page_idol_text, "field 'groupName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.idolName = null;
    target.favoriteView = null;
    target.groupName = null;

    favoriteImageView.setOnClickListener(null);
    favoriteImageView = null;

    this.target = null;
  }
}
