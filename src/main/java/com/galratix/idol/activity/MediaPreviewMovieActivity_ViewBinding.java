/*
 * Connects MediaPreviewMovieActivity's mVideoView and progress fields to their views in the given
 * layout, and clears them again on unbind.
 */
package com.galratix.idol.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class MediaPreviewMovieActivity_ViewBinding<T extends MediaPreviewMovieActivity> implements Unbinder {
  protected T target;

  public MediaPreviewMovieActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if no view has this id or it is of another type, naming the field in the message.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.preview_video_view, "field 'mVideoView'", VideoView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently, since target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoView = null;
    target.progress = null;

    this.target = null;
  }
}
