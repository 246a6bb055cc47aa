/*
 * Base holder for comment rows: holds the three view type codes the adapter switches on, and binds
 * subclass view fields before subclass constructors run.
 */
package com.galratix.idol.view.recycler.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class DetailCommentBaseViewHolder extends RecyclerView.ViewHolder {

  public static final int ITEM_VIEW_TYPE_MYSELF = 1;

  public static final int ITEM_VIEW_TYPE_OTHERS = 2;

  public static final int ITEM_VIEW_TYPE_NAVI = 3;

  public DetailCommentBaseViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }
}
