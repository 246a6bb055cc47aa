package com.galratix.idol.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * フラグメント操作のユーティリティ
 */
public class FragmentUtil {

    /**
     * Removes every fragment the manager holds, at once, so fragments added right after (e.g. by a
     * pager adapter looking them up by tag) do not find the removed ones.
     */
    public static void removeAllFragments(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments.isEmpty()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.remove(fragment);
        }
        transaction.commitNowAllowingStateLoss();
    }
}
