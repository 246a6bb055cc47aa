/*
 * Binds eight views of the profile layout into UserProfileController's package-private fields and
 * sets them all to null on unbind. The controller treats a non-null profileNameText as meaning the
 * views are bound, so the constructor and unbind must keep setting and clearing every field
 * together. Each lookup throws if its id is missing from the layout or the view has another type,
 * so a layout change fails at bind time rather than at the first update.
 */
package com.galratix.idol.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

/**
 * Binds the read-only profile views of fragment_user_profile.
 */
public class UserProfileController_ViewBinding<T extends UserProfileController> implements Unbinder {
  protected T target;

  public UserProfileController_ViewBinding(T target, View source) {
    this.target = target;

    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
    target.profileNameText = Utils.findRequiredViewAsType(source, R.id.profile_name_text, "field 'profileNameText'", TextView.class);
    target.profileKanaText = Utils.findRequiredViewAsType(source, R.id.profile_kana_text, "field 'profileKanaText'", TextView.class);
    target.profileBirthdayText = Utils.findRequiredViewAsType(source, R.id.profile_birthday_text, "field 'profileBirthdayText'", TextView.class);
    target.profileBloodTypeText = Utils.findRequiredViewAsType(source, R.id.profile_blood_type_text, "field 'profileBloodTypeText'", TextView.class);
    target.profileHometownText = Utils.findRequiredViewAsType(source, R.id.profile_hometown_text, "field 'profileHometownText'", TextView.class);
    target.profileSelfIntroText = Utils.findRequiredViewAsType(source, R.id.profile_self_introductions_text, "field 'profileSelfIntroText'", TextView.class);
    target.profileLinkContainer = Utils.findRequiredViewAsType(source, R.id.profile_link_container, "field 'profileLinkContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently, because target is dropped at the end of
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.profileImage = null;
    target.profileNameText = null;
    target.profileKanaText = null;
    target.profileBirthdayText = null;
    target.profileBloodTypeText = null;
    target.profileHometownText = null;
    target.profileSelfIntroText = null;
    target.profileLinkContainer = null;

    this.target = null;
  }
}
