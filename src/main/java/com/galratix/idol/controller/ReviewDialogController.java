/*
 * Turns taps on the review survey dialog's yes, no, later and close buttons into one bus event
 * each, for whichever screen handles the answer.
 */
package com.galratix.idol.controller;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageButton;

import com.galratix.idol.event.ReviewCloseEvent;
import com.galratix.idol.event.ReviewLaterEvent;
import com.galratix.idol.event.ReviewNoEvent;
import com.galratix.idol.event.ReviewYesEvent;
import com.galratix.idol.subscription.SubscriptionController;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

/**
 * レビューアンケートダイアログに機能を提供する Controller クラス。
 * <p/>
 * Controllerとは、 bind()メソッドでViewをバインドし、 unbind()でバインドを解除することで、
 * 対応するViewとのライフサイクルをともにするものです。
 */
public class ReviewDialogController extends AbstractController {

    ImageButton button_close;
    Button button_yes, button_no, button_later;

    @Inject
    Context context;

    @Inject
    Bus bus;

    @Inject
    private SubscriptionController subscriptionController;

    @Override
    protected void onPostBindingView() {
    }

    @Override
    protected void onPreUnbindingView() {
    }

    /**
     * Pauses the injected subscription controller; no progress indicator is involved here.
     */
    public void onPause() {
        subscriptionController.pause();
    }

    void onYesClick() {
        bus.post(new ReviewYesEvent());
    }

    void onNoClick() {
        bus.post(new ReviewNoEvent());
    }

    void onLaterClick() {
        bus.post(new ReviewLaterEvent());
    }

    void onCloseClick(){
        bus.post(new ReviewCloseEvent());
    }

    /**
     * register() and unregister() add and remove this controller as a bus subscriber and must be
     * called in pairs. Otto's unregister throws IllegalArgumentException for an object that is not
     * registered.
     */
    public void register() {
        bus.register(this);
    }

    public void unregister() {
        bus.unregister(this);
    }

}
