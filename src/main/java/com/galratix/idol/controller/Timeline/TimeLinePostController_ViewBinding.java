/*
 * Binds the views of a timeline post screen to fields of a TimeLinePostController and sends its
 * clicks and text edits to the controller's handler methods. The constructor looks up each view by
 * id in the source layout, casts it to the field's type and stores it on the target. Views with
 * handlers are also kept in private fields so that unbind can detach their listeners. Call unbind
 * only once, after construction; it clears every field and listener, and a second call throws.
 */
package com.galratix.idol.controller.Timeline;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class TimeLinePostController_ViewBinding<T extends TimeLinePostController> implements Unbinder {
  /**
   * Stays non-null from construction until unbind; unbind uses null as its "already cleared"
   * marker.
   */
  protected T target;

  /**
   * The view fields below exist only so unbind can reach the same views again and remove their
   * listeners.
   */
  private View view2131296966;

  /**
   * The watcher instance is kept because removeTextChangedListener needs the exact object that was
   * added.
   */
  private TextWatcher view2131296943TextWatcher;

  private View view2131296943;

  private View view2131296563;

  private View view2131296948;

  private View view2131296964;

  private View view2131296947;

  private View view2131296968;

  private View view2131296965;

  public TimeLinePostController_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.timeline_post_img, "field 'imgPhoto' and method 'onTimelinePostImageClicked'");
    // castView checks the view against ImageView and names the field in the error if the type does
    // not match.
    target.imgPhoto = Utils.castView(view, R.id.timeline_post_img, "field 'imgPhoto'", ImageView.class);
    view2131296966 = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the previous one has been
    // handled, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimelinePostImageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.time_line_post_text, "field 'postMsg' and method 'onTimelinePostTextChanged'");
    target.postMsg = Utils.castView(view, R.id.time_line_post_text, "field 'postMsg'", EditText.class);
    view2131296943 = view;
    // Only onTextChanged forwards anything, passing the full current text; the before and after
    // callbacks are intentionally left empty.
    view2131296943TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTimelinePostTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296943TextWatcher);
    // Views with no handler are found and cast in one step, and no extra reference is kept because
    // there is no listener to detach.
    target.textLimit = Utils.findRequiredViewAsType(source, R.id.time_line_post_text_limit, "field 'textLimit'", TextView.class);
    target.mask = Utils.findRequiredViewAsType(source, R.id.dialog_mask_view, "field 'mask'", TextView.class);
    target.under = Utils.findRequiredViewAsType(source, R.id.dialog_under_view, "field 'under'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_twitter, "field 'layoutTwitter' and method 'onLayoutTwitterClicked'");
    target.layoutTwitter = Utils.castView(view, R.id.layout_twitter, "field 'layoutTwitter'", LinearLayout.class);
    view2131296563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutTwitterClicked();
      }
    });
    target.timelineTwitterImg = Utils.findRequiredViewAsType(source, R.id.timeline_twitter_img, "field 'timelineTwitterImg'", ImageView.class);
    target.labelTwitter = Utils.findRequiredViewAsType(source, R.id.label_twitter, "field 'labelTwitter'", TextView.class);
    target.labelTwitterSwitch = Utils.findRequiredViewAsType(source, R.id.label_twitter_switch, "field 'labelTwitterSwitch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.timeline_dialog_post_btn, "field 'timelineDialogPostButton' and method 'onTimelineDialogPostButtonClicked'");
    target.timelineDialogPostButton = Utils.castView(view, R.id.timeline_dialog_post_btn, "field 'timelineDialogPostButton'", Button.class);
    view2131296948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimelineDialogPostButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.timeline_post_delete_btn, "field 'deleteButton' and method 'onDeleteButtonClicked'");
    target.deleteButton = Utils.castView(view, R.id.timeline_post_delete_btn, "field 'deleteButton'", ImageView.class);
    view2131296964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteButtonClicked();
      }
    });
    target.layoutRadioButton = Utils.findRequiredViewAsType(source, R.id.layout_timeline_post_radio_group, "field 'layoutRadioButton'", RelativeLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.timeline_post_radio_group, "field 'radioGroup'", RadioGroup.class);
    // The close button has no field on the target, only a click handler, so this private field is
    // its only reference.
    view2131296947 = Utils.findRequiredView(source, R.id.timeline_dialog_close_btn, "method 'onTimelineDialogCloseButtonClicked'");
    view2131296947.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimelineDialogCloseButtonClicked();
      }
    });
    // Both radio buttons call the same onRadioButtonClicked with no argument, so the call does not
    // say which button was pressed; the checked button can be read through radioGroup, bound
    // above.
    view2131296968 = Utils.findRequiredView(source, R.id.timeline_post_normal_radio_btn, "method 'onRadioButtonClicked'");
    view2131296968.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked();
      }
    });
    view2131296965 = Utils.findRequiredView(source, R.id.timeline_post_fc_radio_btn, "method 'onRadioButtonClicked'");
    view2131296965.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the null check and the field clearing work on one value.
    T target = this.target;
    // Reached when unbind runs a second time, because the end of this method sets this.target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the controller from holding on to views after the layout is
    // released.
    target.imgPhoto = null;
    target.postMsg = null;
    target.textLimit = null;
    target.mask = null;
    target.under = null;
    target.layoutTwitter = null;
    target.timelineTwitterImg = null;
    target.labelTwitter = null;
    target.labelTwitterSwitch = null;
    target.timelineDialogPostButton = null;
    target.deleteButton = null;
    target.layoutRadioButton = null;
    target.radioGroup = null;

    // The anonymous listeners capture target, so each one is removed to drop that reference from
    // the view.
    view2131296966.setOnClickListener(null);
    view2131296966 = null;
    ((TextView) view2131296943).removeTextChangedListener(view2131296943TextWatcher);
    view2131296943TextWatcher = null;
    view2131296943 = null;
    view2131296563.setOnClickListener(null);
    view2131296563 = null;
    view2131296948.setOnClickListener(null);
    view2131296948 = null;
    view2131296964.setOnClickListener(null);
    view2131296964 = null;
    view2131296947.setOnClickListener(null);
    view2131296947 = null;
    view2131296968.setOnClickListener(null);
    view2131296968 = null;
    view2131296965.setOnClickListener(null);
    view2131296965 = null;

    // Cleared last, so any later unbind call hits the exception above.
    this.target = null;
  }
}
