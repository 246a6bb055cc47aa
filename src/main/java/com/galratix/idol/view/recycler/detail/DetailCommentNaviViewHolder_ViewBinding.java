/*
 * Binds the next-page layout field of a DetailCommentNaviViewHolder and routes clicks on the
 * next-page text to its OnClickCommentNext. The clicked view is kept in a field so unbind can
 * remove the listener before dropping references. A second unbind throws.
 */
package com.galratix.idol.view.recycler.detail;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class DetailCommentNaviViewHolder_ViewBinding<T extends DetailCommentNaviViewHolder> implements Unbinder {
  protected T target;

  private View view2131296808;

  public DetailCommentNaviViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.nextCommentLayout = Utils.findRequiredViewAsType(source, R.id.row_comment_layout_next_sub, "field 'nextCommentLayout'", RelativeLayout.class);
    view2131296808 = Utils.findRequiredView(source, R.id.row_comment_next_page_text, "method 'OnClickCommentNext'");
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the next
    // main-thread message, so a very fast double tap posts one event.
    view2131296808.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickCommentNext(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nextCommentLayout = null;

    // Detaching the listener stops the view from calling into the holder after unbind.
    view2131296808.setOnClickListener(null);
    view2131296808 = null;

    this.target = null;
  }
}
