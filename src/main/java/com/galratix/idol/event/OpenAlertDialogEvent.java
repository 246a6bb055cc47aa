/*
 * Mutable description of an alert dialog, filled through setters by the poster. The button events
 * are typed as Serializable, so the whole request, including what to post back on each button, can
 * be serialized with the event. Priority starts at 0, and cancelable starts true unless set false.
 */
package com.galratix.idol.event;

import java.io.Serializable;

/**
 * アラートダイアログを開くイベント。
 * The events are posted when the matching button is pressed. A dialog of higher or equal priority
 * replaces the one shown; cancelable defaults to true.
 */
public class OpenAlertDialogEvent implements Serializable {

    private String title;
    private String message;
    private String positiveString;
    private String negativeString;
    /**
     * Event posted when the positive button is pressed; it must be Serializable so it travels with
     * this request.
     */
    private Serializable positiveEvent;
    /**
     * Event posted when the negative button is pressed, held on the same terms as the positive
     * one.
     */
    private Serializable negativeEvent;
    /**
     * Compared with the priority of the dialog already shown; unset, it is 0.
     */
    private int priority;
    /**
     * Starts true, so a dialog can be dismissed without a button unless a poster sets this to
     * false.
     */
    private boolean cancelable = true;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPositiveString() {
        return positiveString;
    }

    public void setPositiveString(String positiveString) {
        this.positiveString = positiveString;
    }

    public String getNegativeString() {
        return negativeString;
    }

    public void setNegativeString(String negativeString) {
        this.negativeString = negativeString;
    }

    public Serializable getPositiveEvent() {
        return positiveEvent;
    }

    public void setPositiveEvent(Serializable positiveEvent) {
        this.positiveEvent = positiveEvent;
    }

    public Serializable getNegativeEvent() {
        return negativeEvent;
    }

    public void setNegativeEvent(Serializable negativeEvent) {
        this.negativeEvent = negativeEvent;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }
}
