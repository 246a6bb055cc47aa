/*
 * Row shown when the fan club member list is empty. setMessage writes a fixed string resource into
 * the one bound text view.
 */
package com.galratix.idol.view.recycler.fanclub;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galratix.idol.R;
import com.squareup.otto.Bus;

/**
 * ファンクラブ一覧
 */
public class FanClubMemberMessageViewHolder extends FanClubMemberInfoBaseViewHolder implements View.OnClickListener {

    TextView mMessageTextView;

    private Context mContext;

    private Bus mBus;

    public FanClubMemberMessageViewHolder(Context context, View view, Bus bus) {
        super(view);

        mContext = context;

        mBus = bus;

        // Fills mMessageTextView through ButterKnife, so setMessage works only after construction
        // has finished.
        ButterKnife.bind(this, view);
    }

    public void setMessage() {
        mMessageTextView.setText(R.string.str_fan_club_member_list_message);
    }

    /**
     * Nothing registers this holder as a click listener, and the body is empty.
     */
    @Override
    public void onClick(View v) {
    }

}
