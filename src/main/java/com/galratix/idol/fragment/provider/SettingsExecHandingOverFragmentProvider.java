/*
 * Creates a SettingExecHandingOverFragment through its factory under a fixed tag.
 */
package com.galratix.idol.fragment.provider;

import android.support.v4.app.Fragment;

import com.galratix.idol.fragment.basic.SettingExecHandingOverFragment;

import jp.co.belsatro.commons.view.pager.FragmentProvider;

public class SettingsExecHandingOverFragmentProvider implements FragmentProvider{

	@Override
	public Fragment newFragment() {
		return SettingExecHandingOverFragment.newInstance();
	}

	@Override
	public String getTag() {
		// Every instance reports the same tag, "exec".
		return "exec";
	}

}
