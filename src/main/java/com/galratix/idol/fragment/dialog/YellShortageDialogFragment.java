/*
 * Shows a full-screen, untitled dialog that cannot be cancelled by the back key or an outside
 * touch, and hands its view to two controllers that are linked to each other. The controllers
 * follow the fragment's lifecycle: bound in onCreateDialog, resumed before the fragment registers
 * on the event bus, paused after it unregisters, and unbound in onDestroy. While registered, the
 * fragment reacts to bus events by closing, opening the point purchase screen, or showing an error
 * or a toast. The isShowing flag is kept across recreation through the saved instance state.
 */
package com.galratix.idol.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.galratix.idol.R;
import com.galratix.idol.activity.PurchasePointActivity;
import com.galratix.idol.controller.YellShortageController;
import com.galratix.idol.controller.YellShortageRewardController;
import com.galratix.idol.event.BuyPointEvent;
import com.galratix.idol.event.CloseEvent;
import com.galratix.idol.event.ExchangeDiaCompleteEvent;
import com.galratix.idol.event.FailEvent;
import com.galratix.idol.event.YellShortageCloseEvent;
import com.galratix.idol.guice.commons.GuiceInjectedDialogFragment;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class YellShortageDialogFragment extends GuiceInjectedDialogFragment {

    /**
     * Key for saving isShowing in the instance state, so a recreated dialog still knows it was on
     * screen.
     */
    private static final String BUNDLE_KEY_IS_SHOWING = "is_showing";
    @Inject private Bus bus;
    @Inject private YellShortageController yellShortageController;
    @Inject private YellShortageRewardController yellShortageRewardController;

    /**
     * Set to true by show(), cleared by onDismiss and onDestroy.
     */
    private boolean isShowing = false;

    public YellShortageDialogFragment() {
        super();
        // An empty arguments Bundle is created up front so getContMemberId and setContMemberId can
        // call getArguments() without a null check.
        setArguments(new Bundle());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(BUNDLE_KEY_IS_SHOWING, isShowing);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The member id is read from the arguments here, so setContMemberId must be called before
        // the dialog resumes; if it was never set, Bundle.getInt returns 0.
        yellShortageRewardController.onResume(getContMemberId());
        yellShortageController.onResume();
        // Registering after the controllers resume, and unregistering before they pause in
        // onPause, means the event handlers only run while both controllers are active.
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
        yellShortageRewardController.onPause();
        yellShortageController.onPause();

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores the flag from before recreation; without saved state it keeps its default
            // of false.
            isShowing = savedInstanceState.getBoolean(BUNDLE_KEY_IS_SHOWING, false);
        }

        // Because the flag and the mask are the same value, setFlags turns FLAG_FULLSCREEN on.
        final int fullScreenFlags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        Dialog dialog = new Dialog(getActivity());
        // requestFeature has to be called before setContentView, because Android rejects feature
        // requests once content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, fullScreenFlags);
        dialog.setContentView(R.layout.dialog_yell_shortage);
        // 表示枠を削除
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        //ダイアログの背景タッチしてもダイアログが消えないようにする
        setCancelable(false);

        // The decor view is read after setContentView, so it already contains the inflated layout
        // that the controllers bind to.
        View root = dialog.getWindow().getDecorView();

        // Each controller gets a reference to the other before binding, so either one can call the
        // other once it is attached to the views.
        yellShortageRewardController.setYellShortageController(yellShortageController);
        yellShortageRewardController.bind(root);
        yellShortageController.setYellShortageRewardController(yellShortageRewardController);
        yellShortageController.bind(root);
        return dialog;
    }

    public void updateDialogViews() {
        // Does nothing if the controller field has not been set yet.
        if (yellShortageController != null) {
            yellShortageController.updateViews();
        }
    }

    public boolean isShowing() {
        return isShowing;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // The flag is set after super.show has queued the fragment transaction.
        isShowing = true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears the flag and posts YellShortageCloseEvent before the controllers hear of the
        // dismissal and before the base class finishes it.
        isShowing = false;
        bus.post(new YellShortageCloseEvent());
        yellShortageRewardController.onDismiss();
        yellShortageController.onDismiss();
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        isShowing = false;
        // Unbinds the views that both controllers bound in onCreateDialog.
        yellShortageRewardController.unbind();
        yellShortageController.unbind();
        super.onDestroy();
    }

    public int getContMemberId() {
        // Stored in the arguments Bundle, which outlives fragment recreation, rather than in a
        // field.
        return this.getArguments().getInt("cont_member_id");
    }

    public void setContMemberId(int contMemberId) {
        getArguments().putInt("cont_member_id", contMemberId);
    }

    @Subscribe
    public void onCloseEvent(CloseEvent event) {
        dismiss();
    }

    @Subscribe
    public void onBuyPointEvent(BuyPointEvent event) {
        // FLAG_ACTIVITY_SINGLE_TOP reuses a PurchasePointActivity that is already at the top
        // instead of stacking a second one; the transition then slides the new screen in from the
        // right while the current one stays still.
        Intent intent = new Intent(getActivity(), PurchasePointActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startActivity(intent);
        getActivity().overridePendingTransition(R.anim.from_right_to_center, R.anim.do_nothing);
    }

    @Subscribe
    public void onFailEvent(FailEvent event) {
        //エラーメッセージをダイアログに表示
        //ダイアログ終了
        dismiss();
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setMessage(event.getMessage());
        dialog.setPositiveString(getString(R.string.dialog_close));
        dialog.show(getActivity().getSupportFragmentManager(), "dialog");
    }

    @Subscribe
    public void onExchangeDiaCompleteEvent(ExchangeDiaCompleteEvent event) {
        // Shows the confirmation toast first, then closes the dialog.
        Toast.makeText(getActivity(),getString(R.string.shortage_toast_exchange),Toast.LENGTH_SHORT).show();
        dismiss();
    }
}
