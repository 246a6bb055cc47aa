/*
 * Dialog that offers each key event to one optional listener before normal dispatch. If the
 * listener returns true, the event is consumed and the Dialog's own key handling never runs.
 * Setting a listener replaces the previous one, and null restores plain Dialog behaviour.
 */
package com.galratix.idol.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class KeyInterceptableDialog extends Dialog {

    private OnDispatchKeyEventListener onDispatchKeyEventListener;

    public KeyInterceptableDialog(Context context) {
        super(context);
    }

    public KeyInterceptableDialog(Context context, int theme) {
        super(context, theme);
    }

    protected KeyInterceptableDialog(Context context, boolean cancelable,
                                     DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setOnDispatchKeyEventListener(OnDispatchKeyEventListener onDispatchKeyEventListener) {
        this.onDispatchKeyEventListener = onDispatchKeyEventListener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (onDispatchKeyEventListener != null && onDispatchKeyEventListener.onDispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Implementations return true to swallow the event; false lets the dialog handle it as usual.
     */
    public interface OnDispatchKeyEventListener {
        public boolean onDispatchKeyEvent(KeyEvent event);
    }

}
