/*
 * Creates fan ranking fragments for one idol, either for a given ranking type or, through the
 * second constructor, for an event ranking that also carries event details. Both constructors only
 * fill fields. newFragment copies those fields into the argument bundle and getTag joins them into
 * a tag, and both methods branch on whether the type is EVENT.
 */
package com.galratix.idol.fragment.provider.ranking;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galratix.idol.api.entity.EventInfo;
import com.galratix.idol.api.type.RankingType;
import com.galratix.idol.fragment.basic.ranking.RankingFanRankingFragment;

import jp.co.belsatro.commons.view.pager.FragmentProvider;

public class RankingFanRankingFragmentProvider implements FragmentProvider {

    private int idolId;
    private RankingType rankingType;
    private String idolName;
    private boolean isSortDisplay;
    private long createTime;
    /**
     * Set only by the second constructor; the first constructor leaves it null.
     */
    private EventInfo eventInfo;

    public RankingFanRankingFragmentProvider(final int idolId,
                                             final RankingType rankingType,
                                             final String idolName,
                                             final boolean isSortDisplay) {
        this.idolId = idolId;
        this.rankingType = rankingType;
        this.idolName = idolName;
        this.isSortDisplay = isSortDisplay;
        this.createTime = System.currentTimeMillis();
    }

    public RankingFanRankingFragmentProvider(final int idolId,
                                             final String idolName,
                                             final EventInfo eventInfo,
                                             final boolean isSortDisplay) {
        this.idolId = idolId;
        // The event constructor fixes the type to EVENT, so both methods take their event branch.
        this.rankingType = RankingType.EVENT;
        this.idolName = idolName;
        this.eventInfo = eventInfo;
        this.isSortDisplay = isSortDisplay;
        this.createTime = System.currentTimeMillis();
    }

    @Override
    public String getTag() {
        // The event branch dereferences eventInfo, so any provider whose type is EVENT needs a
        // non-null eventInfo here. The idol name, event id and rank name are joined with no dot
        // between them.
        if (this.rankingType == RankingType.EVENT) {
            return "fan_ranking" + "." + this.idolId + "." + this.rankingType + "." + this.idolName + this.eventInfo.getEventId() + this.eventInfo.getRankName() + "." + this.createTime;
        } else {
            return "fan_ranking" + "." + this.idolId + "." + this.rankingType + "." + this.idolName + "." + this.createTime;
        }
    }

    @Override
    public Fragment newFragment() {
        RankingFanRankingFragment fragment = new RankingFanRankingFragment();

        Bundle args = new Bundle();
        args.putInt("idolId", this.idolId);
        args.putSerializable("rankingType", this.rankingType);
        args.putString("idolName", this.idolName);
        args.putBoolean("sortDisplay", this.isSortDisplay);
        // Event info goes into the bundle only for event rankings, so for other types the fragment
        // finds no "eventInfo" key.
        if (this.rankingType == RankingType.EVENT) {
            args.putSerializable("eventInfo", this.eventInfo);
        }

        fragment.setArguments(args);
        return fragment;
    }
}
