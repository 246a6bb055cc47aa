/*
 * Fills one comment row drawn as a right-side balloon: text, member name, formatted date, comment
 * number and a rounded member image. Each setCommentInfo call rebuilds every listener for the new
 * comment. Tapping the image posts a user-page start event. When the comment's member equals the
 * viewing member, the balloon highlights while pressed and a long press opens the comment menu.
 * The balloon's right padding is widened by 12dp from a base captured on the first bind.
 */
package com.galratix.idol.view.recycler.detail;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.galratix.idol.R;
import com.galratix.idol.api.entity.CommentInfo;
import com.galratix.idol.event.TimelineStartEvent;
import com.galratix.idol.fragment.dialog.ListDialogFragment;
import com.galratix.idol.fragment.provider.UserPageFragmentProvider;
import com.galratix.idol.page.StartPageInfo;
import com.galratix.idol.util.Logger;
import com.galratix.idol.view.controller.ImageLoaderController;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.otto.Bus;

import java.net.URL;

import jp.co.belsatro.utils.url.UrlBuilderHelper;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DetailCommentMyselfViewHolder extends DetailCommentBaseViewHolder {

  private Context context;

  private String pagePath;

  /**
   * Built once from a string resource pattern and reused for every comment this holder shows.
   */
  private DateTimeFormatter dateTimeFormatter;

  private Bus bus;

  @BindView(R.id.right_face_cont_msg)
  TextView rightContMsg;
  @BindView(R.id.right_face_cont_name)
  TextView rightContName;
  @BindView(R.id.right_face_cont_date)
  TextView rightContDate;
  @BindView(R.id.right_face_cont_image)
  ImageView rightImage;
  @BindView(R.id.right_face_cont_no)
  TextView rightContNo;
  private int myMemberId;
  private int contributionId;
  private FragmentActivity activity;
  /**
   * Read by the image click listener at click time, so it reflects the most recent bind.
   */
  private int rightMemberId;
  /**
   * -1 means not yet captured; the first bind stores the layout's original right padding here.
   */
  private int basePadRight = -1;

  public DetailCommentMyselfViewHolder(View itemView, String pagePath, Bus bus, int myMemberId, int contributionId, FragmentActivity activity) {
    super(itemView);
    context = itemView.getContext();
    this.bus = bus;
    this.pagePath = pagePath;
    dateTimeFormatter = DateTimeFormat.forPattern(itemView.getResources().getString(R.string.article_detail_comment_date_format));
    this.myMemberId = myMemberId;
    this.contributionId = contributionId;
    this.activity = activity;
  }

  public void setCommentInfo(CommentInfo commentInfo) {
    rightMemberId = commentInfo.getMemberId();
    rightContMsg.setText(commentInfo.getCommentText());
    rightContName.setText(commentInfo.getMemberName());
    rightContDate.setText(commentInfo.getCommentDatetime().getDateTime().toString(dateTimeFormatter));
    rightContNo.setText(context.getString(R.string.article_detail_comment_no, commentInfo.getCommentNo()));
    // Zero bounds clear the previous image's size before the next load.
    rightImage.layout(0, 0, 0, 0);

    ViewGroup.LayoutParams layoutParams = rightImage.getLayoutParams();
    // Setting the same params object again requests a new layout pass.
    rightImage.setLayoutParams(layoutParams);
    // With a base path, the member image value is appended to it; without one, the member image
    // value alone must form the full URL.
    String imageUrl = pagePath != null ? pagePath + commentInfo.getMemberImg() : commentInfo.getMemberImg();

    // A malformed URL or loader failure is logged and the image is cleared, so one bad comment
    // does not break binding.
    try {
      // new URL throws MalformedURLException for an unparsable string; that and any loader
      // exception are caught below.
      ImageLoaderController.roundDisplayImage(context, UrlBuilderHelper.toString(UrlBuilder.fromUrl(new URL(imageUrl))), rightImage);
    } catch (Exception e) {
      Logger.t(e);
      Glide.clear(rightImage);
    }

    rightImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        bus.post(new TimelineStartEvent(new StartPageInfo("user_page",
            new UserPageFragmentProvider(rightMemberId))));
      }
    });

    final int contMemberId = commentInfo.getMemberId();
    final int commentNo = commentInfo.getCommentNo();

    // The offset is in dp and is converted to pixels below.
    final int dpOffset = 12;
    final int dpPadBottom = rightContMsg.getPaddingBottom();
    final int dpPadTop = rightContMsg.getPaddingTop();
    final int dpPadLeft = rightContMsg.getPaddingLeft();
    // 12dp をピクセルに変換して右側の余白に加える
    if (basePadRight < 0) {
      // Caching the first value stops the offset from piling up when the holder is rebound. For
      // example, with a base of 10px at density 2.0, every bind sets 34px, not 34 and then 58.
      basePadRight = rightContMsg.getPaddingRight();
    }
    // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 12dp at density
    // 2.625 is 31.5, plus 0.5 gives 32.0, which truncates to 32.
    final int dpPadRight = basePadRight
        + (int) (dpOffset * context.getResources().getDisplayMetrics().density + 0.5F);

    rightContMsg.setPadding(dpPadLeft, dpPadTop,
        dpPadRight, dpPadBottom);

    rightContMsg.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        if (myMemberId == contMemberId) {
          switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
              // Changing the background can replace the view's padding with the drawable's own, so
              // the computed padding is set again right after.
              rightContMsg.setBackgroundResource(R.drawable.art_balloon1_on);
              rightContMsg.setPadding(dpPadLeft, dpPadTop,
                  dpPadRight, dpPadBottom);
              break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
              rightContMsg.setBackgroundResource(R.drawable.art_balloon1);
              rightContMsg.setPadding(dpPadLeft, dpPadTop,
                  dpPadRight, dpPadBottom);
              break;
          }
        }
        // Returning false leaves the event unconsumed, so the long-click listener still receives
        // the press.
        return false;
      }
    });

    rightContMsg.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        // The menu is offered only when the comment's member is the viewing member, whatever row
        // kind the adapter chose.
        if (myMemberId == contMemberId) {
          //自分のコメントのみ
          ListDialogFragment listDialogFragment = new ListDialogFragment();
          listDialogFragment.setType(ListDialogFragment.MENU_TYPE_COMMENT);
          listDialogFragment.setContributionId(contributionId);
          listDialogFragment.setCommentNo(commentNo);
          // The dialog gets the contribution id and comment number captured at bind time and is
          // shown under the tag "post".
          listDialogFragment.show(activity.getSupportFragmentManager(), "post");
        }
        return false;
      }
    });

  }
}
