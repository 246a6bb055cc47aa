/*
 * Connects the article detail layout to an ArticleDetailPageController: the constructor looks up
 * each required view by id, stores it in the controller's fields and attaches click and touch
 * listeners that forward to the controller's handler methods. unbind() undoes this by nulling
 * those fields, detaching the four listeners and dropping the controller reference. The
 * constructor must run before the controller touches any bound field, and unbind() may run only
 * once per binding.
 */
package com.galratix.idol.controller.ArticleDetail;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class ArticleDetailPageController_ViewBinding<T extends ArticleDetailPageController> implements Unbinder {
  /**
   * Controller whose fields are filled and whose handlers are called; null after unbind(), which
   * is how a second unbind() is detected.
   */
  protected T target;

  /**
   * Holds the view that received a listener, so unbind() can detach it without looking the view up
   * again.
   */
  private View view2131296801;

  /**
   * Holds the view that received the touch listener, kept for the same detaching step in unbind().
   */
  private View view2131296785;

  /**
   * Holds the view that received the no-argument click listener, kept for detaching in unbind().
   */
  private View view2131296557;

  /**
   * Holds the view whose only binding is its click listener; no controller field references it.
   */
  private View view2131296804;

  /**
   * The listeners below capture target, which is why it is final; source is the root view searched
   * for every id.
   */
  public ArticleDetailPageController_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type, so a layout change fails here rather than later with a null field.
    target.img = Utils.findRequiredViewAsType(source, R.id.row_article_detail_image, "field 'img'", ImageView.class);
    target.imgIconMoviePlay = Utils.findRequiredViewAsType(source, R.id.row_article_detail_icon_movie_play, "field 'imgIconMoviePlay'", ImageView.class);
    target.imgViewLogoAD = Utils.findRequiredViewAsType(source, R.id.detail_corporation_ad_logo, "field 'imgViewLogoAD'", ImageView.class);
    target.imgViewLogoADClick = Utils.findRequiredViewAsType(source, R.id.detail_corporation_ad_logo_click_reverse, "field 'imgViewLogoADClick'", ImageView.class);
    target.loveCount = Utils.findRequiredViewAsType(source, R.id.row_article_detail_love_count, "field 'loveCount'", TextView.class);
    target.myLoveCount = Utils.findRequiredViewAsType(source, R.id.row_article_detail_love_count_user, "field 'myLoveCount'", TextView.class);
    target.contCount = Utils.findRequiredViewAsType(source, R.id.row_article_detail_cont_count, "field 'contCount'", TextView.class);
    target.contText = Utils.findRequiredViewAsType(source, R.id.row_article_detail_cont_text, "field 'contText'", TextView.class);
    target.contInputText = Utils.findRequiredViewAsType(source, R.id.row_article_detail_cont_pop, "field 'contInputText'", LinearLayout.class);
    target.btnThanksAll = Utils.findRequiredViewAsType(source, R.id.row_article_detail_button_thanks_all, "field 'btnThanksAll'", LinearLayout.class);
    target.contPrintNo = Utils.findRequiredViewAsType(source, R.id.row_article_detail_print_no_text, "field 'contPrintNo'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.row_article_detail_date_text, "field 'dateText'", TextView.class);
    // Bound as a plain View, so any view type is accepted for this id.
    target.userButton = Utils.findRequiredView(source, R.id.row_article_detail_user_btn, "field 'userButton'");
    target.userName = Utils.findRequiredViewAsType(source, R.id.row_article_detail_user_name, "field 'userName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.article_detail_cont_list, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
    target.printLayout = Utils.findRequiredViewAsType(source, R.id.row_print_no_info_layout, "field 'printLayout'", RelativeLayout.class);
    target.print_separator_line = Utils.findRequiredView(source, R.id.article_detail_Separator3, "field 'print_separator_line'");
    // The view is fetched once and reused both for the reportImageView field and for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.row_article_detail_notice_text, "field 'reportImageView' and method 'OnClick'");
    target.reportImageView = Utils.castView(view, R.id.row_article_detail_notice_text, "field 'reportImageView'", ImageView.class);
    view2131296801 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so OnClick runs at most once per
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Casts the clicked view to ImageView to pick the OnClick(ImageView) overload; the fan
        // club mask below calls the no-argument overload instead.
        target.OnClick((android.widget.ImageView) Utils.castParam(p0, "doClick", 0, "OnClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.row_advertise_info_layout, "field 'advertiseLayout' and method 'OnTouch'");
    target.advertiseLayout = view;
    view2131296785 = view;
    // A plain touch listener rather than a debounced click, so every touch event reaches the
    // controller.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The controller's return value decides whether the touch is consumed; returning true
        // stops the layout from handling it further.
        return target.OnTouch(p0, p1);
      }
    });
    target.advertiseInfoLine = Utils.findRequiredView(source, R.id.article_detail_Separator4, "field 'advertiseInfoLine'");
    target.birthdayInfoLayout = Utils.findRequiredViewAsType(source, R.id.row_article_detail_birthday_info_layout, "field 'birthdayInfoLayout'", LinearLayout.class);
    target.eventInfoTitle = Utils.findRequiredViewAsType(source, R.id.row_article_detail_event_info_title, "field 'eventInfoTitle'", TextView.class);
    target.eventInfoLine = Utils.findRequiredView(source, R.id.article_detail_Separator5, "field 'eventInfoLine'");
    target.eventLinks = Utils.findRequiredViewAsType(source, R.id.article_detail_active_event_links, "field 'eventLinks'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_article_detail_fan_club_only, "field 'layoutFanClubOnlyMask' and method 'OnClick'");
    target.layoutFanClubOnlyMask = Utils.castView(view, R.id.layout_article_detail_fan_club_only, "field 'layoutFanClubOnlyMask'", RelativeLayout.class);
    view2131296557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is ignored here; OnClick() takes no arguments, unlike the report image
        // handler.
        target.OnClick();
      }
    });
    target.txtFanClubOnlyMessage = Utils.findRequiredViewAsType(source, R.id.text_article_detail_fan_club_only_message, "field 'txtFanClubOnlyMessage'", TextView.class);
    target.layoutImgFanClubOnlyMask = Utils.findRequiredViewAsType(source, R.id.layout_image_article_detail_fan_club_only_mask, "field 'layoutImgFanClubOnlyMask'", RelativeLayout.class);
    target.layoutTextFanClubOnlyMask = Utils.findRequiredViewAsType(source, R.id.layout_text_article_detail_fan_club_only_mask, "field 'layoutTextFanClubOnlyMask'", LinearLayout.class);
    target.imgFanClubOnlyMask = Utils.findRequiredViewAsType(source, R.id.image_article_detail_fan_club_only_mask, "field 'imgFanClubOnlyMask'", ImageView.class);
    target.imgFanClubOnlyIcon = Utils.findRequiredViewAsType(source, R.id.image_article_detail_fan_club_only_icon, "field 'imgFanClubOnlyIcon'", ImageView.class);
    target.imgIconMovie = Utils.findRequiredViewAsType(source, R.id.row_article_detail_icon_movie, "field 'imgIconMovie'", ImageView.class);
    // This view gets only a listener, so no controller field holds it.
    view = Utils.findRequiredView(source, R.id.row_article_detail_question_img, "method 'OnClickQuestion'");
    view2131296804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view straight through without a cast.
        target.OnClickQuestion(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.imgIconMoviePlay = null;
    target.imgViewLogoAD = null;
    target.imgViewLogoADClick = null;
    target.loveCount = null;
    target.myLoveCount = null;
    target.contCount = null;
    target.contText = null;
    target.contInputText = null;
    target.btnThanksAll = null;
    target.contPrintNo = null;
    target.dateText = null;
    target.userButton = null;
    target.userName = null;
    target.recyclerView = null;
    target.swipeRefreshWidget = null;
    target.printLayout = null;
    target.print_separator_line = null;
    target.reportImageView = null;
    target.advertiseLayout = null;
    target.advertiseInfoLine = null;
    target.birthdayInfoLayout = null;
    target.eventInfoTitle = null;
    target.eventInfoLine = null;
    target.eventLinks = null;
    target.layoutFanClubOnlyMask = null;
    target.txtFanClubOnlyMessage = null;
    target.layoutImgFanClubOnlyMask = null;
    target.layoutTextFanClubOnlyMask = null;
    target.imgFanClubOnlyMask = null;
    target.imgFanClubOnlyIcon = null;
    target.imgIconMovie = null;

    // Detaching the listeners removes the views' references to the anonymous listeners and through
    // them to the controller.
    view2131296801.setOnClickListener(null);
    view2131296801 = null;
    view2131296785.setOnTouchListener(null);
    view2131296785 = null;
    view2131296557.setOnClickListener(null);
    view2131296557 = null;
    view2131296804.setOnClickListener(null);
    view2131296804 = null;

    // Cleared last, so the guard above rejects any later call.
    this.target = null;
  }
}
