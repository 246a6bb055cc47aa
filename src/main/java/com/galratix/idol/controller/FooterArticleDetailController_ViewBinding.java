/*
 * Wires the article-detail footer's views into a FooterArticleDetailController and routes their
 * events to it. The constructor looks up each view by id under source, stores it in the target's
 * fields and attaches listeners that forward touch, long-click, click and text-change events to
 * the target's handler methods. Views that carry a listener are also kept in this object's own
 * fields so that unbind can detach exactly those listeners later. unbind may be called only once;
 * it clears the target's fields, removes every listener added here and drops the target.
 */
package com.galratix.idol.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class FooterArticleDetailController_ViewBinding<T extends FooterArticleDetailController> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value here is what makes a
   * second unbind fail.
   */
  protected T target;

  /**
   * Holds the footer back image only so unbind can remove its touch listener; the other view
   * fields below serve the same purpose for their own views.
   */
  private View view2131296315;

  private View view2131296314;

  private View view2131296605;

  /**
   * Kept because removeTextChangedListener needs the very same watcher instance that was added.
   */
  private TextWatcher view2131296605TextWatcher;

  private View view2131297039;

  private View view2131296316;

  public FooterArticleDetailController_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView fails if the id is absent under source, and the quoted description
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.article_main_footer, "field 'footerBackImage' and method 'onTouchFooterMain'");
    target.footerBackImage = Utils.castView(view, R.id.article_main_footer, "field 'footerBackImage'", ImageView.class);
    view2131296315 = view;
    // The boolean from onTouchFooterMain is returned as is, so the controller decides whether the
    // touch is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchFooterMain(p0, p1);
      }
    });
    target.articleDetailMask = Utils.findRequiredView(source, R.id.mask, "field 'articleDetailMask'");
    view = Utils.findRequiredView(source, R.id.article_footer_ball, "field 'footerBall' and method 'onTouchFooterBall'");
    target.footerBall = Utils.castView(view, R.id.article_footer_ball, "field 'footerBall'", ImageView.class);
    view2131296314 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchFooterBall(p0, p1);
      }
    });
    target.mainFooter = Utils.findRequiredView(source, R.id.article_main_footer_area, "field 'mainFooter'");
    target.subFooter = Utils.findRequiredViewAsType(source, R.id.article_cont_infput_footer, "field 'subFooter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.message_detail_edit_message, "field 'editText' and method 'onTimelinePostTextChanged'");
    target.editText = Utils.castView(view, R.id.message_detail_edit_message, "field 'editText'", EditText.class);
    view2131296605 = view;
    // Only onTextChanged is forwarded, and only its text argument, so the handler sees the whole
    // current text but not which range changed.
    view2131296605TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTimelinePostTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296605TextWatcher);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.message_detail_button_message, "field 'sendBtn'", Button.class);
    view = Utils.findRequiredView(source, R.id.yell_button, "field 'yellBtn', method 'onYellButtonLongClick', and method 'onYellButtonTouch'");
    target.yellBtn = Utils.castView(view, R.id.yell_button, "field 'yellBtn'", Button.class);
    view2131297039 = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onYellButtonLongClick(p0);
      }
    });
    // This view also has the long-click listener above; if onYellButtonTouch returns true the
    // touch never reaches the view's own handling, which is where Android detects a long press, so
    // onYellButtonLongClick would not fire.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onYellButtonTouch(p0, p1);
      }
    });
    target.yellButtonProgress = Utils.findRequiredViewAsType(source, R.id.yell_button_progress, "field 'yellButtonProgress'", ProgressBar.class);
    target.myYellText = Utils.findRequiredViewAsType(source, R.id.my_yell_text, "field 'myYellText'", TextView.class);
    target.maxYellText = Utils.findRequiredViewAsType(source, R.id.max_yell_text, "field 'maxYellText'", TextView.class);
    target.footerNextLvYell = Utils.findRequiredViewAsType(source, R.id.article_main_footer_next_lv_yell, "field 'footerNextLvYell'", TextView.class);
    target.footerNextLvYellProgress = Utils.findRequiredViewAsType(source, R.id.article_main_footer_next_lv_yell_prgress, "field 'footerNextLvYellProgress'", ProgressBar.class);
    target.countDownTime = Utils.findRequiredViewAsType(source, R.id.article_main_footer_count_down_time, "field 'countDownTime'", TextView.class);
    target.footerCountDownTimeProgress = Utils.findRequiredViewAsType(source, R.id.article_main_footer_count_down_time_progress, "field 'footerCountDownTimeProgress'", ProgressBar.class);
    target.footerAllBtnLayout = Utils.findRequiredViewAsType(source, R.id.article_main_footer_all_yell_layout, "field 'footerAllBtnLayout'", LinearLayout.class);
    target.footerIconLayout = Utils.findRequiredViewAsType(source, R.id.yell_switch_button_area, "field 'footerIconLayout'", LinearLayout.class);
    // This button has no field on the target; it is looked up only to attach the click handler and
    // is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.article_main_footer_all_yell_button, "method 'onAllYellButtonClick'");
    view2131296316 = view;
    // DebouncingOnClickListener ignores taps that follow too closely, so rapid presses do not call
    // onAllYellButtonClick repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllYellButtonClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of dereferencing the cleared view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.footerBackImage = null;
    target.articleDetailMask = null;
    target.footerBall = null;
    target.mainFooter = null;
    target.subFooter = null;
    target.editText = null;
    target.sendBtn = null;
    target.yellBtn = null;
    target.yellButtonProgress = null;
    target.myYellText = null;
    target.maxYellText = null;
    target.footerNextLvYell = null;
    target.footerNextLvYellProgress = null;
    target.countDownTime = null;
    target.footerCountDownTimeProgress = null;
    target.footerAllBtnLayout = null;
    target.footerIconLayout = null;

    view2131296315.setOnTouchListener(null);
    view2131296315 = null;
    view2131296314.setOnTouchListener(null);
    view2131296314 = null;
    ((TextView) view2131296605).removeTextChangedListener(view2131296605TextWatcher);
    view2131296605TextWatcher = null;
    view2131296605 = null;
    view2131297039.setOnLongClickListener(null);
    view2131297039.setOnTouchListener(null);
    view2131297039 = null;
    view2131296316.setOnClickListener(null);
    view2131296316 = null;

    // Clearing target last marks this binding as used up.
    this.target = null;
  }
}
