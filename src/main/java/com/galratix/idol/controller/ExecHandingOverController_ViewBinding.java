/*
 * Connects the email and password fields and the exec button of the handover layout to an
 * ExecHandingOverController. It routes exec-button clicks to onRegisterClick and close-button
 * clicks to onCloseClick. unbind nulls the bound fields, detaches both listeners and drops the
 * target, and it may be called only once.
 */
package com.galratix.idol.controller;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class ExecHandingOverController_ViewBinding<T extends ExecHandingOverController> implements Unbinder {
    protected T target;

    /**
     * Both clickable views are kept here so unbind can remove their listeners; the close button
     * has no field on the controller.
     */
    private View execButtonView;
    private View buttonCloseView;

    // コンストラクタ
    public ExecHandingOverController_ViewBinding( final T target, View view ) {
        this.target = target;

        target.email = Utils.findRequiredViewAsType( view, R.id.exec_edit_email, "field 'email'", EditText.class );
        target.password = Utils.findRequiredViewAsType( view, R.id.exec_edit_password, "field 'password'", EditText.class );
        // A single lookup serves the buttonExec field and the click handler, so the error text
        // names both uses.
        View execView = Utils.findRequiredView( view, R.id.exec_button, "field 'buttonExec' and method 'onRegisterClick'" );
        target.buttonExec = Utils.castView( execView, R.id.exec_button, "field 'buttonExec'", Button.class );

        execButtonView = execView;
        execView.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick( View p0) {
                target.onRegisterClick();
            }
        } );

        // The close button only gets a debounced click handler and is never stored on the
        // controller.
        buttonCloseView = Utils.findRequiredView(view, R.id.exec_button_close, "method 'onCloseClick'" );
        buttonCloseView.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick( View p0) {
                target.onCloseClick();
            }
        } );
    }

    @Override
    public void unbind() {

        T target = this.target;

        // A second unbind throws, because the target was cleared by the first one.
        if ( target == null ) {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        else {
            target.email = null;
            target.password = null;
            target.buttonExec = null;

            execButtonView.setOnClickListener(null);
            execButtonView = null;

            buttonCloseView.setOnClickListener(null);
            buttonCloseView = null;

            this.target = null;
        }
    }
}
