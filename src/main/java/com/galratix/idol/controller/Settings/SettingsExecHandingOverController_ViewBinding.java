/*
 * Binds SettingsExecHandingOverController's two EditText fields to the mail address and password
 * views under source, throwing if either is missing or not an EditText. It sets no listeners,
 * since the controller attaches its own text watchers. unbind nulls both fields and throws on a
 * second call.
 */
package com.galratix.idol.controller.Settings;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class SettingsExecHandingOverController_ViewBinding<T extends SettingsExecHandingOverController> implements Unbinder {

	protected T target;

	public SettingsExecHandingOverController_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.setting_exec_handing_over_mailaddress, "field 'email'");
		target.email = Utils.castView(view, R.id.setting_exec_handing_over_mailaddress, "field 'email'", EditText.class);

		view = Utils.findRequiredView(source, R.id.setting_exec_handing_over_password, "field 'password'");
		target.password = Utils.castView(view, R.id.setting_exec_handing_over_password, "field 'password'", EditText.class);

	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.email = null;
		target.password = null;

		this.target = null;
	}
}
