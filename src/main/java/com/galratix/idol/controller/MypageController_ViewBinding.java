/*
 * Connects a MypageController to its inflated layout with Butter Knife helpers. The constructor
 * looks up each view by its resource id in the source hierarchy, casts it to the declared widget
 * type and stores it on the target. For six clickable views it also attaches a debouncing click
 * listener that forwards to a handler on the target. Those six views are kept in private fields so
 * that unbind can later detach their listeners. The superclass binding runs first in both the
 * constructor and unbind, and unbind expects a constructor that completed.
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

public class MypageController_ViewBinding<T extends MypageController> extends AbstractGridController_ViewBinding<T> {
  /**
   * Kept only so unbind can remove the click listener; the target sees the same view as its
   * memberImg field.
   */
  private View memberImgView;

  private View possessionDiasRowView;

  private View messageMovieRowView;

  private View videoAdRowView;

  private View buttonRightView;

  private View fanClubButtonView;

  /**
   * Every lookup is required: a missing id, or a view of another type than the one requested,
   * makes the helpers throw and binding stops part way. The description string names the field and
   * handler involved, and fields assigned before the failure keep their values.
   */
  public MypageController_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // One view feeds both a field and a handler, hence the combined description; the cast runs
    // before the listener is attached, so a wrong type leaves no listener behind.
    view = Utils.findRequiredView(source, R.id.mypage_member_img, "field 'memberImg' and method 'onMemberImgClick'");
    target.memberImg = Utils.castView(view, R.id.mypage_member_img, "field 'memberImg'", ImageView.class);
    memberImgView = view;
    // The debouncing listener drops a click that arrives before its re-enable post has run on the
    // main thread, so a burst of taps in one turn reaches onMemberImgClick once; its enabled flag
    // is shared by all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMemberImgClick(v);
      }
    });
    target.levelText = Utils.findRequiredViewAsType(source, R.id.mypage_level_text, "field 'levelText'", TextView.class);
    target.imgIdolStick = Utils.findRequiredViewAsType(source, R.id.img_idol_stick, "field 'imgIdolStick'", ImageView.class);
    target.possessionLovesText = Utils.findRequiredViewAsType(source, R.id.mypage_possession_loves_text, "field 'possessionLovesText'", TextView.class);
    target.loveMaxText = Utils.findRequiredViewAsType(source, R.id.mypage_love_max_text, "field 'loveMaxText'", TextView.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.mypage_btn_edit, "field 'btnEdit'", ImageView.class);
    target.possessionLovesBar = Utils.findRequiredViewAsType(source, R.id.mypage_possession_loves_progressbar, "field 'possessionLovesBar'", ProgressBar.class);
    target.loveRecoveryTimeText = Utils.findRequiredViewAsType(source, R.id.mypage_love_recovery_time, "field 'loveRecoveryTimeText'", TextView.class);
    target.nextLvupBar = Utils.findRequiredViewAsType(source, R.id.mypage_next_lvup_progressbar, "field 'nextLvupBar'", ProgressBar.class);
    target.nextLvupLovesText = Utils.findRequiredViewAsType(source, R.id.mypage_next_lvup_loves, "field 'nextLvupLovesText'", TextView.class);
    // This row goes to the target's general onClick rather than a named handler; v is the row
    // itself.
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
    // Border lines are bound as plain View with no cast, so any widget type under these ids is
    // accepted.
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
    // The field is named fanClubButton but holds the RelativeLayout found under
    // mypage_fan_club_row.
    view = Utils.findRequiredView(source, R.id.mypage_fan_club_row, "field 'fanClubButton' and method 'onFanClubClick'");
    target.fanClubButton = Utils.castView(view, R.id.mypage_fan_club_row, "field 'fanClubButton'", RelativeLayout.class);
    fanClubButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFanClubClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target into a local before super.unbind(), so the clearing below does not read
    // this.target after the superclass has run its own release.
    T target = this.target;
    super.unbind();

    // Nulling each field drops the target's references into the view hierarchy; code on the target
    // that reads these after unbinding gets null.
    target.memberImg = null;
    target.levelText = null;
    target.imgIdolStick = null;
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
    target.headerLayout = null;
    target.buttonRight = null;
    target.labelTitle = null;
    target.summaryLayout = null;
    target.tutorialView = null;
    target.appBarLayout = null;
    target.swipeRefreshWidget = null;
    target.fanClubButton = null;

    // Listeners are removed through the saved views, because the target's fields were just
    // cleared. Each saved view is then set to null, so calling unbind a second time fails here
    // with a NullPointerException; unbind must run at most once.
    memberImgView.setOnClickListener(null);
    memberImgView = null;
    possessionDiasRowView.setOnClickListener(null);
    possessionDiasRowView = null;
    messageMovieRowView.setOnClickListener(null);
    messageMovieRowView = null;
    videoAdRowView.setOnClickListener(null);
    videoAdRowView = null;
    buttonRightView.setOnClickListener(null);
    buttonRightView = null;
    fanClubButtonView.setOnClickListener(null);
    fanClubButtonView = null;
  }
}
