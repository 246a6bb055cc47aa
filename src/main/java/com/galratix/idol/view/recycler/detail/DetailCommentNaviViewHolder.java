/*
 * Shows the row that asks for the next page of comments. When its text is tapped, it posts an
 * event carrying this holder's contribution id on the bus.
 */
package com.galratix.idol.view.recycler.detail;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.galratix.idol.R;
import com.galratix.idol.event.ArticleDetailCommentNextPageEvent;
import com.squareup.otto.Bus;

/**
 * 詳細画面のコメント用ViewHolder（ナビゲーションバージョン）
 */
public class DetailCommentNaviViewHolder extends DetailCommentBaseViewHolder {

  private Bus bus;

  private int contributionId;

  @BindView(R.id.row_comment_layout_next_sub)
  RelativeLayout nextCommentLayout;

  public DetailCommentNaviViewHolder(View itemView, Bus bus, int contributionId) {
    super(itemView);
    this.bus = bus;
    this.contributionId = contributionId;
  }

  @OnClick(R.id.row_comment_next_page_text)
  void OnClickCommentNext(View v) {
    ArticleDetailCommentNextPageEvent event = new ArticleDetailCommentNextPageEvent();
    event.setContributionId(contributionId);
    bus.post(event);
  }
}
