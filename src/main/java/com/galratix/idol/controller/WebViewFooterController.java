/*
 * Wires the footer buttons of a web view screen to a WebController. The back, forward and reload
 * buttons call that controller directly. The external-browser button first shows a confirmation
 * dialog whose positive button carries an OpenExternalBrowserEvent. Between onResume and onPause
 * the controller is registered on the Otto bus, where it turns that event into an external-browser
 * call and a WebViewReloadEvent into a refresh of the back and forward buttons' enabled state.
 * setWebView has to be called before any click or bus event, because every handler dereferences
 * webController.
 */
package com.galratix.idol.controller;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;

import com.galratix.idol.R;
import com.galratix.idol.event.CancelEvent;
import com.galratix.idol.event.OpenExternalBrowserEvent;
import com.galratix.idol.event.WebViewReloadEvent;
import com.galratix.idol.fragment.dialog.AlertDialogFragment;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class WebViewFooterController extends AbstractController {
    @Inject
    private Bus bus;
    @Inject
    FragmentActivity activity;

    /**
     * Set only through setWebView and null until then.
     */
    private WebController webController;

    /**
     * Filled in from the button_web_* and button_external_browser ids by
     * WebViewFooterController_ViewBinding, and set back to null by its unbind.
     */
    ImageButton btnWebBack;

    ImageButton btnWebForward;

    ImageButton btnWebReload;

    ImageButton btnExternalBrowser;

    @Override
    protected void onPostBindingView() {
        btnWebBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webController.goBack();
            }
        });

        btnWebForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webController.goForward();
            }
        });

        btnWebReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webController.reload();
            }
        });

        btnExternalBrowser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogFragment dialog = new AlertDialogFragment();
                dialog.setMessage(activity.getString(R.string.webview_external_browser_message));
                dialog.setPositiveString(activity.getString(R.string.dialog_ok_btn));
                dialog.setNegativeString(activity.getString(R.string.dialog_cancel_btn));
                // The positive button is paired with the event that onOpenExternalBrowserEvent
                // subscribes to. The negative button's CancelEvent has no subscriber in this
                // class.
                dialog.setPositiveEvent(new OpenExternalBrowserEvent());
                dialog.setNegativeEvent(new CancelEvent());
                dialog.show(activity.getSupportFragmentManager(), "dialog");
            }
        });
    }

    @Override
    protected void onPreUnbindingView() {

    }


    /**
     * Pairing this with the unregister in onPause means bus events reach this controller only
     * while it is resumed.
     */
    public void onResume(){
        bus.register(this);
    }

    public void onPause(){
        bus.unregister(this);
    }

    public void setWebView(WebController webController){
        this.webController = webController;
    }

    @Subscribe
    public void onOpenExternalBrowserEvent(OpenExternalBrowserEvent event){
        webController.externalBrowser();
    }
    @Subscribe
    public void onWebViewReloadEvent(WebViewReloadEvent event){
        updateNavigationStatus();
    }
    private void updateNavigationStatus(){
        // Each button is enabled only when the web view has history in that direction. For
        // example, on the first loaded page the back button stays disabled.
        btnWebBack.setEnabled(webController.webView.canGoBack());
        btnWebForward.setEnabled(webController.webView.canGoForward());
    }
}
