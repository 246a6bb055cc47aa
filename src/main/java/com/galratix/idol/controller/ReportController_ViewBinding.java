/*
 * Connects ReportController to its views. The constructor looks up each required view in the
 * source layout and stores it in the controller's fields. It wires text changes in the comment
 * field to onCommentChanged and the header's left and right texts to onCancelClick and
 * onReportClick. unbind() undoes this: it nulls the controller's fields and detaches the
 * listeners, so the controller neither holds nor hears the views.
 */
package com.galratix.idol.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class ReportController_ViewBinding<T extends ReportController> implements Unbinder {
  protected T target;

  private View view2131296513;

  private View view2131296750;

  private TextWatcher view2131296750TextWatcher;

  private View view2131296514;

  /**
   * Each lookup throws an exception naming the field or method if the id is missing from source or
   * the view has the wrong type, so the layout must contain every id used here.
   */
  public ReportController_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerReport = Utils.findRequiredViewAsType(source, R.id.header_title_text, "field 'headerReport'", TextView.class);
    target.typeGroup = Utils.findRequiredViewAsType(source, R.id.report_type_group, "field 'typeGroup'", RadioGroup.class);
    target.reasonArea = Utils.findRequiredViewAsType(source, R.id.testReportReasonArea, "field 'reasonArea'", LinearLayout.class);
    target.typeArticleButton = Utils.findRequiredViewAsType(source, R.id.report_type_article, "field 'typeArticleButton'", RadioButton.class);
    target.typeCommentButton = Utils.findRequiredViewAsType(source, R.id.report_type_comment, "field 'typeCommentButton'", RadioButton.class);
    target.reasonGroup = Utils.findRequiredViewAsType(source, R.id.report_reason_group, "field 'reasonGroup'", RadioGroup.class);
    target.commentNumArea = Utils.findRequiredView(source, R.id.report_comment_num_area, "field 'commentNumArea'");
    view = Utils.findRequiredView(source, R.id.report_comment, "field 'reportComment' and method 'onCommentChanged'");
    target.reportComment = Utils.castView(view, R.id.report_comment, "field 'reportComment'", EditText.class);
    view2131296750 = view;
    // Only onTextChanged forwards to the controller; the other two callbacks do nothing.
    view2131296750TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onCommentChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296750TextWatcher);
    view = Utils.findRequiredView(source, R.id.header_text_left, "method 'onCancelClick'");
    view2131296513 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a fast double
    // tap does not cancel twice or send two reports.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_text_right, "method 'onReportClick'");
    view2131296514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportClick();
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is already null. Listeners are
   * removed from the held views before the references are dropped.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerReport = null;
    target.typeGroup = null;
    target.reasonArea = null;
    target.typeArticleButton = null;
    target.typeCommentButton = null;
    target.reasonGroup = null;
    target.commentNumArea = null;
    target.reportComment = null;

    ((TextView) view2131296750).removeTextChangedListener(view2131296750TextWatcher);
    view2131296750TextWatcher = null;
    view2131296750 = null;
    view2131296513.setOnClickListener(null);
    view2131296513 = null;
    view2131296514.setOnClickListener(null);
    view2131296514 = null;

    this.target = null;
  }
}
