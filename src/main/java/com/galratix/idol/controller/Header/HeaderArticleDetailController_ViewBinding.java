/*
 * Finds the title, group and favorite-star views under the given root and stores them in the
 * controller's fields. It also attaches a click listener to the star that passes the clicked view
 * to onClickButton. unbind clears the fields, removes that listener and clears target, and a
 * second call throws.
 */
package com.galratix.idol.controller.Header;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class HeaderArticleDetailController_ViewBinding<T extends HeaderArticleDetailController> implements Unbinder {

  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the star view.
   */
  private View view2131296310;

  public HeaderArticleDetailController_ViewBinding(final T target, View view) {
    this.target = target;

    View view2;
    target.titleName = Utils.findRequiredViewAsType(view, R.id.article_detail_title_text, "field 'titleName'", TextView.class);
    target.groupName = Utils.findRequiredViewAsType(view, R.id.article_detail_idol_text, "field 'groupName'", TextView.class);
    // Found first as a plain View so that the same instance receives both the field and the click
    // listener.
    view2 = Utils.findRequiredView(view, R.id.article_detail_favorite_image, "field 'favoriteView' and method 'onClickButton'");
    target.favoriteView = Utils.castView(view2, R.id.article_detail_favorite_image, "field 'favoriteView'", ImageView.class);
    view2131296310 = view2;
    // DebouncingOnClickListener ignores clicks made in quick succession, so a rapid double tap
    // sends only one favorite request.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickButton(Utils.<ImageView>castParam(p0, "doClick", 0, "onClickButton", 0));
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleName = null;
    target.groupName = null;
    target.favoriteView = null;

    view2131296310.setOnClickListener(null);
    view2131296310 = null;

    this.target = null;
  }
}
