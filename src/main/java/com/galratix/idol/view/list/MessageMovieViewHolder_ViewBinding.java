/*
 * Connects the six view fields of MessageMovieViewHolder to views in the row by id and expected
 * type: main layout, thumbnail, name, event name, date and trophy icon. The constructor fills them
 * all at once. Unbind sets every field to null and drops the target, and a second unbind throws
 * because the target is already gone.
 */
package com.galratix.idol.view.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class MessageMovieViewHolder_ViewBinding<T extends MessageMovieViewHolder> implements Unbinder {
  protected T target;

  public MessageMovieViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type makes binding fail
    // instead of leaving a null field.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.row_grid_layout_main, "field 'mainLayout'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.message_movie_thumbnail, "field 'imageView'", ImageView.class);
    target.idolName = Utils.findRequiredViewAsType(source, R.id.movie_idol_name, "field 'idolName'", TextView.class);
    target.eventName = Utils.findRequiredViewAsType(source, R.id.movie_event_name, "field 'eventName'", TextView.class);
    target.eventDate = Utils.findRequiredViewAsType(source, R.id.movie_event_date, "field 'eventDate'", TextView.class);
    target.imageTrophy = Utils.findRequiredViewAsType(source, R.id.trophy_ranking_icon, "field 'imageTrophy'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainLayout = null;
    target.imageView = null;
    target.idolName = null;
    target.eventName = null;
    target.eventDate = null;
    target.imageTrophy = null;

    this.target = null;
  }
}
