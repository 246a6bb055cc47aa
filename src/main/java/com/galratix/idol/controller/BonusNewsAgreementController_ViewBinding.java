/*
 * Connects BonusNewsAgreementController to its layout through ButterKnife. It looks up the
 * required views by ID, assigns them to the controller's fields, sends list item clicks to
 * onNewsItemClick and sends debounced agreement taps to onAgreementClick. unbind reverses all of
 * this once: it clears the fields and listeners, and a second call throws.
 */
package com.galratix.idol.controller;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class BonusNewsAgreementController_ViewBinding<T extends BonusNewsAgreementController> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are held here so that unbind can detach their listeners after the
   * target's fields have been set to null.
   */
  private View listNewsView;
  private View dialogAgreementView;

  public BonusNewsAgreementController_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is missing from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.list_news, "field 'newsList' and method 'onNewsItemClick'");
    target.newsList = Utils.castView(view, R.id.list_news, "field 'newsList'", ListView.class);
    listNewsView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onNewsItemClick(parent, itemView, position, id);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_agreement, "field 'agreement' and method 'onAgreementClick'");
    target.agreement = Utils.castView(view, R.id.dialog_agreement, "field 'agreement'", TextView.class);
    dialogAgreementView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not start
    // AgreementActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAgreementClick();
      }
    });
    target.layout = Utils.findRequiredView(source, R.id.dialog_contents, "field 'layout'");
    target.agreementArea = Utils.findRequiredView(source, R.id.dialog_agreement_area, "field 'agreementArea'");
    target.agreementMsgArea = Utils.findRequiredView(source, R.id.agreement_message, "field 'agreementMsgArea'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null target marks bindings that were already cleared, so a repeated unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.newsList = null;
    target.agreement = null;
    target.layout = null;
    target.agreementArea = null;
    target.agreementMsgArea = null;

    ((AdapterView<?>) listNewsView).setOnItemClickListener(null);
    listNewsView = null;
    dialogAgreementView.setOnClickListener(null);
    dialogAgreementView = null;

    this.target = null;
  }
}
