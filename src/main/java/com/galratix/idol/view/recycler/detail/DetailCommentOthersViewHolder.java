/*
 * Shows one comment written by another member as a speech balloon: the text, the author's name, a
 * formatted date, the comment number and a round avatar image. The view fields must already be
 * filled (the binding class below does this) before setCommentInfo runs, and each call to
 * setCommentInfo replaces every listener. Tapping the avatar posts a TimelineStartEvent on the bus
 * to open that author's user page. Only when the viewer wrote the comment does the balloon react
 * to touch and open a comment menu on long press. A thanks button appears only for an idol viewing
 * their own contribution, and posts a good or not-good event for the comment.
 */
package com.galratix.idol.view.recycler.detail;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galratix.idol.R;
import com.galratix.idol.api.entity.CommentInfo;
import com.galratix.idol.api.type.MemberType;
import com.galratix.idol.event.CommentGoodEvent;
import com.galratix.idol.event.CommentNotGoodEvent;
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

public class DetailCommentOthersViewHolder extends DetailCommentBaseViewHolder {

    /**
     * The view fields are package-private so the generated binding class can assign them directly;
     * they stay null until it does.
     */
    TextView leftContMsg;

    TextView leftContName;

    TextView leftContDate;

    TextView leftContNo;

    ImageView leftImage;

    ImageButton btnThanksCmt;

    /**
     * Set on each bind; the avatar click listener reads this field when clicked, so it always
     * opens the page of the most recently bound comment's author.
     */
    private int leftMemberId;

    private Context context;

    private DateTimeFormatter dateTimeFormatter;

    private String pagePath;

    /**
     * Compared with the comment's author to unlock the touch feedback and the long-press menu, and
     * with contributionMemberId to decide whether the thanks button is shown.
     */
    private int myMemberId;

    private int contributionId;

    private int contributionMemberId;

    private MemberType memberType;

    private Bus bus;

    private FragmentActivity activity;

    public DetailCommentOthersViewHolder(View view, String pagePath, Bus bus, int myMemberId, int contributionId, int contributionMemberId, MemberType memberType, FragmentActivity activity) {
        super(view);
        this.context = view.getContext();
        this.bus = bus;
        this.pagePath = pagePath;
        // The date pattern is read from a string resource once per holder and reused on every
        // bind.
        this.dateTimeFormatter = DateTimeFormat.forPattern(view.getResources().getString(R.string.article_detail_comment_date_format));
        this.myMemberId = myMemberId;
        this.contributionId = contributionId;
        this.contributionMemberId = contributionMemberId;
        this.memberType = memberType;
        this.activity = activity;
    }

    public void setCommentInfo(final CommentInfo info) {
        leftMemberId = info.getMemberId();
        leftContMsg.setText(info.getCommentText());
        leftContName.setText(info.getMemberName());
        leftContDate.setText(info.getCommentDatetime().getDateTime().toString(dateTimeFormatter));
        leftContNo.setText(context.getString(R.string.article_detail_comment_no, info.getCommentNo()));

        // Zeroing the bounds and setting the same layout params back makes the view request a
        // fresh layout before the new image is loaded into a recycled holder.
        leftImage.layout(0, 0, 0, 0);
        ViewGroup.LayoutParams layoutParams = leftImage.getLayoutParams();
        leftImage.setLayoutParams(layoutParams);

        String imgURLStr;
        // With a base path the member image value is treated as relative and appended to it;
        // without one, it must already be a full URL string.
        if (pagePath != null) {
            imgURLStr = pagePath + info.getMemberImg();
        } else {
            imgURLStr = info.getMemberImg();
        }
        // A malformed URL or a loader failure is logged, and the image view is cleared.
        try {
            // The string is parsed into java.net.URL and passed through UrlBuilder before loading,
            // so a string without a valid protocol throws here and reaches the catch below.
            ImageLoaderController.roundDisplayImage(context
                    , UrlBuilderHelper.toString(UrlBuilder.fromUrl(new URL(imgURLStr))), leftImage);
        } catch (Exception e) {
            Logger.t(e);
            Glide.clear(leftImage);
        }

        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final StartPageInfo startPageInfo = new StartPageInfo("user_page",
                        new UserPageFragmentProvider(leftMemberId));

                bus.post(new TimelineStartEvent(startPageInfo));
            }
        });

        // These values are copied into finals so the listeners created below keep the values of
        // this comment, not of whatever is bound later.
        final int contMemberId = info.getMemberId();
        final int commentNo = info.getCommentNo();
        final int msgPaddingBottom = leftContMsg.getPaddingBottom();
        final int msgPaddingTop = leftContMsg.getPaddingTop();
        final int msgPaddingRight = leftContMsg.getPaddingRight();
        // Converts 12dp to pixels with rounding and adds the left padding dimension. Example:
        // density 2.0 gives 12 × 2 + 0.5 = 24.5, truncated to 24 px; density 1.5 gives 18.5, so 18
        // px.
        int bgWidth = (int) (12 * context.getResources().getDisplayMetrics().density + 0.5f);
        int padding = leftContMsg.getContext().getResources().getDimensionPixelSize(R.dimen.comment_other_text_padding_left);
        final int msgPaddingLeft = bgWidth + padding;
        leftContMsg.setPadding(msgPaddingLeft
                , msgPaddingTop, msgPaddingRight, msgPaddingBottom);

        // Only the viewer's own comment swaps to the pressed balloon on ACTION_DOWN and back on
        // ACTION_UP or ACTION_CANCEL. The padding is set again after each swap because setting a
        // background can replace the view's padding with the drawable's own. Returning false
        // leaves the event to the view, so long-click detection still works.
        leftContMsg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (myMemberId == contMemberId) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            leftContMsg.setBackgroundResource(R.drawable.art_balloon2_on);
                            leftContMsg.setPadding(msgPaddingLeft
                                    , msgPaddingTop, msgPaddingRight, msgPaddingBottom);
                            break;
                        }
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL: {
                            leftContMsg.setBackgroundResource(R.drawable.art_balloon2);
                            leftContMsg.setPadding(msgPaddingLeft
                                    , msgPaddingTop, msgPaddingRight, msgPaddingBottom);
                            break;
                        }
                    }
                    return false;
                }
                return false;
            }
        });
        // For the viewer's own comment, a long press opens the comment menu dialog for this
        // contribution and comment number under the tag "post". For any other comment it does
        // nothing. Both branches return false.
        leftContMsg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (myMemberId == contMemberId) {
                    ListDialogFragment listDialogFragment = new ListDialogFragment();
                    listDialogFragment.setType(ListDialogFragment.MENU_TYPE_COMMENT);
                    listDialogFragment.setContributionId(contributionId);
                    listDialogFragment.setCommentNo(commentNo);
                    listDialogFragment.show(activity.getSupportFragmentManager(), "post");
                    return false;
                }
                return false;
            }
        });
        // The button is visible only when the viewer is an idol and owns the contribution; its
        // icon follows the comment's good flag. In every other case a visible button is switched
        // to GONE.
        if (memberType == MemberType.IDOL && myMemberId == contributionMemberId) {
            btnThanksCmt.setVisibility(View.VISIBLE);
            if (info.isGoodFlag()) {
                btnThanksCmt.setBackgroundResource(R.drawable.ic_thanks);
            } else {
                btnThanksCmt.setBackgroundResource(R.drawable.ic_no_thanks);
            }
        } else {
            if (btnThanksCmt.getVisibility() == View.VISIBLE) {
                btnThanksCmt.setVisibility(View.GONE);
            }
        }
        // The listener is attached even while the button is hidden. It reads info's good flag at
        // click time: true posts CommentNotGoodEvent, false posts CommentGoodEvent. The icon does
        // not change here; it is updated only when setCommentInfo runs again.
        btnThanksCmt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.isGoodFlag()) {
                    bus.post(new CommentNotGoodEvent(info));
                } else {
                    bus.post(new CommentGoodEvent(info));
                }
            }
        });
    }
}
