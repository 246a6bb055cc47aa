/*
 * Binds the reward button views of an AbstractRewardAdController, writing the four looked-up views
 * into its fields and routing button clicks to showVideoAd. unbind nulls those fields and removes
 * the click listener, and it may be called only once.
 */
package com.galratix.idol.controller.advertise;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class AbstractRewardAdController_ViewBinding<T extends AbstractRewardAdController>
        implements Unbinder {
  protected T target;

  private View rewardButtonView;

  public AbstractRewardAdController_ViewBinding(final T target, View source) {
    this.target = target;

    target.rewardButtonLayout = Utils.findRequiredView(source, R.id.reward_ad_button_layout,
        "field 'rewardButtonLayout'");
    View view;
    // The same view serves as the rewardButton field and as the click source, so it is kept in
    // rewardButtonView for unbind.
    view = Utils.findRequiredView(source, R.id.reward_ad_button,
        "field 'rewardButton' and method 'showVideoAd'");
    target.rewardButton = Utils.castView(view, R.id.reward_ad_button, "field 'rewardButton'", Button.class);
    rewardButtonView = view;
    // The debouncing listener drops rapid repeated clicks, so a fast double tap starts only one
    // video info request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showVideoAd();
      }
    });
    target.rewardBadgeImage = Utils.findRequiredViewAsType(source, R.id.reward_ad_button_badge_image,
        "field 'rewardBadgeImage'", ImageView.class);
    target.rewardBadgeText = Utils.findRequiredViewAsType(source, R.id.reward_ad_button_badge_text,
        "field 'rewardBadgeText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rewardButtonLayout = null;
    target.rewardButton = null;
    target.rewardBadgeImage = null;
    target.rewardBadgeText = null;

    rewardButtonView.setOnClickListener(null);
    rewardButtonView = null;

    this.target = null;
  }
}
