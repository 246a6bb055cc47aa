/*
 * Connects the main footer's views to a FooterController and turns taps on the four tab areas into
 * calls to its click handlers. The constructor finds each view by id under reventReceiver, assigns
 * the target's icon, layout and divider fields, and installs debounced click listeners whose views
 * are also kept here. unbind, callable once, nulls those fields, removes the four listeners and
 * drops the target.
 */
package com.galratix.idol.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class FooterController_ViewBinding<T extends FooterController> implements Unbinder {
  /**
   * Non-null between the constructor and unbind; unbind uses null to detect a repeated call.
   */
  protected T target;

  /**
   * The four tab areas are held here only so unbind can remove their click listeners.
   */
  private View view2131296492;

  private View view2131296491;

  private View view2131296488;

  private View view2131296490;

  public FooterController_ViewBinding(final T target, View reventReceiver) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails both when the id is missing and when the view is not an
    // ImageView.
    view = Utils.findRequiredViewAsType(reventReceiver, R.id.footer_button_timeline, "field 'iconTimeLine'", ImageView.class);
    target.iconTimeLine = (ImageView) view;
    view = Utils.findRequiredViewAsType(reventReceiver, R.id.footer_button_ranking, "field 'iconRanking'", ImageView.class);
    target.iconRanking = (ImageView) view;
    view = Utils.findRequiredViewAsType(reventReceiver, R.id.footer_button_favorite, "field 'iconFavarite'", ImageView.class);
    target.iconFavarite = (ImageView) view;
    view = Utils.findRequiredViewAsType(reventReceiver, R.id.footer_button_mypage, "field 'iconMypage'", ImageView.class);
    target.iconMypage = (ImageView) view;
    view = Utils.findRequiredViewAsType(reventReceiver, R.id.timeline_main_footer, "field 'mainFooter'", LinearLayout.class);
    target.mainFooter = (LinearLayout) view;
    // The divider is bound as a plain View because FooterController only changes its visibility.
    view = Utils.findRequiredView(reventReceiver, R.id.timeline_main_footer_divider, "field 'mainFooterDivider'");
    target.mainFooterDivider = view;
    view = Utils.findRequiredView(reventReceiver, R.id.footer_timeline, "field 'footerTimeline' and method 'onClickTimeLine'");
    target.footerTimeline = Utils.castView(view, R.id.footer_timeline, "field 'footerTimeline'", RelativeLayout.class);
    view2131296492 = view;
    // DebouncingOnClickListener ignores taps that follow too closely, so a double tap does not
    // switch tabs twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked View to the RelativeLayout type the handler declares,
        // failing with a message naming doClick and onClickTimeLine if it does not fit.
        target.onClickTimeLine(Utils.castParam(p0, "doClick", 0, "onClickTimeLine", 0));
      }
    });
    view = Utils.findRequiredView(reventReceiver, R.id.footer_ranking, "field 'footerRanking' and method 'onClickRunking'");
    target.footerRanking = Utils.castView(view, R.id.footer_ranking, "field 'footerRanking'", RelativeLayout.class);
    view2131296491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRunking(Utils.castParam(p0, "doClick", 0, "onClickRunking", 0));
      }
    });
    view = Utils.findRequiredView(reventReceiver, R.id.footer_favorite, "field 'footerFavorite' and method 'onClickFavorite'");
    target.footerFavorite = Utils.castView(view, R.id.footer_favorite, "field 'footerFavorite'", RelativeLayout.class);
    view2131296488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFavorite(Utils.castParam(p0, "doClick", 0, "onClickFavorite", 0));
      }
    });
    view = Utils.findRequiredView(reventReceiver, R.id.footer_mypage, "field 'footerMypage' and method 'onClickMypage'");
    target.footerMypage = Utils.castView(view, R.id.footer_mypage, "field 'footerMypage'", RelativeLayout.class);
    view2131296490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMypage(Utils.castParam(p0, "doClick", 0, "onClickMypage", 0));
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here rather than touching the already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconTimeLine = null;
    target.iconRanking = null;
    target.iconFavarite = null;
    target.iconMypage = null;
    target.mainFooter = null;
    target.mainFooterDivider = null;
    target.footerTimeline = null;
    target.footerRanking = null;
    target.footerFavorite = null;
    target.footerMypage = null;

    // Removing each click listener keeps the views from holding a listener that refers to target.
    view2131296492.setOnClickListener(null);
    view2131296492 = null;
    view2131296491.setOnClickListener(null);
    view2131296491 = null;
    view2131296488.setOnClickListener(null);
    view2131296488 = null;
    view2131296490.setOnClickListener(null);
    view2131296490 = null;

    // Clearing target last marks the binding as released.
    this.target = null;
  }
}
