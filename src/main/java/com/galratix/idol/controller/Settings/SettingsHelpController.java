/*
 * Builds a two-row help menu and opens a screen for the tapped row. onPostBindingView fills a
 * SettingsViewAdapter with the FAQ and Print titles and attaches it to the bound list. onItemClick
 * maps the row position back to an activity, so the order of the add calls must match the switch
 * cases.
 */
package com.galratix.idol.controller.Settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.galratix.idol.R;
import com.galratix.idol.activity.FaqActivity;
import com.galratix.idol.activity.PrintActivity;
import com.galratix.idol.controller.AbstractController;
import com.galratix.idol.view.list.SettingsViewAdapter;
import com.google.inject.Inject;

public class SettingsHelpController extends AbstractController {

    @BindView(R.id.list)
    ListView listCategories;
    @Inject
    private Activity activity;
    private SettingsViewAdapter settingsViewAdapter;

    @Override
    protected void onPostBindingView() {
        this.settingsViewAdapter = new SettingsViewAdapter(activity);

        // Faq
        settingsViewAdapter.add(
            new SettingsViewAdapter.ItemCategorys(
                this.activity.getString(R.string.header_title_Faq), false));
        // Print
        settingsViewAdapter.add(
            new SettingsViewAdapter.ItemCategorys(
                this.activity.getString(R.string.header_title_Print), false));

        // The list stays empty until this adapter is set, and listCategories must already be bound
        // or this call throws a NullPointerException.
        this.listCategories.setAdapter(this.settingsViewAdapter);
    }

    @OnItemClick(R.id.list)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position is the row index in add order: 0 is FAQ and 1 is Print. Any other index matches
        // no case and does nothing.
        switch(position) {
        	// Faq
            case 0: {
                this.activity.startActivity(new Intent(this.activity, FaqActivity.class));
                // The new screen enters with the from_right_to_center animation, the same
                // transition the other settings screens here use.
                this.activity.overridePendingTransition(R.anim.from_right_to_center, R.anim.do_nothing);
                break;
            }
        	// Print
            case 1: {
                this.activity.startActivity(new Intent(this.activity, PrintActivity.class));
                this.activity.overridePendingTransition(R.anim.from_right_to_center, R.anim.do_nothing);
                break;
            }
        }
    }

    /**
     * Nothing to release, since this controller holds no subscription or listener of its own.
     */
    @Override
    protected void onPreUnbindingView() {

    }
}
