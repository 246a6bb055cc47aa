/*
 * Serializable factory that creates a new Fragment and supplies a tag for it.
 */
package jp.co.belsatro.commons.view.pager;

import android.support.v4.app.Fragment;

import java.io.Serializable;

public interface FragmentProvider extends Serializable {

    Fragment newFragment();

    String getTag();
}
