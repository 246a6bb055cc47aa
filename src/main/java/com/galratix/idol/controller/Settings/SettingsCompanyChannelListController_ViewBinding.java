/*
 * Binds the R.id.list view to listCategories and forwards every item click to onItemClick with the
 * same four arguments. unbind clears the field and the listener, and throws if called a second
 * time.
 */
package com.galratix.idol.controller.Settings;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class SettingsCompanyChannelListController_ViewBinding<T extends SettingsCompanyChannelListController> implements Unbinder {

	protected T target;

	private View listView;

	public SettingsCompanyChannelListController_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.list, "field 'listCategories' and method 'onItemClick'");
		target.listCategories = Utils.castView(view, R.id.list, "field 'listCategories'", ListView.class);
		listView = view;
		((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
				target.onItemClick(p0, p1, p2, p3);
			}
		});

	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.listCategories = null;

		((AdapterView<?>) listView).setOnItemClickListener(null);
		listView = null;

		this.target = null;
	}
}
