/*
 * Shows a full-screen dialog whose bottom menu holds one button per Action given to newInstance.
 * The list travels in the arguments bundle, is read back in onCreate and turned into buttons in
 * onViewCreated. Tapping a button posts that action's event on the injected Otto bus and dismisses
 * the dialog. Tapping anywhere else on the root view only dismisses it.
 */
package com.galratix.idol.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import butterknife.ButterKnife;

import com.galratix.idol.R;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 画面下部用のメニュー(アクションメニュー) を持つフラグメント
 * 
 */

public class ActionMenuDialogFragment extends FullScreenDialogFragment {

    /**
     * Bundle key for the serialized action list; newInstance writes it and onCreate reads it back.
     */
    public static final String ARGUMENT_KEY_ACTIONS = "actions";

    @Inject
    private Bus bus;

    /**
     * Filled in onCreate and read in onViewCreated, which the fragment lifecycle runs later.
     */
    private ArrayList<Action> actions;

    /**
     * 引数付きフラグメントの生成
     */
    public static ActionMenuDialogFragment newInstance(ArrayList<Action> actions) {

        // The actions go into the arguments bundle so they are present again when the system
        // recreates the fragment; onCreate expects this entry to exist.
        ActionMenuDialogFragment fragment = new ActionMenuDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGUMENT_KEY_ACTIONS, actions);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * オーバライド
     * 
     * @see FullScreenDialogFragment#onCreateDialog(android.os.Bundle)
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        LayoutParams params = dialog.getWindow().getAttributes();
        // Only the window animation changes, to the slide-in style; everything else comes from
        // FullScreenDialogFragment.
        params.windowAnimations = R.style.SlideinDialogAnimation;
        return dialog;
    }

    /**
     * オーバライド
     * 
     * @see FullScreenDialogFragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.actions = (ArrayList<Action>) getArguments().getSerializable(ARGUMENT_KEY_ACTIONS);
    }

    /**
     * オーバライド
     * 
     * @see FullScreenDialogFragment#onCreateView(android.view.LayoutInflater,
     *      android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dialog_action_menu, null);

        return v;
    }

    /**
     * オーバライド
     * 
     * @see FullScreenDialogFragment#onViewCreated(android.view.View,
     *      android.os.Bundle)
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ViewGroup layoutActions = ButterKnife.findById(view, R.id.layout_actions);

        for (int i = 0; i < this.actions.size(); i++) {
            final Action action = this.actions.get(i);
            View itemView = View.inflate(getActivity(), R.layout.view_action_menu_item, null);
            Button button = ButterKnife.findById(itemView, R.id.button_item);
            button.setText(action.label);
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The Action's event object is posted as is, so bus subscribers receive it by
                    // its runtime type; the dialog closes right after.
                    ActionMenuDialogFragment.this.bus.post(action.event);
                    ActionMenuDialogFragment.this.dismiss();
                }
            });

            // Background depends on position: with three actions the buttons get top, middle,
            // bottom. The first check wins, so a single action gets the top background and never
            // the bottom one, and two actions get top and bottom.
            if (i == 0) {
                button.setBackgroundResource(R.drawable.selector_bg_bottom_selector_top);

            }
            else if (i == this.actions.size() - 1) {
                button.setBackgroundResource(R.drawable.selector_bg_bottom_selector_bottom);
            }
            else {
                button.setBackgroundResource(R.drawable.selector_bg_bottom_selector_middle);
            }
            layoutActions.addView(itemView);

        }

        // Clicks on the root view outside the buttons close the menu without posting any event.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActionMenuDialogFragment.this.dismiss();
            }
        });
    }

    /**
     * アクションを表すクラス
     */
    public static class Action implements Serializable {

        private String label;

        /**
         * Posted on the bus when this action's button is tapped; it must be Serializable because
         * the whole Action list is stored in the arguments bundle.
         */
        private Serializable event;

        public Action(String label, Serializable event) {
            super();
            this.label = label;
            this.event = event;
        }

    }

}
