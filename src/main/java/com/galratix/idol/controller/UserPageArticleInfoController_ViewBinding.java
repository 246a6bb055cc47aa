/*
 * Runs the base grid bindings, then looks up the member summary views, the swipe-refresh layout
 * and three rank images. It attaches debounced click listeners to three layouts that call back
 * into the controller. The clickable views are kept in private fields so unbind() can remove their
 * listeners after clearing the controller's fields. The target is saved before super.unbind(), so
 * those fields can still be cleared on it.
 */
package com.galratix.idol.controller;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galratix.idol.R;

/**
 * Binds the member summary above the user page grid and wires its three rows (info, rank, fan
 * club members) to the target's click methods.
 */
public class UserPageArticleInfoController_ViewBinding<T extends UserPageArticleInfoController> extends AbstractGridController_ViewBinding<T> {
  /**
   * The info and rank layouts get no field on the controller, so these references are the only way
   * unbind() can reach them to remove their listeners.
   */
  private View infoLayoutView;

  private View rankLayoutView;

  /**
   * The fan club row is also stored on the controller as btnFanClubMember; this copy is kept for
   * removing its listener.
   */
  private View fanClubMemberLayoutView;

  public UserPageArticleInfoController_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // One lookup serves both the field and the click method, and the description names both, so a
    // missing view reports each use.
    view = Utils.findRequiredView(source, R.id.user_page_fan_club_member_layout, "field 'btnFanClubMember' and method 'onClickFanClubMember'");
    target.btnFanClubMember = Utils.castView(view, R.id.user_page_fan_club_member_layout, "field 'btnFanClubMember'", RelativeLayout.class);
    fanClubMemberLayoutView = view;
    // DebouncingOnClickListener suppresses rapid repeated taps. castParam casts the clicked view
    // to RelativeLayout for the controller's method and throws, naming that method, if the cast
    // fails.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFanClubMember(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "onClickFanClubMember", 0));
      }
    });
    target.layoutFanClubMemberIcon = Utils.findRequiredViewAsType(source, R.id.user_page_fan_club_member_icon_layout, "field 'layoutFanClubMemberIcon'", LinearLayout.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.user_page_image, "field 'imgUser'", ImageView.class);
    target.txtLoveAllCount = Utils.findRequiredViewAsType(source, R.id.user_page_love_all_count, "field 'txtLoveAllCount'", TextView.class);
    target.txtLoveCount = Utils.findRequiredViewAsType(source, R.id.user_page_love_count, "field 'txtLoveCount'", TextView.class);
    target.txtPostCount = Utils.findRequiredViewAsType(source, R.id.user_page_post_count, "field 'txtPostCount'", TextView.class);
    target.imgRankCountIcon = Utils.findRequiredViewAsType(source, R.id.user_page_rank_count_icon, "field 'imgRankCountIcon'", ImageView.class);
    target.txtRankCount = Utils.findRequiredViewAsType(source, R.id.user_page_rank_count, "field 'txtRankCount'", TextView.class);
    target.txtFanClubMemberCount = Utils.findRequiredViewAsType(source, R.id.user_page_fan_club_member_count, "field 'txtFanClubMemberCount'", TextView.class);
    // Unlike the timeline grid's optional one, this swipe-refresh layout is required, so a layout
    // without it fails at bind time.
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.user_page_info_layout, "method 'onClickInfo'");
    infoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInfo(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "onClickInfo", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.user_page_rank_layout, "method 'onClickRank'");
    rankLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRank(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "onClickRank", 0));
      }
    });
    // arrayOf keeps the argument order, so imgRank[0] is the first rank image and imgRank[2] the
    // third.
    target.imgRank = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.user_page_fan_rank_image_1, "field 'imgRank'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.user_page_fan_rank_image_2, "field 'imgRank'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.user_page_fan_rank_image_3, "field 'imgRank'", ImageView.class));
  }

  @Override
  public void unbind() {
    // Saved first, so the fields below are cleared on the same controller after the base unbinding
    // runs.
    T target = this.target;

    super.unbind();

    target.btnFanClubMember = null;
    target.layoutFanClubMemberIcon = null;
    target.imgUser = null;
    target.txtLoveAllCount = null;
    target.txtLoveCount = null;
    target.txtPostCount = null;
    target.imgRankCountIcon = null;
    target.txtRankCount = null;
    target.txtFanClubMemberCount = null;
    target.swipeRefreshWidget = null;
    target.imgRank = null;

    // Listeners are removed so these views no longer hold callbacks that reference the controller.
    fanClubMemberLayoutView.setOnClickListener(null);
    fanClubMemberLayoutView = null;
    infoLayoutView.setOnClickListener(null);
    infoLayoutView = null;
    rankLayoutView.setOnClickListener(null);
    rankLayoutView = null;
  }
}
