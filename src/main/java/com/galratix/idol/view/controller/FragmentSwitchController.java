/*
 * Drives page navigation inside one container view by swapping fragments through FragmentManager
 * transactions, while a LinkedList of FragmentProvider entries records the order in which pages
 * were visited. Each provider supplies a tag, which is used to find an existing fragment or to add
 * a new one. Forward moves append to the stack. Back moves pop entries and switch to the new last
 * entry, removing the current fragment. Root moves trim the stack to its first entry or clear it
 * for a new root. The stack survives recreation through onSaveInstanceState and
 * onRestoreInstanceState. After onDestroy has nulled fm, every method that touches the manager
 * throws.
 */
package com.galratix.idol.view.controller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.galratix.idol.R;
import com.galratix.idol.fragment.provider.ArticleDetailTopFragmentProvider;
import com.galratix.idol.fragment.provider.UserPageFragmentProvider;
import com.squareup.otto.Bus;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import jp.co.belsatro.commons.view.pager.FragmentProvider;

/**
 * ページ遷移を行う
 * バックスタックを保持しシステムバックの対応も行う
 */
public class FragmentSwitchController {

    /**
     * Oldest entry first: the last entry is the current page and the first is the root. The whole
     * list is written to the Bundle, so its providers must be serializable when state is saved.
     */
    private LinkedList<FragmentProvider> backStack = new LinkedList<>();
    private int containerId;
    private FragmentManager fm;
    private Bus bus;

    public FragmentSwitchController(int containerId, FragmentManager fm, Bus bus) {
        this.containerId = containerId;
        this.fm = fm;
        this.bus = bus;
    }

    /**
     * The key is built from the class name, and onRestoreInstanceState reads the same key.
     */
    public void onSaveInstanceState(Bundle outState) {
        //バックスタック保持
        outState.putSerializable(getClass().getName() + ".stack", backStack);
    }

    @SuppressWarnings("unchecked")
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) return;
        // The bundle must hold the stack saved by onSaveInstanceState; if getSerializable returns
        // null, the LinkedList copy throws NullPointerException.
        backStack = new LinkedList<>(
                (Collection<? extends FragmentProvider>) savedInstanceState.getSerializable
                        (getClass().getName() + ".stack")
        );
    }

    /**
     * 指定のFragmentがなければmAddする
     *
     * @param fragmentProvider
     */
    public void showIfNotExists(FragmentProvider fragmentProvider) {
        // Adds only on a fresh controller. A restored stack or a fragment already in the container
        // skips the add, so recreation does not stack a second first page.
        if (!backStack.isEmpty()) return;

        if (fm.findFragmentById(containerId) != null) {
            return;
        }

        Fragment fragment = fragmentProvider.newFragment();
        FragmentTransaction t = fm.beginTransaction();
        t.add(containerId, fragment, fragmentProvider.getTag());
        t.commit();
        // The provider becomes the root entry.
        backStack.add(fragmentProvider);
    }

    public void switchTo(FragmentProvider fragmentProvider) {
        switchTo(fragmentProvider, 0, 0);
    }

    public void switchTo(FragmentProvider fragmentProvider, int enterAnimation, int exitAnimation) {
        switchTo(fragmentProvider, enterAnimation, exitAnimation, false);
    }

    /**
     * The flag reaches switchToFragment as noAdd, so true skips pushing the provider. The previous
     * fragment is still detached, not removed.
     */
    public void switchTo(FragmentProvider fragmentProvider, int enterAnimation, int exitAnimation, boolean detach) {
            switchToFragment(fragmentProvider, enterAnimation, exitAnimation, detach, false);
    }

        /**
         * 指定のフラグメントに画面遷移する
         *
         * @param fragmentProvider  遷移するfragment
         * @param enterAnimation    表示時したからのアニメーション
         * @param exitAnimation     退出時したからのアニメーション
         * @param noAdd             バックスタックに追加しない場合はtrue
         */
        public void switchToFragment(FragmentProvider fragmentProvider, int enterAnimation, int exitAnimation, boolean noAdd, boolean remove) {
            // Steps: the fragment now in the container is detached, or removed when remove is
            // true. The target is then re-attached if the manager still knows its tag; otherwise
            // it is created and added.
            try {
            FragmentTransaction t = fm.beginTransaction();
            if (enterAnimation != 0 && exitAnimation != 0) {
                t.setCustomAnimations(enterAnimation, exitAnimation);
            }

            Fragment previous = fm.findFragmentById(containerId);
            if (previous != null) {
                // The same-tag check keeps a switch to the page already shown from taking it out
                // and then re-attaching it in the same transaction.
                if (!previous.getTag().equals(fragmentProvider.getTag())) {
                    if (remove) {
                        t.remove(previous);
                    } else {
                        t.detach(previous);
                    }
                }
            }

            // The push happens before the commit. Back moves pass noAdd true because they have
            // already popped down to the target entry.
            if (!noAdd) {
                backStack.add(fragmentProvider);
            }

            // Detached fragments stay registered under their tag, so a page visited before comes
            // back as the same instance instead of a new one.
            Fragment fragment = fm.findFragmentByTag(fragmentProvider.getTag());
            if (fragment != null) {
                t.attach(fragment);
                t.commit();
            } else {
                fragment = fragmentProvider.newFragment();
                t.add(containerId, fragment, fragmentProvider.getTag());
                t.commit();
            }

            } finally {
                // The listener gets the requested provider even when building or committing the
                // transaction threw.
                if (onPageSwitchListener != null) {
                    onPageSwitchListener.onPageSwitched(fragmentProvider);
                }
            }
 }

    public void switchToRootFragment(FragmentProvider fragmentProvider) {
        switchToRootFragment(fragmentProvider, 0, 0);
    }

    public void switchToRootFragment(int enterAnimation, int exitAnimation) {
        switchToRootFragment(null, enterAnimation, exitAnimation);
    }

    /**
     * タスクのトップに戻る
     *
     * @param provider             表示するトップページ(nullの場合firstを表示)
     * @param enterAnimation
     * @param exitAnimation
     */
    public void switchToRootFragment(FragmentProvider provider, int enterAnimation, int exitAnimation) {
        // The method pops entries and removes their fragments in one transaction, then shows the
        // root. With a provider it clears everything and adds that provider as the new and only
        // entry. Without one it keeps the first entry and re-attaches its fragment.
        try {
        FragmentTransaction t = fm.beginTransaction();
        if (enterAnimation != 0 && exitAnimation != 0) {
            t.setCustomAnimations(enterAnimation, exitAnimation);
        }

           // provider指定時は全て、未指定時は先頭以外を破棄
        while (backStack.size() > ((provider!=null)?0:1)) {
            // Loop limit example: with stack [A, B, C] and no provider, the fragments of C and B
            // are removed and [A] is left. With a provider P, C, B and A are all removed and the
            // stack is empty before P is pushed.
            Fragment stackTop = fm.findFragmentByTag(backStack.getLast().getTag());
            if (stackTop != null) {
                    t.remove(stackTop);
            }
            backStack.pollLast();
        }

            //トップがあれば表示
                Fragment targetFragment = null;
            if (provider != null) {
                targetFragment = fm.findFragmentByTag(provider.getTag());
            } else {
                // With no provider the stack must not be empty on entry, or getFirst throws
                // NoSuchElementException.
                targetFragment = fm.findFragmentByTag(backStack.getFirst().getTag());
            }
            // With a provider, a fragment under its tag is one the loop above has just removed.
            if (targetFragment != null && provider == null) {
                t.attach(targetFragment);
            } else {
                // When a provider is given, this branch always runs, so the new root is always
                // created fresh and pushed as the only entry.
                targetFragment = provider.newFragment();
                t.add(containerId, targetFragment, provider.getTag());
                backStack.add(provider);
            }

        t.commit();
        } finally {
            if (onPageSwitchListener != null) {
                // The listener is told about the root entry, not the argument.
                onPageSwitchListener.onPageSwitched(backStack.getFirst());
            }
        }
    }

    /**
     * トップ画面を再作成して表示する。
     */
    public void recreateRootFragment() {
        // Every entry's fragment is removed, including the root's, but popping stops at one entry.
        // Example: with [A, B], B's fragment is removed and popped, then A's fragment is removed
        // and the loop breaks at size 1. A new A instance is then added under the same tag. An
        // empty stack makes getFirst throw.
        try {
        FragmentTransaction t = fm.beginTransaction();

        //1段になるまでfragmentを削除
        while(backStack.size() >0 ){
            Fragment stackTop = fm.findFragmentByTag(backStack.getLast().getTag());
            if (stackTop != null) {
                t.remove(stackTop);
            }
            if(backStack.size() <=1) {
                break;
            }
            backStack.pollLast();
        }
        // トップを作成して表示
        Fragment targetFragment  = backStack.getFirst().newFragment();
        t.add(containerId, targetFragment, backStack.getFirst().getTag());

        t.commit();
        } finally {
            if (onPageSwitchListener != null) {
                onPageSwitchListener.onPageSwitched(backStack.getFirst());
            }
        }
    }

    /**
     * 1つ前の画面に戻る
     *
     * @param enterAnimation
     * @param exitAnimation
     */
    public void backToPrev(int enterAnimation, int exitAnimation) {
        backToPrev(enterAnimation, exitAnimation, 1);
    }

    /**
     * 戻る回数を保持戻る
     *
     * @param enterAnimation
     * @param exitAnimation
     * @param backCount
     */
    public void backToPrev(int enterAnimation, int exitAnimation, int backCount) {
            // バックスタックからpopする。
        for (int i = 0; i < backCount; i++) {
            // pollLast on an empty list just returns null. A backCount equal to or greater than
            // the stack size leaves it empty, and the following getLast throws
            // NoSuchElementException, so backCount must be smaller than the size. The switch
            // passes noAdd and remove as true, so the page being left is destroyed rather than
            // detached.
            backStack.pollLast();
        }
        //ここでいう戻る移動
        switchToFragment(backStack.getLast(), enterAnimation, exitAnimation, true, true);
    }

    /**
     * ユーザーページ・記事詳細の画面は飛ばして、それより前の画面に戻る
     * @param enterAnimation
     * @param exitAnimation
     */
    public void backToPrevForBlock(int enterAnimation, int exitAnimation) {
        // Capping the pops at size minus one always keeps the root, even when every entry is a
        // skipped kind. Example: [Top, List, UserPage, Article] pops Article and UserPage, stops
        // at List, and shows List.
        int backCount = backStack.size() - 1;
        for (int i = 0; i < backCount; i++) {
            // Two UserPageFragmentProvider classes from different packages are both checked.
            if (backStack.getLast() instanceof UserPageFragmentProvider
                    || backStack.getLast() instanceof com.galratix.idol.fragment.provider.ranking.UserPageFragmentProvider
                    || backStack.getLast() instanceof ArticleDetailTopFragmentProvider) {
                // Only the top entry is popped. Its fragment stays in the manager until
                // switchToFragment removes the fragment found in the container.
                backStack.pollLast();
            } else {
                break;
            }
        }
        //ここでいう戻る移動
        switchToFragment(backStack.getLast(), enterAnimation, exitAnimation, true, true);
    }


    /**
     * backstackを削除してリセット
     */
    public void backToClearTop() {
        backToClearTop(0, 0);
    }

    public void backToClearTop(int enterAnimation, int exitAnimation) {
        // A null provider is passed, so the root entry is kept and re-attached.
        switchToRootFragment(enterAnimation, exitAnimation);
    }

    public void onDestroy(int backButtonFlg) {
        // Only flag 0 tears down the pages and nulls the stack; any other value leaves the stack
        // as it is. commitNowAllowingStateLoss runs the removal at once, even after state has been
        // saved. After flag 0, getBackStackSize throws because the stack is null.
        if (backButtonFlg == 0) {
            // フラグが0の場合はbackstackをリセットする
            FragmentTransaction t = fm.beginTransaction();
            while (backStack.size() > 0) {
                Fragment stackTop = fm.findFragmentByTag(backStack.getLast().getTag());
                if (stackTop != null) {
                    t.remove(stackTop);
                }
                backStack.pollLast();
            }
            t.commitNowAllowingStateLoss();
            backStack.clear();
            backStack = null;
        }

        // fm and bus are cleared whatever the flag, so the controller cannot be reused after this
        // call.
        onPageSwitchListener = null;

        fm = null;
        bus = null;
    }

    public Fragment getActiveFragment() {
        return fm.findFragmentById(containerId);
    }

    public String getActiveFragmentTag() {
        // Throws NullPointerException when the container holds no fragment.
        return fm.findFragmentById(containerId).getTag();
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release of the back key is handled, and only when a previous page exists.
        // Returning false leaves the event to the caller's own handling.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //バックボタン
            if (this.getBackStackSize() > 1) {
                //呼び出し元に戻る
                backToPrev(R.anim.from_left_to_center, R.anim.from_center_to_right);
                return true;
            }
        }
        return false;
    }

    /**
     * バックスタックのサイズ
     */
    public int getBackStackSize() {
        return backStack.size();
    }

    public List<Fragment> getFragments() {
        return fm.getFragments();
    }

    /**
     * 画面遷移が終わることにコール
     */
    public interface OnPageSwitchListener {

        /**
         * ページ遷移されらった後
         * @param provider
         */
        void onPageSwitched(FragmentProvider provider);
    }

    /**
     * Optional. Cleared in onDestroy.
     */
    private OnPageSwitchListener onPageSwitchListener;

    public void setOnPageSwitchListener(OnPageSwitchListener onPageSwitchListener) {
        this.onPageSwitchListener = onPageSwitchListener;
    }
}
