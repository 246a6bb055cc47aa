/*
 * Binds a ProfileLinkController to its title and URL edit fields and its delete label, forwarding
 * debounced taps on the delete label to onDelete. unbind clears those three fields, detaches the
 * click listener through the saved view and clears target, after which another unbind throws.
 */
package com.galratix.idol.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class ProfileLinkController_ViewBinding<T extends ProfileLinkController> implements Unbinder {
  protected T target;

  private View linkDeleteView;

  public ProfileLinkController_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.profile_link_title, "field 'linkTitle'");
    target.linkTitle = Utils.castView(view, R.id.profile_link_title, "field 'linkTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.profile_link_url, "field 'linkUrl'");
    target.linkUrl = Utils.castView(view, R.id.profile_link_url, "field 'linkUrl'", EditText.class);
    view = Utils.findRequiredView(source, R.id.profile_link_delete, "field 'linkDelete' and method 'onDelete'");
    target.linkDelete = Utils.castView(view, R.id.profile_link_delete, "field 'linkDelete'", TextView.class);
    // Kept separately so unbind can still reach the view and detach its listener after the
    // target's linkDelete field is nulled.
    linkDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.linkTitle = null;
        target.linkUrl = null;
        target.linkDelete = null;

    linkDeleteView.setOnClickListener(null);
    linkDeleteView = null;

    this.target = null;
  }
}
