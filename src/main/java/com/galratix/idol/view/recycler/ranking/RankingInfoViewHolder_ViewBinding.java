/*
 * Looks up the views of one ranking row in the given root view, stores them in the fields of a
 * RankingInfoViewHolder, and routes taps on two layouts to that holder's click methods. Everything
 * is set in the constructor. unbind undoes all of it: it nulls the holder's view fields, detaches
 * both listeners and drops the target. A second unbind throws, because the cleared target is how a
 * spent binding is detected.
 */
package com.galratix.idol.view.recycler.ranking;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class RankingInfoViewHolder_ViewBinding<T extends RankingInfoViewHolder> implements Unbinder {

    /**
     * Holder being filled. unbind sets it to null, which is what makes a later unbind fail.
     */
    protected T target;
    /**
     * Kept only so unbind can remove the click listener from the idol_info_layout view, and
     * likewise the next field for fan_ranking_layout.
     */
    private View view2131296528;
    private View view2131296473;

    public RankingInfoViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup fails at bind time if the id is missing or the view has another
        // type. The quoted text names the field in that error.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.ranking_image_thumbnail, "field 'imageView'", ImageView.class);
        target.fanImageView1 = Utils.findRequiredViewAsType(source, R.id.ranking_fan_image_thumbnail_1, "field 'fanImageView1'", ImageView.class);
        target.fanImageView2 = Utils.findRequiredViewAsType(source, R.id.ranking_fan_image_thumbnail_2, "field 'fanImageView2'", ImageView.class);
        target.fanImageView3 = Utils.findRequiredViewAsType(source, R.id.ranking_fan_image_thumbnail_3, "field 'fanImageView3'", ImageView.class);
        target.txtLoveCount = Utils.findRequiredViewAsType(source, R.id.row_ranking_love_count, "field 'txtLoveCount'", TextView.class);
        // The rank number and user name come from views with the ids textView and textView2.
        target.txtRankingNo = Utils.findRequiredViewAsType(source, R.id.textView, "field 'txtRankingNo'", TextView.class);
        target.txtUserName = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'txtUserName'", TextView.class);
        target.imgFanClubIcon = Utils.findRequiredViewAsType(source, R.id.idol_info_fan_club_icon, "field 'imgFanClubIcon'", ImageView.class);
        view2131296528 = Utils.findRequiredView(source, R.id.idol_info_layout, "method 'onClickUserInfo'");
        // The debouncing listener ignores extra taps that arrive close together, so a quick double
        // tap calls onClickUserInfo once.
        view2131296528.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // castParam hands the clicked view over as a RelativeLayout. If it is another
                // type, the error names onClickUserInfo and its parameter.
                target.onClickUserInfo((RelativeLayout) Utils.castParam(clickedView, "doClick", 0, "onClickUserInfo", 0));
            }
        });
        view2131296473 = Utils.findRequiredView(source, R.id.fan_ranking_layout, "method 'onClickFanRanking'");
        view2131296473.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickFanRanking((RelativeLayout) Utils.castParam(clickedView, "doClick", 0, "onClickFanRanking", 0));
            }
        });
    }

    @Override
    public void unbind() {
        // Reads the field into a local before the null check, so the nulling below works on a
        // target known to be bound.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.imageView = null;
        target.fanImageView1 = null;
        target.fanImageView2 = null;
        target.fanImageView3 = null;
        target.txtLoveCount = null;
        target.txtRankingNo = null;
        target.txtUserName = null;
        target.imgFanClubIcon = null;

        // Detaches each listener before dropping the view reference. Otherwise the view would keep
        // the listener, and through it the captured target, alive.
        view2131296528.setOnClickListener(null);
        view2131296528 = null;
        view2131296473.setOnClickListener(null);
        view2131296473 = null;

        this.target = null;
    }
}
