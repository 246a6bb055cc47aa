/*
 * Connects the five right-balloon views of a DetailCommentMyselfViewHolder to their layout ids and
 * clears them on unbind. Each lookup throws, naming the field, when its id is missing or the view
 * has another class. unbind may run once; a second call finds target null and throws.
 */
package com.galratix.idol.view.recycler.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class DetailCommentMyselfViewHolder_ViewBinding<T extends DetailCommentMyselfViewHolder> implements Unbinder {
  protected T target;

  public DetailCommentMyselfViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Runs during the holder's base-class constructor, so these fields are set before the subclass
    // constructor body runs.
    target.rightContMsg = Utils.findRequiredViewAsType(source, R.id.right_face_cont_msg, "field 'rightContMsg'", TextView.class);
    target.rightContName = Utils.findRequiredViewAsType(source, R.id.right_face_cont_name, "field 'rightContName'", TextView.class);
    target.rightContDate = Utils.findRequiredViewAsType(source, R.id.right_face_cont_date, "field 'rightContDate'", TextView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_face_cont_image, "field 'rightImage'", ImageView.class);
    target.rightContNo = Utils.findRequiredViewAsType(source, R.id.right_face_cont_no, "field 'rightContNo'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rightContMsg = null;
    target.rightContName = null;
    target.rightContDate = null;
    target.rightImage = null;
    target.rightContNo = null;

    this.target = null;
  }
}
