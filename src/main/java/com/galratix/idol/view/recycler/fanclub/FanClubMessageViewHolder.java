/*
 * Row shown after the fan clubs or alone when the list is empty. It sets a fixed string resource
 * in its single bound text view; its onClick is empty.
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
public class FanClubMessageViewHolder extends FanClubInfoBaseViewHolder implements View.OnClickListener {

    TextView mMessageTextView;

    private Context mContext;

    private Bus mBus;

    public FanClubMessageViewHolder(Context context, View view, Bus bus) {
        super(view);

        mContext = context;

        mBus = bus;

        ButterKnife.bind(this, view);
    }

    public void setMessage() {
        mMessageTextView.setText(R.string.str_fan_club_list_message);
    }

    @Override
    public void onClick(View v) {
    }

}
