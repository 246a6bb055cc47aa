/*
 * Wires a ProfileController to the views of its inflated layout. The constructor looks up each
 * required view by id, casts it to the field's widget type and stores it on the target. It also
 * attaches listeners that forward clicks on the image row and the link-add row, and text edits in
 * the name, kana, mail and self-introduction fields, to the target's handler methods. The views
 * that carry listeners are kept in private fields together with their TextWatchers, so unbind can
 * detach exactly those listeners. unbind is meant to run once after the constructor: it nulls the
 * target's view fields, removes each of the six listeners it added and clears target, so a second
 * call throws.
 */
package com.galratix.idol.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class ProfileController_ViewBinding<T extends ProfileController> implements Unbinder {
  /**
   * The bound controller; it is set from the constructor until unbind, and null afterwards marks
   * the bindings as cleared.
   */
  protected T target;

  /**
   * Views that received a listener are kept here because unbind nulls the target's fields first,
   * yet still has to remove the listener from the same view.
   */
  private View profileImageRowView;

  private View profileNameView;
  /**
   * Each watcher is held so that removeTextChangedListener gets the same instance that was added;
   * a new anonymous watcher would not match and would remove nothing.
   */
  private TextWatcher profileNameWatcher;

  private View profileKanaView;
  private TextWatcher profileKanaWatcher;

  private View profileMailView;
  private TextWatcher profileMailWatcher;

  private View profileIntroView;
  private TextWatcher profileIntroWatcher;

  private View profileLinkAddRowView;

  public ProfileController_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error quoting the description string when the id is absent
    // from source, and castView does the same when the view is not of the given class, so a layout
    // mismatch surfaces at bind time rather than as a later null field.
    view = Utils.findRequiredView(source, R.id.profile_member_id_row, "field 'profileMemberId'");
    target.profileMemberId = Utils.castView(view, R.id.profile_member_id_row, "field 'profileMemberId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.profile_image_row, "field 'profileImageRow' and method 'onProfileImageRowClicked'");
    target.profileImageRow = Utils.castView(view, R.id.profile_image_row, "field 'profileImageRow'", RelativeLayout.class);
    profileImageRowView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap on the image row
    // reaches onProfileImageRowClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileImageRowClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
    target.profileImage = Utils.castView(view, R.id.profile_image, "field 'profileImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.profile_name_text, "field 'profileNameText' and method 'onNameTextChanged'");
    target.profileNameText = Utils.castView(view, R.id.profile_name_text, "field 'profileNameText'", EditText.class);
    profileNameView = view;
    // Only onTextChanged forwards anything, and p0 is the field's whole current text, so the
    // target sees each keystroke, paste or programmatic setText as the full new value. The before
    // and after callbacks exist only to satisfy the interface.
    profileNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {
        target.onNameTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(profileNameWatcher);
    view = Utils.findRequiredView(source, R.id.profile_kana_text, "field 'profileKanaText' and method 'onKanaTextChanged'");
    target.profileKanaText = Utils.castView(view, R.id.profile_kana_text, "field 'profileKanaText'", EditText.class);
    profileKanaView = view;
    profileKanaWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {
        target.onKanaTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(profileKanaWatcher);
    view = Utils.findRequiredView(source, R.id.profile_mail_address_text, "field 'profileMailText' and method 'onMailAddressChanged'");
    target.profileMailText = Utils.castView(view, R.id.profile_mail_address_text, "field 'profileMailText'", EditText.class);
    profileMailView = view;
    profileMailWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {
        target.onMailAddressChanged(p0);
      }

      @Override
      public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(profileMailWatcher);
    view = Utils.findRequiredView(source, R.id.profile_birthday_row, "field 'profileBirthdayRow'");
    target.profileBirthdayRow = Utils.castView(view, R.id.profile_birthday_row, "field 'profileBirthdayRow'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.profile_birthday_text, "field 'profileBirthdayText'");
    target.profileBirthdayText = Utils.castView(view, R.id.profile_birthday_text, "field 'profileBirthdayText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.profile_blood_type_row, "field 'profileBloodTypeRow'");
    target.profileBloodTypeRow = Utils.castView(view, R.id.profile_blood_type_row, "field 'profileBloodTypeRow'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.profile_blood_type_text, "field 'profileBloodTypeText'");
    target.profileBloodTypeText = Utils.castView(view, R.id.profile_blood_type_text, "field 'profileBloodTypeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.profile_hometown_row, "field 'profileHometownRow'");
    target.profileHometownRow = Utils.castView(view, R.id.profile_hometown_row, "field 'profileHometownRow'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.profile_hometown_text, "field 'profileHometownText'");
    target.profileHometownText = Utils.castView(view, R.id.profile_hometown_text, "field 'profileHometownText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.profile_self_introductions_text, "field 'profileSelfIntroText' and method 'onIntroductionsTextChanged'");
    // Unlike the name, kana and mail fields, this one is cast only to TextView, so the target
    // field has to accept a TextView; the watcher still works because addTextChangedListener is a
    // TextView method.
    target.profileSelfIntroText = Utils.castView(view, R.id.profile_self_introductions_text, "field 'profileSelfIntroText'", TextView.class);
    profileIntroView = view;
    profileIntroWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {
        target.onIntroductionsTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
      ) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(profileIntroWatcher);
    view = Utils.findRequiredView(source, R.id.profile_link_container, "field 'profileLinkContainer'");
    target.profileLinkContainer = Utils.castView(view, R.id.profile_link_container, "field 'profileLinkContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.profile_link_add_row, "field 'profileLinkAddRow' and method 'onProfileLink'");
    target.profileLinkAddRow = Utils.castView(view, R.id.profile_link_add_row, "field 'profileLinkAddRow'", RelativeLayout.class);
    profileLinkAddRowView = view;
    // The link-add row gets the same debounced forwarding, here to onProfileLink.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_member_line, "field 'profileMemberLine'");
    // There is no cast: the field receives the raw View, so any widget type at this id is
    // accepted.
    target.profileMemberLine = view;
    view = Utils.findRequiredView(source, R.id.profile_member_rows_container1, "field 'profileMemberRowsContainer1'");
    target.profileMemberRowsContainer1 = Utils.castView(view, R.id.profile_member_rows_container1, "field 'profileMemberRowsContainer1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.profile_member_rows_container2, "field 'profileMemberRowsContainer2'");
    target.profileMemberRowsContainer2 = Utils.castView(view, R.id.profile_member_rows_container2, "field 'profileMemberRowsContainer2'", LinearLayout.class);
    // The included header is bound by its include id as a plain View.
    view = Utils.findRequiredView(source, R.id.profile_include_header, "field 'under'");
    target.under = view;
    view = Utils.findRequiredView(source, R.id.profile_root, "field 'layout'");
    target.layout = view;
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end of unbind, so this check makes a second unbind fail instead
    // of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the target's view fields lets the controller outlive its layout without holding
        // on to the view tree.
        target.profileMemberId = null;
        target.profileImageRow = null;
        target.profileImage = null;
        target.profileNameText = null;
        target.profileKanaText = null;
        target.profileMailText = null;
        target.profileBirthdayRow = null;
        target.profileBirthdayText = null;
        target.profileBloodTypeRow = null;
        target.profileBloodTypeText = null;
        target.profileHometownRow = null;
        target.profileHometownText = null;
        target.profileSelfIntroText = null;
        target.profileLinkContainer = null;
        target.profileLinkAddRow = null;
        target.profileMemberLine = null;
        target.profileMemberRowsContainer1 = null;
        target.profileMemberRowsContainer2 = null;
        target.under = null;
        target.layout = null;

    // Listeners are detached through the saved views because the target's own fields were just
    // cleared; if they stayed attached, edits and taps would keep calling into the controller
    // after unbind.
    profileImageRowView.setOnClickListener(null);
    profileImageRowView = null;

    ((TextView) profileNameView).removeTextChangedListener(profileNameWatcher);
    profileNameWatcher = null;
    profileNameView = null;

    ((TextView) profileKanaView).removeTextChangedListener(profileKanaWatcher);
    profileKanaWatcher = null;
    profileKanaView = null;

    ((TextView) profileMailView).removeTextChangedListener(profileMailWatcher);
    profileMailWatcher = null;
    profileMailView = null;

    ((TextView) profileIntroView).removeTextChangedListener(profileIntroWatcher);
    profileIntroWatcher = null;
    profileIntroView = null;

    profileLinkAddRowView.setOnClickListener(null);
    profileLinkAddRowView = null;

    // Clearing target last arms the already-cleared check at the top.
    this.target = null;
  }
}
