/*
 * Looks up the recycler view and the left header button in the given root view and stores them on
 * the controller. unbind() clears both fields and the held target, so a second unbind() throws
 * IllegalStateException.
 */
package com.galratix.idol.controller;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

/**
 * Binds the movie list and the header back button of fragment_message_movie_list.
 */
public class MessageMovieListController_ViewBinding<T extends MessageMovieListController> implements Unbinder {
  protected T target;

  public MessageMovieListController_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change fails when binding, not at first use.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.header_button_left, "field 'backButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.backButton = null;

    this.target = null;
  }
}
