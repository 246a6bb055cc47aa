/*
 * Shows a full-screen, transparent, non-cancelable dialog whose content view is handed to the
 * injected controller, and forwards resume and pause to that controller. While resumed it listens
 * on the Otto bus. A close event dismisses it. A registration-complete event either opens the
 * member description dialog or dismisses this one and posts a CloseEvent.
 */
package com.galratix.idol.fragment.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.galratix.idol.R;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.controller.ExecHandingOverController;
import com.galratix.idol.event.CloseEvent;
import com.galratix.idol.event.ExecHandingOverCloseEvent;
import com.galratix.idol.event.ExecHandingOverFailEvent;
import com.galratix.idol.event.RegisterCompleteEvent;
import com.galratix.idol.guice.commons.GuiceInjectedDialogFragment;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.util.RegistLoginUtil;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class ExecHandingOverDialogFragment extends GuiceInjectedDialogFragment {

    @Inject
    private Bus bus;
    @Inject
    ExecHandingOverController execHandingOverController;

    @Inject
    private AppInfoStore appInfoStore;

    public ExecHandingOverDialogFragment() {
        setArguments(new Bundle());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_exec_handing_over);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Cancelling is disabled for outside touches and for back, so the dialog closes only
        // through dismiss calls such as the bus handlers below.
        dialog.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        // Binds to the decor view so the controller sees the whole content layout; unbind runs in
        // onDestroy before super.
        execHandingOverController.bind(dialog.getWindow().getDecorView());

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is tied to resume and pause, so events posted while the dialog is paused
        // are not received here.
        this.bus.register(this);
        execHandingOverController.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.bus.unregister(this);
        execHandingOverController.onPause();
    }

    @Override
    public void onDestroy() {
        execHandingOverController.unbind();
        super.onDestroy();
    }

    @Subscribe
    public void onExecHandingOverCloseEvent(ExecHandingOverCloseEvent event) {
        this.dismiss();
    }

    @Subscribe
    public void onExecHandingOverFailEvent(ExecHandingOverFailEvent event) {
    }

    @Subscribe
    public void onRegisterCompleteEvent(RegisterCompleteEvent event) {
        GetAppInfoResult appInfoResult = this.appInfoStore.fetch();
        // When isNext is true, the member description dialog opens on top and this one stays
        // shown. Otherwise this dialog closes and a CloseEvent(false) goes out, which dialogs such
        // as LevelUpDialogFragment answer by dismissing themselves while resumed.
        if (RegistLoginUtil.isNext(getActivity(), appInfoResult)) {
            MemberDescDialogFragment memberDescDialogFragment = new MemberDescDialogFragment();
            memberDescDialogFragment.setType(MemberDescDialogFragment.TYPE_MEMBER_BONUS_INFO_AGREEMENT);
            memberDescDialogFragment.show(getActivity().getSupportFragmentManager(), "dialog");
        } else {
            this.dismiss();
            this.bus.post(new CloseEvent(false));
        }
    }

}
