/*
 * Connects the title and icon fields of the company advertise row holder to the matching views in
 * a row, looked up by id and expected type. The constructor fills both fields at once, and unbind
 * sets both to null and drops the target.
 */
package com.galratix.idol.view.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class CompanyAdvertiseListViewAdapter$ViewHolder_ViewBinding<T extends CompanyAdvertiseListViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CompanyAdvertiseListViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.companyTitle = Utils.findRequiredViewAsType(source, R.id.company_title, "field 'companyTitle'", TextView.class);
    target.companyIcon = Utils.findRequiredViewAsType(source, R.id.image_icon_company, "field 'companyIcon'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so any later call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.companyTitle = null;
    target.companyIcon = null;

    this.target = null;
  }
}
