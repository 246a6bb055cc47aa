/*
 * Holds one native ad cell in the timeline grid, with a square image sized to the article width.
 * setNativeAdInfo always blanks the cell first and keeps the given ArticleInfo for getArticleInfo.
 * It goes on to bindNativeAdInfo only when the info carries an Android inventory app id.
 * releaseViewResources drops the loaded image.
 */
package com.galratix.idol.view.recycler.article;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.galratix.idol.R;
import com.galratix.idol.api.entity.ArticleInfo;
import com.squareup.otto.Bus;

import org.apache.commons.lang3.StringUtils;

public class NativeAdViewHolder extends ArticleInfoBaseViewHolder {
  /**
   * Computed once in the constructor by the inherited getArticleWidth and used as both width and
   * height of the ad image.
   */
  private int articleWidth;

  private ArticleInfo articleInfo;

  private Context context;

  private Bus bus;

  @BindView(R.id.timeline_image_native_ad)
  ImageView imageAdView;

  @BindView(R.id.row_grid_layout_native_ad)
  LinearLayout nativeAdLayout;

  @BindView(R.id.row_native_ad_cont_text)
  TextView txtAdCont;

  @BindView(R.id.timeline_image_native_ad_pr)
  ImageView imagePrView;

  /**
   * Set from the common radius dimension by the view binding.
   */
  int cornerRadius;

  public NativeAdViewHolder(Context context, View itemView, Bus bus) {
    super(itemView);
    this.context = context;
    this.bus = bus;
    articleWidth = getArticleWidth(context);
  }

  public void setNativeAdInfo(ArticleInfo articleInfo) {
    // Blanking first means a reused holder does not show the previous ad's text or image, even
    // when the method returns early below.
    bindNativeAdInfoBlank();
    this.articleInfo = articleInfo;
    // StringUtils.isEmpty is true for both null and "", so either case leaves the cell blank.
    if (StringUtils.isEmpty(articleInfo.getInventoryAppIdForAndroid())) {
      return;
    }
    bindNativeAdInfo();
  }

  /**
   * ネイティブアドの表示をバインドします
   */
  private void bindNativeAdInfo() {
    // Resetting the bounds to zero drops the previous layout size before the square size is
    // applied.
    imageAdView.layout(0, 0, 0, 0);
    // 記事の横幅を正方形の画像の幅と高さに設定
    ViewGroup.LayoutParams params = imageAdView.getLayoutParams();
    params.width = articleWidth;
    params.height = articleWidth;
    imageAdView.setLayoutParams(params);
    imageAdView.setImageDrawable(null);

    nativeAdLayout.setOnClickListener(null);
  }

  /**
   * ブランクの ネイティブ広告 をバインドします
   */
  private void bindNativeAdInfoBlank() {
    txtAdCont.setText("");
    // 画像を正方形の画像に設定
    ViewGroup.LayoutParams params = imageAdView.getLayoutParams();
    params.width = articleWidth;
    params.height = articleWidth;
    imageAdView.setLayoutParams(params);
    imageAdView.setImageDrawable(null);
    nativeAdLayout.setOnClickListener(null);
  }

  public Context getContext() {
    return context;
  }

  public ArticleInfo getArticleInfo() {
    return articleInfo;
  }

  @Override protected void releaseViewResources() {
    // Clearing in Glide cancels any pending load into the image view before its drawable is
    // removed.
    Glide.clear(imageAdView);
    imageAdView.setImageDrawable(null);
  }
}
