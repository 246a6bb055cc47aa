/*
 * Extends the parent reward-ad bindings with the point text layout and a debounced click on the
 * footer button that calls onButtonRewardAds. unbind lets the parent clear its part first, then
 * nulls pointTextLayout and detaches the footer listener.
 */
package com.galratix.idol.controller;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galratix.idol.R;
import com.galratix.idol.controller.advertise.AbstractRewardAdController_ViewBinding;

public class PurchasePointRewardController_ViewBinding<T extends PurchasePointRewardController> extends AbstractRewardAdController_ViewBinding<T> {
  private View footerMypageButtonView;

  public PurchasePointRewardController_ViewBinding(final T target, View view) {
    super(target, view);

    target.pointTextLayout = Utils.findRequiredViewAsType(view, R.id.point_text_layout, "field 'pointTextLayout'",
        LinearLayout.class);
    View view2 = Utils.findRequiredView(view, R.id.footer_button_mypage, "method 'onButtonRewardAds'");
    footerMypageButtonView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonRewardAds();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied before super.unbind() because the parent may clear the field, while the
    // lines below still need the target.
    T target = this.target;

    super.unbind();

    target.pointTextLayout = null;

    footerMypageButtonView.setOnClickListener(null);
    footerMypageButtonView = null;
  }
}
