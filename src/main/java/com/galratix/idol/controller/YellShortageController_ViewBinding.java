/*
 * Connects the shortage controller to its layout: it looks up the views by resource id, stores
 * them in the controller's fields, and wires the close, recovery and purchase buttons to the
 * controller's click methods. Each listener is a DebouncingOnClickListener, so a rapid double tap
 * runs the handler once. unbind reverses all of this and may be called only once.
 */
package com.galratix.idol.controller;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class YellShortageController_ViewBinding<T extends YellShortageController> implements Unbinder {
    /**
     * Controller that receives the views and clicks; it is set to null by unbind, which marks the
     * binding as cleared.
     */
    protected T target;

    /**
     * Click targets are kept only so unbind can remove their listeners; the close button has no
     * matching field on the controller.
     */
    private View buttonCloseView;
    private View buttonYellRecoveryView;
    private View buttonBuyPointView;

    public YellShortageController_ViewBinding(final T target, View source) {
        this.target = target;

        // A missing view or a view of the wrong type throws, and the quoted text names the field
        // in that error.
        target.possessionPoint = Utils.findRequiredViewAsType(source, R.id.shortage_possession_point, "field 'possessionPoint'", TextView.class);
        target.possessionPoint2 = Utils.findRequiredViewAsType(source, R.id.shortage_possession_point2, "field 'possessionPoint2'", TextView.class);
        target.yellLevel = Utils.findRequiredViewAsType(source, R.id.shortage_love_level_value, "field 'yellLevel'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.shortage_button_yell_recovery, "field 'buttonYellRecovery' and method 'onYellRecoveryClick'");
        target.buttonYellRecovery = Utils.castView(view, R.id.shortage_button_yell_recovery, "field 'buttonYellRecovery'", Button.class);
        buttonYellRecoveryView = view;
        // Ignores further clicks until the main thread re-enables it, so a quick second tap does
        // not open a second confirm dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onYellRecoveryClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.shortage_button_buy_point, "field 'buttonBuyPoint' and method 'onBuyPointClick'");
        target.buttonBuyPoint = Utils.castView(view, R.id.shortage_button_buy_point, "field 'buttonBuyPoint'", Button.class);
        buttonBuyPointView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyPointClick();
            }
        });
        target.shortageMessagesArea = Utils.findRequiredViewAsType(source, R.id.shortage_messages_area, "field 'shortageMessagesArea'", LinearLayout.class);
        // Only the click method is bound here; the controller never holds this button.
        view = Utils.findRequiredView(source, R.id.shortage_button_close, "method 'onCloseClick'");
        buttonCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws instead of quietly doing nothing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.possessionPoint = null;
        target.possessionPoint2 = null;
        target.yellLevel = null;
        target.buttonYellRecovery = null;
        target.buttonBuyPoint = null;
        target.shortageMessagesArea = null;

        // Removing the listeners drops their references to the controller, so the views no longer
        // keep it reachable.
        buttonYellRecoveryView.setOnClickListener(null);
        buttonYellRecoveryView = null;
        buttonBuyPointView.setOnClickListener(null);
        buttonBuyPointView = null;
        buttonCloseView.setOnClickListener(null);
        buttonCloseView = null;

        this.target = null;
    }
}
