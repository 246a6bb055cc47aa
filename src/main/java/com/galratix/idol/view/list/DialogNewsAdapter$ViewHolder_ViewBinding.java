/*
 * Connects the title, article and date text fields of the news dialog row holder to their views in
 * a row, looked up by id and type. Unbind clears all three fields so the holder no longer keeps
 * the views.
 */
package com.galratix.idol.view.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class DialogNewsAdapter$ViewHolder_ViewBinding<T extends DialogNewsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public DialogNewsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.newsTitle = Utils.findRequiredViewAsType(source, R.id.dialog_news_title, "field 'newsTitle'", TextView.class);
    target.newsArticle = Utils.findRequiredViewAsType(source, R.id.dialog_news_article, "field 'newsArticle'", TextView.class);
    target.newsDate = Utils.findRequiredViewAsType(source, R.id.dialog_news_date, "field 'newsDate'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.newsTitle = null;
    target.newsArticle = null;
    target.newsDate = null;

    this.target = null;
  }
}
