/*
 * Serializable holder pairing an id with a FragmentProvider, both set once in the constructor;
 * serializing an instance with a non-null provider needs the provider itself to be serializable.
 */
package com.galratix.idol.page;

import java.io.Serializable;

import jp.co.belsatro.commons.view.pager.FragmentProvider;

public class PageInfo implements Serializable {


    private String id;
    private FragmentProvider fragmentProvider;

    public PageInfo(String id, FragmentProvider fragmentProvider) {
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
