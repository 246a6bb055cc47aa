/*
 * Butter Knife binding for a fan club member message row: the constructor finds the message
 * TextView in the row and stores it in the holder, and unbind clears that field and the target, so
 * a second unbind throws.
 */
package com.galratix.idol.view.recycler.fanclub;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class FanClubMemberMessageViewHolder_ViewBinding<T extends FanClubMemberMessageViewHolder> implements Unbinder {
  protected T target;

  public FanClubMemberMessageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if fan_club_message_text is missing from the row or is not a TextView.
    target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.fan_club_message_text, "field 'mMessageTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMessageTextView = null;

    this.target = null;
  }
}
