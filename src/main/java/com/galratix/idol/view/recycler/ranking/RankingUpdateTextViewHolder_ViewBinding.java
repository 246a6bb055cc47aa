/*
 * Butter Knife binding for a ranking row's update text: the constructor finds the TextView and
 * stores it in the holder, and unbind clears it and the target, so a second unbind throws.
 */
package com.galratix.idol.view.recycler.ranking;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class RankingUpdateTextViewHolder_ViewBinding<T extends RankingUpdateTextViewHolder> implements Unbinder {
  protected T target;

  public RankingUpdateTextViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if update_text is missing or is not a TextView.
    target.mUpdateTextView = Utils.findRequiredViewAsType(source, R.id.update_text, "field 'mUpdateTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUpdateTextView = null;

    this.target = null;
  }
}
