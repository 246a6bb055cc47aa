/*
 * Connects a MypageIdolController to its inflated layout with Butter Knife helpers. The
 * constructor finds each view by resource id in source, casts it to the declared widget type and
 * assigns it to the target. Seven clickable views also get a debouncing listener that forwards to
 * a named handler on the target. Those seven views are saved in private fields so unbind can strip
 * their listeners after clearing the target's fields. Compared with the MypageController binding
 * in this document, there is no imgIdolStick; it adds a fan club member row with its own handler
 * and a member count text, and the fan club row is bound as fanClubRow.
 */
package com.galratix.idol.controller;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class MypageIdolController_ViewBinding<T extends MypageIdolController> extends AbstractGridController_ViewBinding<T> {
  /**
   * Kept only for unbind, which detaches the listener through this reference after the target's
   * own field has been nulled.
   */
  private View memberImgView;

  private View possessionDiasRowView;

  private View messageMovieRowView;

  private View videoAdRowView;

  /**
   * The two fan club rows each have their own saved view and handler: onFanClubClick and
   * onFanClubMemberClick.
   */
  private View fanClubRowView;

  private View fanClubMemberRowView;

  private View buttonRightView;

  /**
   * Each lookup is required: a missing id or an unexpected widget type makes the helpers throw,
   * ending binding with earlier fields already set. The description string names the field and
   * handler for that view.
   */
  public MypageIdolController_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The cast comes before setOnClickListener, so a type mismatch throws before any listener is
    // attached to this view.
    view = Utils.findRequiredView(source, R.id.mypage_member_img, "field 'memberImg' and method 'onMemberImgClick'");
    target.memberImg = Utils.castView(view, R.id.mypage_member_img, "field 'memberImg'", ImageView.class);
    memberImgView = view;
    // The debouncing listener ignores a click arriving before its re-enable post has run on the
    // main thread, so a rapid burst of taps invokes onMemberImgClick once; the enabled flag is
    // shared across all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMemberImgClick(v);
      }
    });
    target.levelText = Utils.findRequiredViewAsType(source, R.id.mypage_level_text, "field 'levelText'", TextView.class);
    target.possessionLovesText = Utils.findRequiredViewAsType(source, R.id.mypage_possession_loves_text, "field 'possessionLovesText'", TextView.class);
    target.loveMaxText = Utils.findRequiredViewAsType(source, R.id.mypage_love_max_text, "field 'loveMaxText'", TextView.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.mypage_btn_edit, "field 'btnEdit'", ImageView.class);
    target.possessionLovesBar = Utils.findRequiredViewAsType(source, R.id.mypage_possession_loves_progressbar, "field 'possessionLovesBar'", ProgressBar.class);
    target.loveRecoveryTimeText = Utils.findRequiredViewAsType(source, R.id.mypage_love_recovery_time, "field 'loveRecoveryTimeText'", TextView.class);
    target.nextLvupBar = Utils.findRequiredViewAsType(source, R.id.mypage_next_lvup_progressbar, "field 'nextLvupBar'", ProgressBar.class);
    target.nextLvupLovesText = Utils.findRequiredViewAsType(source, R.id.mypage_next_lvup_loves, "field 'nextLvupLovesText'", TextView.class);
    // Routed to the target's general onClick rather than a named handler; the handler receives the
    // row itself as v.
    view = Utils.findRequiredView(source, R.id.mypage_possession_dias_row, "field 'possessionDiasRow' and method 'onClick'");
    target.possessionDiasRow = Utils.castView(view, R.id.mypage_possession_dias_row, "field 'possessionDiasRow'", RelativeLayout.class);
    possessionDiasRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mypage_message_movie_row, "field 'messageMovieRow' and method 'onMessageMovieCollectionClick'");
    target.messageMovieRow = Utils.castView(view, R.id.mypage_message_movie_row, "field 'messageMovieRow'", RelativeLayout.class);
    messageMovieRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessageMovieCollectionClick(v);
      }
    });
    // Bound as a plain View without a cast, so any widget under this id passes.
    target.messageMovieBorderLine = Utils.findRequiredView(source, R.id.mypage_message_movie_border_line, "field 'messageMovieBorderLine'");
    view = Utils.findRequiredView(source, R.id.show_video_ad_row, "field 'videoAdRow' and method 'onVideoAdClick'");
    target.videoAdRow = Utils.castView(view, R.id.show_video_ad_row, "field 'videoAdRow'", RelativeLayout.class);
    videoAdRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVideoAdClick(v);
      }
    });
    target.txtCountVideoAd = Utils.findRequiredViewAsType(source, R.id.txt_count_video_ad, "field 'txtCountVideoAd'", TextView.class);
    target.txtCaptionVideoAd = Utils.findRequiredViewAsType(source, R.id.txt_caption_video_ad, "field 'txtCaptionVideoAd'", TextView.class);
    target.arrowVideoAd = Utils.findRequiredViewAsType(source, R.id.arrow_video_ad, "field 'arrowVideoAd'", ImageView.class);
    target.dmmBorderLine = Utils.findRequiredView(source, R.id.mypage_dmm_border_line, "field 'dmmBorderLine'");
    target.possessionDiasText = Utils.findRequiredViewAsType(source, R.id.mypage_possession_dias_text, "field 'possessionDiasText'", TextView.class);
    // Clicks on this row go to onFanClubClick; the row is stored as fanClubRow and saved for
    // unbind.
    view = Utils.findRequiredView(source, R.id.mypage_fan_club_row, "field 'fanClubRow' and method 'onFanClubClick'");
    target.fanClubRow = Utils.castView(view, R.id.mypage_fan_club_row, "field 'fanClubRow'", RelativeLayout.class);
    fanClubRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFanClubClick(v);
      }
    });
    // The member row has a separate handler, onFanClubMemberClick; the count text for this row is
    // bound at the end of the constructor without a listener.
    view = Utils.findRequiredView(source, R.id.mypage_fan_club_member_row, "field 'fanClubMemberRow' and method 'onFanClubMemberClick'");
    target.fanClubMemberRow = Utils.castView(view, R.id.mypage_fan_club_member_row, "field 'fanClubMemberRow'", RelativeLayout.class);
    fanClubMemberRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFanClubMemberClick(v);
      }
    });
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'headerLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.header_button_right, "field 'buttonRight' and method 'onSettingsClick'");
    target.buttonRight = Utils.castView(view, R.id.header_button_right, "field 'buttonRight'", ImageButton.class);
    buttonRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingsClick(v);
      }
    });
    target.labelTitle = Utils.findRequiredViewAsType(source, R.id.header_title_text, "field 'labelTitle'", TextView.class);
    target.summaryLayout = Utils.findRequiredViewAsType(source, R.id.mypage_summary_row, "field 'summaryLayout'", LinearLayout.class);
    target.tutorialView = Utils.findRequiredViewAsType(source, R.id.tutorial_mypage, "field 'tutorialView'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
    // Bound last, with no listener, so it is not saved in a private field.
    target.txtFanClubMemberCount = Utils.findRequiredViewAsType(source, R.id.text_mypage_fan_club_member_count, "field 'txtFanClubMemberCount'", TextView.class);
  }

  @Override
  public void unbind() {
    // Keeps the target in a local before super.unbind(), so the field clearing below does not read
    // this.target after the superclass has finished.
    T target = this.target;
    super.unbind();

    // Each bound field is reset to null so the target no longer holds the view hierarchy; code on
    // the target that touches these after unbinding sees null.
    target.memberImg = null;
    target.levelText = null;
    target.possessionLovesText = null;
    target.loveMaxText = null;
    target.btnEdit = null;
    target.possessionLovesBar = null;
    target.loveRecoveryTimeText = null;
    target.nextLvupBar = null;
    target.nextLvupLovesText = null;
    target.possessionDiasRow = null;
    target.messageMovieRow = null;
    target.messageMovieBorderLine = null;
    target.videoAdRow = null;
    target.txtCountVideoAd = null;
    target.txtCaptionVideoAd = null;
    target.arrowVideoAd = null;
    target.dmmBorderLine = null;
    target.possessionDiasText = null;
    target.fanClubRow = null;
    target.fanClubMemberRow = null;
    target.headerLayout = null;
    target.buttonRight = null;
    target.labelTitle = null;
    target.summaryLayout = null;
    target.tutorialView = null;
    target.appBarLayout = null;
    target.swipeRefreshWidget = null;
    target.txtFanClubMemberCount = null;

    // Listeners are detached through the saved views in the same order they were bound, and each
    // saved view is nulled. A second unbind call would throw a NullPointerException at the first
    // of these, so unbind must run only once per binding.
    memberImgView.setOnClickListener(null);
    memberImgView = null;
    possessionDiasRowView.setOnClickListener(null);
    possessionDiasRowView = null;
    messageMovieRowView.setOnClickListener(null);
    messageMovieRowView = null;
    videoAdRowView.setOnClickListener(null);
    videoAdRowView = null;
    fanClubRowView.setOnClickListener(null);
    fanClubRowView = null;
    fanClubMemberRowView.setOnClickListener(null);
    fanClubMemberRowView = null;
    buttonRightView.setOnClickListener(null);
    buttonRightView = null;
  }
}
