/*
 * Serializable holder of an id and a FragmentProvider, fixed at construction; an instance with a
 * non-null provider serializes only if the provider's class supports serialization.
 */
package com.galratix.idol.page.ranking;

import java.io.Serializable;

import jp.co.belsatro.commons.view.pager.FragmentProvider;

public class FanRankingPageInfo implements Serializable {

    private String id;
    private FragmentProvider fragmentProvider;

    public FanRankingPageInfo(String id, FragmentProvider fragmentProvider) {
        this.id = id;
        this.fragmentProvider = fragmentProvider;
    }

    public String getId() {
        return id;
    }

    public FragmentProvider getFragmentProvider() {
        return fragmentProvider;
    }
}
