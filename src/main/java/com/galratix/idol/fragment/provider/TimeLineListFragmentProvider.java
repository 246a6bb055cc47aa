/*
 * Builds a TimeLineListFragment whose arguments carry a genre id, a subgenre id and optional
 * search conditions; the constructors differ only in which of these they set.
 */
package com.galratix.idol.fragment.provider;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galratix.idol.condition.TimelineSearchConditions;
import com.galratix.idol.fragment.basic.TimeLineListFragment;

import jp.co.belsatro.commons.view.pager.FragmentProvider;

public class TimeLineListFragmentProvider implements FragmentProvider {

    /**
     * Public so the list fragment can read its arguments under the same names that are written
     * here.
     */
    public static final String KEY_BUNDLE_GENRE_ID = "genreId";
    public static final String KEY_BUNDLE_SUBGENRE_ID = "subGenreId";
    public static final String KEY_BUNDLE_CONDITIONS = "conditions";

    private int genreId;
    private int subGenreId;
    private long createTime;
    private TimelineSearchConditions conditions;

    /**
     * Fields a constructor does not set keep their defaults: 0 for the ids and null for the
     * conditions.
     */
    public TimeLineListFragmentProvider() {
        this.createTime = System.currentTimeMillis();
    }

    public TimeLineListFragmentProvider(int genreId) {
        this.genreId = genreId;
        this.createTime = System.currentTimeMillis();
    }

    public TimeLineListFragmentProvider(int genreId,TimelineSearchConditions conditions) {
        this.genreId = genreId;
        this.conditions = conditions;
        this.createTime = System.currentTimeMillis();
    }

    public TimeLineListFragmentProvider(int genreId, int subGenreId) {
        this.genreId = genreId;
        this.subGenreId = subGenreId;
        this.createTime = System.currentTimeMillis();
    }

    @Override
    public String getTag() {
        // The subgenre and conditions do not appear in the tag; for example, the no-argument
        // constructor at 8000 ms gives "genre.0.8000".
        return "genre." + genreId + "." + createTime;
    }

    @Override
    public Fragment newFragment() {
        TimeLineListFragment fragment = new TimeLineListFragment();
        Bundle args = new Bundle();
        // All three keys are always written, so the fragment finds 0 or null rather than a missing
        // key when the constructor left a value unset.
        args.putInt(KEY_BUNDLE_GENRE_ID,genreId);
        args.putInt(KEY_BUNDLE_SUBGENRE_ID,subGenreId);
        args.putSerializable(KEY_BUNDLE_CONDITIONS, conditions);
        fragment.setArguments(args);
        return fragment;
    }

}
