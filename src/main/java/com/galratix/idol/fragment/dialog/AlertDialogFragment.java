/*
 * Builds an AlertDialog from values kept entirely in its arguments bundle, which the constructor
 * creates, so every setter must run before the dialog is created and the values survive the
 * fragment being recreated. In the normal mode it shows the title, the message and only those
 * buttons whose label is set. A button press posts that button's event, if any, on the Otto bus,
 * and every dismissal posts the dismiss event. In app-close mode it shows just the message,
 * swallows every key, and the back key finishes the host activity.
 */
package com.galratix.idol.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galratix.idol.guice.commons.GuiceInjectedDialogFragment;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

import java.io.Serializable;

/**
 * Acts as the click listener for all three buttons itself; onClick tells them apart by the which
 * value.
 */
public class AlertDialogFragment extends GuiceInjectedDialogFragment implements DialogInterface.OnClickListener {

    @Inject
    private Bus bus;

    public AlertDialogFragment() {
        setArguments(new Bundle());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Holo_Light_Dialog);

        // appCloseMode = trueの場合は強制的にタイトル、処理無しでVIEWを生成する。
        if (isAppCloseMode()) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            TextView view = new TextView(getContext());
            view.setText(getMessage());
            view.setGravity(Gravity.CENTER_HORIZONTAL);
            // Padding values are raw pixels, so the space around the message varies with screen
            // density.
            view.setPadding(48, 48, 48, 48);
            view.setTextColor(Color.BLACK);
            layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            builder.setView(layout);
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the back key has an effect, and it finishes the whole activity rather
                    // than the dialog; returning true for every key also stops the dialog's own
                    // back handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        getActivity().finish();
                    }

                    // キー入力はすべて抑制する
                    return true;
                }
            });
            AlertDialog alertDialog = builder.create();
            // Outside touches do nothing in this mode and there are no buttons, so back is the
            // user's only way out.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            return alertDialog;
        }
        else {
            builder.setTitle(getTitle());
            builder.setMessage(getMessage());
            // A button is added only when its label was set; a button with a label but no event
            // still closes the dialog without posting.
            if (getPositiveString() != null) {
                builder.setPositiveButton(getPositiveString(), this);
            }
            if (getNegativeString() != null) {
                builder.setNegativeButton(getNegativeString(), this);
            }
            if (getNeutralString() != null) {
                builder.setNeutralButton(getNeutralString(), this);
            }
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

                /**
                 * オーバライド
                 * 
                 * @see android.content.DialogInterface.OnKeyListener#onKey(android.content.DialogInterface,
                 *      int, android.view.KeyEvent)
                 */
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning false hands the key to the dialog's default handling, so back
                    // cancels only when cancelable is true; otherwise every key is consumed.
                    if (isCancelable()) {
                        return false;
                    }
                    return true;
                }

            });
            AlertDialog alertDialog = builder.create();
            // Outside touch follows the same flag; since isCancelable defaults to false, a dialog
            // on which setCancelable(true) was never called can only be closed by its buttons.
            alertDialog.setCanceledOnTouchOutside(isCancelable());
            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            return alertDialog;
        }

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Example: a press on the positive button gives which == BUTTON_POSITIVE, so the positive
        // event is posted; a null event posts nothing.
        if (which == AlertDialog.BUTTON_NEGATIVE) {
            Serializable event = getNegativeEvent();
            if (event != null) {
                this.bus.post(event);
            }
        }
        else if (which == AlertDialog.BUTTON_POSITIVE) {
            Serializable event = getPositiveEvent();
            if (event != null) {
                this.bus.post(event);
            }
        }
        else if (which == AlertDialog.BUTTON_NEUTRAL) {
            Serializable event = getNeutralEvent();
            if (event != null) {
                this.bus.post(event);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs however the dialog closes, by button, cancel or dismiss(), so the dismiss event
        // follows any button event posted in onClick.
        super.onDismiss(dialog);
        Serializable event = getDismissEvent();
        if (event != null) {
            this.bus.post(event);
        }
    }

    public Serializable getNegativeEvent() {
        return getArguments().getSerializable("negativeEvent");
    }

    public void setNegativeEvent(Serializable negativeEvent) {
        getArguments().putSerializable("negativeEvent", negativeEvent);
    }

    public Serializable getPositiveEvent() {
        return getArguments().getSerializable("positiveEvent");
    }

    public void setPositiveEvent(Serializable positiveEvent) {
        getArguments().putSerializable("positiveEvent", positiveEvent);
    }

    public Serializable getNeutralEvent() {
        return getArguments().getSerializable("neutralEvent");
    }

    public void setNeutralEvent(Serializable neutralEvent) {
        getArguments().putSerializable("neutralEvent", neutralEvent);
    }

    public void setTitle(String title) {
        getArguments().putString("title", title);
    }

    public String getTitle() {
        return getArguments().getString("title");
    }

    public void setMessage(String message) {
        getArguments().putString("message", message);
    }

    public String getMessage() {
        return getArguments().getString("message");
    }

    public void setPositiveString(String positiveString) {
        getArguments().putString("positiveString", positiveString);
    }

    public String getPositiveString() {
        return getArguments().getString("positiveString");
    }

    public void setNegativeString(String negativeString) {
        getArguments().putString("negativeString", negativeString);
    }

    public String getNegativeString() {
        return getArguments().getString("negativeString");
    }

    public void setNeutralString(String neutralString) {
        getArguments().putString("neutralString", neutralString);
    }

    public String getNeutralString() {
        return getArguments().getString("neutralString");
    }

    public void setPriority(int priority) {
        getArguments().putInt("priority", priority);
    }

    /**
     * Returns 0 when never set.
     */
    public int getPriority() {
        return getArguments().getInt("priority");
    }

    /**
     * Overridden to keep the flag in the arguments, defaulting to false; onCreateDialog reads it
     * for the key listener and the outside-touch rule.
     */
    @Override
    public boolean isCancelable() {
        return getArguments().getBoolean("cancelable", false);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        getArguments().putBoolean("cancelable", cancelable);
    }

    public Serializable getDismissEvent() {
        return getArguments().getSerializable("dismissEvent");
    }

    public void setDismissEvent(Serializable dismissEvent) {
        getArguments().putSerializable("dismissEvent", dismissEvent);
    }

    /**
     * Defaults to false, which selects the normal title-and-buttons layout in onCreateDialog.
     */
    public boolean isAppCloseMode() {
        return getArguments().getBoolean("appCloseMode", false);
    }

    public void setAppCloseMode(boolean appCloseMode) {
        getArguments().putBoolean("appCloseMode", appCloseMode);
    }
}
