/*
 * Fills the controller's fifteen view fields from a source view and gives six of those views click
 * listeners that each forward to the matching controller method; unbind reverses both. The
 * constructor must run before any controller method uses these fields, and after unbind they are
 * all null.
 */
package com.galratix.idol.controller;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class FloatingActionButtonController_ViewBinding<T extends FloatingActionButtonController> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Click views are held here apart from the target fields, so unbind can still detach their
   * listeners after those fields are nulled.
   */
  private View fabAddClick;

  private View fabContributeClick;

  private View fabPointClick;

  private View fabSettingsClick;

  private View fabWebClick;

  private View fabBackgroundClick;

  public FloatingActionButtonController_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws IllegalStateException naming the field, so a
    // layout lacking any of these views fails here instead of later.
    target.fabLayout = Utils.findRequiredViewAsType(source, R.id.fab_layout, "field 'fabLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fab_add, "field 'fabAdd' and method 'onClickFabAdd'");
    target.fabAdd = Utils.castView(view, R.id.fab_add, "field 'fabAdd'", FloatingActionButton.class);
    fabAddClick = view;
    // The debouncing listener drops further clicks until a re-enable it posts to the main thread
    // has run, so a fast double tap calls onClickFabAdd once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFabAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_contribute, "field 'fabContribute' and method 'OnClickFabContribute'");
    target.fabContribute = Utils.castView(view, R.id.fab_contribute, "field 'fabContribute'", FloatingActionButton.class);
    fabContributeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickFabContribute();
      }
    });
    target.fabContributeLayout = Utils.findRequiredViewAsType(source, R.id.fab_contribute_layout, "field 'fabContributeLayout'", LinearLayout.class);
    target.fabContributeText = Utils.findRequiredViewAsType(source, R.id.fab_contribute_text, "field 'fabContributeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fab_point, "field 'fabPoint' and method 'OnClickFabPoint'");
    target.fabPoint = Utils.castView(view, R.id.fab_point, "field 'fabPoint'", FloatingActionButton.class);
    fabPointClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickFabPoint();
      }
    });
    target.fabPointLayout = Utils.findRequiredViewAsType(source, R.id.fab_point_layout, "field 'fabPointLayout'", LinearLayout.class);
    target.fabPointText = Utils.findRequiredViewAsType(source, R.id.fab_point_text, "field 'fabPointText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fab_settings, "field 'fabSettings' and method 'OnClickFabSettings'");
    target.fabSettings = Utils.castView(view, R.id.fab_settings, "field 'fabSettings'", FloatingActionButton.class);
    fabSettingsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickFabSettings();
      }
    });
    target.fabSettingsLayout = Utils.findRequiredViewAsType(source, R.id.fab_settings_layout, "field 'fabSettingsLayout'", LinearLayout.class);
    target.fabSettingsText = Utils.findRequiredViewAsType(source, R.id.fab_settings_text, "field 'fabSettingsText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fab_web, "field 'fabWeb' and method 'OnClickFabWeb'");
    target.fabWeb = Utils.castView(view, R.id.fab_web, "field 'fabWeb'", FloatingActionButton.class);
    fabWebClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickFabWeb();
      }
    });
    target.fabWebLayout = Utils.findRequiredViewAsType(source, R.id.fab_web_layout, "field 'fabWebLayout'", LinearLayout.class);
    target.fabWebText = Utils.findRequiredViewAsType(source, R.id.fab_web_text, "field 'fabWebText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fab_background, "field 'fabBackGround' and method 'onClickFabBackground'");
    // Assigned with no cast because the field is a plain View.
    target.fabBackGround = view;
    fabBackgroundClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFabBackground();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; this.target is cleared last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fabLayout = null;
    target.fabAdd = null;
    target.fabContribute = null;
    target.fabContributeLayout = null;
    target.fabContributeText = null;
    target.fabPoint = null;
    target.fabPointLayout = null;
    target.fabPointText = null;
    target.fabSettings = null;
    target.fabSettingsLayout = null;
    target.fabSettingsText = null;
    target.fabWeb = null;
    target.fabWebLayout = null;
    target.fabWebText = null;
    target.fabBackGround = null;

    // Removing the listeners stops the views from reaching the target through the anonymous
    // listeners, which hold it as a final variable.
    fabAddClick.setOnClickListener(null);
    fabAddClick = null;
    fabContributeClick.setOnClickListener(null);
    fabContributeClick = null;
    fabPointClick.setOnClickListener(null);
    fabPointClick = null;
    fabSettingsClick.setOnClickListener(null);
    fabSettingsClick = null;
    fabWebClick.setOnClickListener(null);
    fabWebClick = null;
    fabBackgroundClick.setOnClickListener(null);
    fabBackgroundClick = null;

    // Clearing target marks the binding as unbound for the guard above.
    this.target = null;
  }
}
