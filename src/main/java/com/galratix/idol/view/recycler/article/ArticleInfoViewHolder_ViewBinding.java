/*
 * Wires a target holder's view fields to the views inside an item layout and later detaches them.
 * The constructor looks up thirteen child views of source by id, casts each to the field's
 * declared widget class, and reads one dimension resource into cornerRadius. unbind clears those
 * thirteen view fields and its own target reference. Construction must come first, and unbind may
 * run only once, since a second call finds target null and throws.
 */
package com.galratix.idol.view.recycler.article;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class ArticleInfoViewHolder_ViewBinding<T extends ArticleInfoViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to detect a repeated call.
   */
  protected T target;

  public ArticleInfoViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception quoting the given field description when the id is
    // missing from source or the view is not of the requested class, so a layout lacking any of
    // these ids cannot be bound.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.timeline_image_thumbnail, "field 'imageView'", ImageView.class);
    target.imageAdLogoView = Utils.findRequiredViewAsType(source, R.id.corporation_ad_logo, "field 'imageAdLogoView'", ImageView.class);
    target.txtLoveCount = Utils.findRequiredViewAsType(source, R.id.row_timeline_love_count, "field 'txtLoveCount'", TextView.class);
    target.txtCommentCount = Utils.findRequiredViewAsType(source, R.id.row_timeline_comment_count, "field 'txtCommentCount'", TextView.class);
    target.txtCont = Utils.findRequiredViewAsType(source, R.id.row_timeline_cont_text, "field 'txtCont'", TextView.class);
    target.txtMemberName = Utils.findRequiredViewAsType(source, R.id.row_timeline_article_member_name_text, "field 'txtMemberName'", TextView.class);
    target.txtUpdated = Utils.findRequiredViewAsType(source, R.id.row_timeline_article_updated_text, "field 'txtUpdated'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.row_grid_layout_main, "field 'mainLayout'", RelativeLayout.class);
    target.movieIcon = Utils.findRequiredViewAsType(source, R.id.timeline_movie_icon, "field 'movieIcon'", ImageView.class);
    target.imageEventIcon = Utils.findRequiredViewAsType(source, R.id.row_timeline_article_event_icon, "field 'imageEventIcon'", ImageView.class);
    target.imageBirthdayIcon = Utils.findRequiredViewAsType(source, R.id.row_timeline_article_birthday_icon, "field 'imageBirthdayIcon'", ImageView.class);
    target.imageMaskView = Utils.findRequiredViewAsType(source, R.id.timeline_image_thumbnail_mask, "field 'imageMaskView'", ImageView.class);
    target.imageFanClubOnlyIcon = Utils.findRequiredViewAsType(source, R.id.timeline_fan_club_only_icon, "field 'imageFanClubOnlyIcon'", ImageView.class);

    // getDimensionPixelSize converts the dimension resource to whole pixels using the resources of
    // the inflated view.
    Resources res = source.getResources();
    target.cornerRadius = res.getDimensionPixelSize(R.dimen.common_radius);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only view references are cleared; cornerRadius keeps its value because it holds no view.
    target.imageView = null;
    target.imageAdLogoView = null;
    target.txtLoveCount = null;
    target.txtCommentCount = null;
    target.txtCont = null;
    target.txtMemberName = null;
    target.txtUpdated = null;
    target.mainLayout = null;
    target.movieIcon = null;
    target.imageEventIcon = null;
    target.imageBirthdayIcon = null;
    target.imageMaskView = null;
    target.imageFanClubOnlyIcon = null;

    this.target = null;
  }
}
