/*
 * Feeds a list of comments to a RecyclerView using three row kinds: a navigation row, rows by the
 * contribution's poster, and rows by anyone else. getItemViewType chooses the kind for each
 * position. onCreateViewHolder inflates the matching layout and passes each holder the constructor
 * values it needs. onBindViewHolder hands the comment at that position to the two comment holders.
 * The list must be set through setCommentInfoList before the adapter is queried, because the count
 * and the types read it directly.
 */
package com.galratix.idol.view.recycler.detail;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.R;
import com.galratix.idol.api.entity.CommentInfo;
import com.galratix.idol.api.type.MemberType;
import com.squareup.otto.Bus;

import java.util.List;

public class DetailCommentAdapter extends RecyclerView.Adapter<DetailCommentBaseViewHolder> {

  /**
   * Stored as given, not copied, so later changes to the caller's list are seen here.
   */
  private List<CommentInfo> commentInfoList;

  private String pagePath;
  private int contributionMemberId;
  private Bus bus;

  private int myMemberId;
  private int contributionId;
  private MemberType memberType;
  private FragmentActivity activity;

  public DetailCommentAdapter(String pagePath, int contributionMemberId, Bus bus, int myMemberId, int contributionId, MemberType memberType, FragmentActivity activity) {
    this.pagePath = pagePath;
    this.contributionMemberId = contributionMemberId;
    this.bus = bus;
    this.myMemberId = myMemberId;
    this.contributionId = contributionId;
    this.memberType = memberType;
    this.activity = activity;
  }

  @Override
  public DetailCommentBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Context context = parent.getContext();
    switch (viewType) {
      case DetailCommentBaseViewHolder.ITEM_VIEW_TYPE_MYSELF : {
        View view = View.inflate(context, R.layout.row_list_article_detail_comment_myself, null);
        // Only the others holder also receives the contribution member id and member type; the
        // myself holder gets neither.
        return new DetailCommentMyselfViewHolder(view, pagePath, bus, myMemberId, contributionId, activity);
      }
      case DetailCommentBaseViewHolder.ITEM_VIEW_TYPE_OTHERS : {
        View view = View.inflate(context, R.layout.row_list_article_detail_comment_others, null);
        return new DetailCommentOthersViewHolder(view, pagePath, bus, myMemberId, contributionId, contributionMemberId, memberType, activity);
      }
      case DetailCommentBaseViewHolder.ITEM_VIEW_TYPE_NAVI : {
        View view = View.inflate(context, R.layout.row_list_article_detail_comment_navi, null);
        return new DetailCommentNaviViewHolder(view, bus, contributionId);
      }
      default:
        break;
    }
    // Unknown view types fall through to a null holder.
    return null;
  }

  @Override
  public void onBindViewHolder(DetailCommentBaseViewHolder holder, int position) {

    // Navigation rows have nothing to bind here; they receive their contribution id at creation.
    switch (holder.getItemViewType()) {
      case DetailCommentBaseViewHolder.ITEM_VIEW_TYPE_MYSELF : {
        DetailCommentMyselfViewHolder myselfHolder = (DetailCommentMyselfViewHolder) holder;
        myselfHolder.setCommentInfo(commentInfoList.get(position));
      }
      break;

      case DetailCommentBaseViewHolder.ITEM_VIEW_TYPE_OTHERS : {

        DetailCommentOthersViewHolder othersHolder = (DetailCommentOthersViewHolder) holder;
        othersHolder.setCommentInfo(commentInfoList.get(position));

      }
      break;
    }
  }

  @Override
  public int getItemCount() {
    return commentInfoList.size();
  }

  @Override
  public int getItemViewType(int position) {
    CommentInfo commentInfo = commentInfoList.get(position);
    // A comment number of -9999 marks the navigation entry. It is checked before the member id, so
    // that entry never counts as a comment.
    if (commentInfo.getCommentNo() == -9999) {
      return DetailCommentBaseViewHolder.ITEM_VIEW_TYPE_NAVI;
    }
    // The myself kind matches the comment's member against the contribution's poster, not the
    // viewing user. For example, with contributionMemberId 7, a comment by member 7 gets
    // ITEM_VIEW_TYPE_MYSELF and one by member 3 gets ITEM_VIEW_TYPE_OTHERS.
    return commentInfo.getMemberId() == contributionMemberId ? DetailCommentBaseViewHolder.ITEM_VIEW_TYPE_MYSELF : DetailCommentBaseViewHolder.ITEM_VIEW_TYPE_OTHERS;
  }

  public void setCommentInfoList(List<CommentInfo> commentInfoList) {
    // The list is only stored; no change notification is sent from here.
    this.commentInfoList = commentInfoList;
  }
}
