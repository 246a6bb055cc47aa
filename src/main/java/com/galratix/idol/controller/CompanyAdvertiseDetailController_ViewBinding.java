/*
 * Looks up the detail controller's views by resource id in a source view, assigns them to the
 * controller's fields, and clears those fields again on unbind. A missing required view fails at
 * binding time with a message naming the field, and unbinding a second time throws.
 */
package com.galratix.idol.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class CompanyAdvertiseDetailController_ViewBinding<T extends CompanyAdvertiseDetailController> implements Unbinder {
  protected T target;

  public CompanyAdvertiseDetailController_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw when the id is absent or the view has the
    // wrong type; the button and header are kept as plain View.
    target.eventButton = Utils.findRequiredView(source, R.id.row_company_event_btn, "field 'eventButton'");
    target.imgCompanyIcon = Utils.findRequiredViewAsType(source, R.id.image_company_icon, "field 'imgCompanyIcon'", ImageView.class);
    target.imgCompanyLogo = Utils.findRequiredViewAsType(source, R.id.image_company_logo, "field 'imgCompanyLogo'", ImageView.class);
    target.textCompanyProf = Utils.findRequiredViewAsType(source, R.id.text_company_prof, "field 'textCompanyProf'", TextView.class);
    target.detailTopView = Utils.findRequiredViewAsType(source, R.id.detail_top_view, "field 'detailTopView'", LinearLayout.class);
    target.headerLayout = Utils.findRequiredView(source, R.id.include_header, "field 'headerLayout'");
    target.companyLinks = Utils.findRequiredViewAsType(source, R.id.company_links, "field 'companyLinks'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared below, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.eventButton = null;
    target.imgCompanyIcon = null;
    target.imgCompanyLogo = null;
    target.textCompanyProf = null;
    target.detailTopView = null;
    target.headerLayout = null;
    target.companyLinks = null;

    // Dropping the reference lets the controller be collected even if this binding object outlives
    // it.
    this.target = null;
  }
}
