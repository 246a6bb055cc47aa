/*
 * Binds ten header views from the given root into HeaderController's fields. Each lookup is
 * required, so a missing id or a wrong type throws at bind time. The right button also gets a
 * debounced click listener that passes the tapped view to onClickButton as an ImageView, a cast
 * that holds because ImageButton extends ImageView. unbind nulls the fields, removes that listener
 * and clears target, and a second call throws.
 */
package com.galratix.idol.controller.Header;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class HeaderController_ViewBinding<T extends HeaderController> implements Unbinder {

  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the right button.
   */
  private View view2131296505;

  public HeaderController_ViewBinding(final T target, View view) {
    this.target = target;

    View view2;
    target.buttonLeft = Utils.findRequiredViewAsType(view, R.id.header_button_left, "field 'buttonLeft'", ImageButton.class);
    target.textLeft = Utils.findRequiredViewAsType(view, R.id.header_text_left, "field 'textLeft'", TextView.class);
    // Found first as a plain View so that the same instance receives both the field and the click
    // listener.
    view2 = Utils.findRequiredView(view, R.id.header_button_right, "field 'buttonRight' and method 'onClickButton'");
    target.buttonRight = Utils.castView(view2, R.id.header_button_right, "field 'buttonRight'", ImageButton.class);
    view2131296505 = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickButton(Utils.<ImageView>castParam(p0, "doClick", 0, "onClickButton", 0));
      }
    });
    target.textRight = Utils.findRequiredViewAsType(view, R.id.header_text_right, "field 'textRight'", TextView.class);
    target.filterView = Utils.findRequiredViewAsType(view, R.id.header_layout_filter, "field 'filterView'", LinearLayout.class);
    target.filterIcon = Utils.findRequiredViewAsType(view, R.id.header_filter_button, "field 'filterIcon'", ImageView.class);
    target.labelTitle = Utils.findRequiredViewAsType(view, R.id.header_title_text, "field 'labelTitle'", TextView.class);
    target.titleBackView = Utils.findRequiredViewAsType(view, R.id.layout_header, "field 'titleBackView'", RelativeLayout.class);
    target.TextSave = Utils.findRequiredViewAsType(view, R.id.header_save, "field 'TextSave'", TextView.class);
    target.groupName = Utils.findRequiredViewAsType(view, R.id.group_name, "field 'groupName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buttonLeft = null;
    target.textLeft = null;
    target.buttonRight = null;
    target.textRight = null;
    target.filterView = null;
    target.filterIcon = null;
    target.labelTitle = null;
    target.titleBackView = null;
    target.TextSave = null;
    target.groupName = null;

    // Removes whatever click listener the right button holds at this point, including one set
    // later by host code.
    view2131296505.setOnClickListener(null);
    view2131296505 = null;

    this.target = null;
  }
}
