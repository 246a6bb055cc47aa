/*
 * Wires SettingHandingOverPointCheckController's fields and click methods to views found under
 * source, and undoes that on unbind. The constructor looks up each view by resource id, failing if
 * one is missing or of the wrong type. It stores the view on the target and keeps its own
 * reference to every clicked view, so unbind can remove the listeners. unbind may run only once.
 */
package com.galratix.idol.controller.Settings;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class SettingHandingOverPointCheckController_ViewBinding<T extends SettingHandingOverPointCheckController> implements Unbinder {

	protected T target;

	private View buttonYellRecoveryView;
	private View buttonBuyPointView;
	private View closeButtonView;

	public SettingHandingOverPointCheckController_ViewBinding(final T target, View source) {
		this.target = target;

		target.charge_point = Utils.findRequiredViewAsType(source, R.id.handing_over_charge_point, "field 'charge_point'", TextView.class);

		View view;
		// The yes button fills buttonYellRecovery and calls onHandingOverClick;
		// DebouncingOnClickListener drops a click that arrives right after one it has just
		// handled.
		view = Utils.findRequiredView(source, R.id.handing_over_point_check_button_yes, "field 'buttonYellRecovery' and method 'onHandingOverClick'");
		target.buttonYellRecovery = Utils.castView(view, R.id.handing_over_point_check_button_yes, "field 'buttonYellRecovery'", Button.class);
		buttonYellRecoveryView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onHandingOverClick();
			}
		});

		// The no button fills buttonBuyPoint and calls onNoClick, which posts the same CloseEvent
		// as the close button.
		view = Utils.findRequiredView(source, R.id.handing_over_point_check_button_no, "field 'buttonBuyPoint' and method 'onNoClick'");
		target.buttonBuyPoint = Utils.castView(view, R.id.handing_over_point_check_button_no, "field 'buttonBuyPoint'", Button.class);
		buttonBuyPointView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onNoClick();
			}
		});

		// The close button has no field on the target; this reference exists only so unbind can
		// remove its listener.
		view = Utils.findRequiredView(source, R.id.handing_over_point_check_close_button, "method 'onCloseClick'");
		closeButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onCloseClick();
			}
		});

	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind finds target already null and throws instead of nulling listeners twice.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.charge_point = null;
		target.buttonYellRecovery = null;
		target.buttonBuyPoint = null;

		buttonYellRecoveryView.setOnClickListener(null);
		buttonYellRecoveryView = null;
		buttonBuyPointView.setOnClickListener(null);
		buttonBuyPointView = null;
		closeButtonView.setOnClickListener(null);
		closeButtonView = null;

		this.target = null;
	}
}
