/*
 * Assigns the six view fields of DetailCommentOthersViewHolder by resource id through
 * ButterKnife's Utils.findRequiredViewAsType, which fails at construction if a view is missing or
 * has the wrong type. unbind reverses this by nulling every field and the target, and may be
 * called only once.
 */
package com.galratix.idol.view.recycler.detail;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class DetailCommentOthersViewHolder_ViewBinding<T extends DetailCommentOthersViewHolder> implements Unbinder {
  protected T target;

  /**
   * The source view must contain every listed id. The string argument names the field in the error
   * message when a lookup fails.
   */
  public DetailCommentOthersViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.leftContMsg = Utils.findRequiredViewAsType(source, R.id.left_face_cont_msg, "field 'leftContMsg'", TextView.class);
    target.leftContName = Utils.findRequiredViewAsType(source, R.id.left_face_cont_name, "field 'leftContName'", TextView.class);
    target.leftContDate = Utils.findRequiredViewAsType(source, R.id.left_face_cont_date, "field 'leftContDate'", TextView.class);
    target.leftContNo = Utils.findRequiredViewAsType(source, R.id.left_face_cont_no, "field 'leftContNo'", TextView.class);
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_face_cont_image, "field 'leftImage'", ImageView.class);
    target.btnThanksCmt = Utils.findRequiredViewAsType(source, R.id.btn_thanks_cmt, "field 'btnThanksCmt'", ImageButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftContMsg = null;
    target.leftContName = null;
    target.leftContDate = null;
    target.leftContNo = null;
    target.leftImage = null;
    target.btnThanksCmt = null;

    this.target = null;
  }
}
