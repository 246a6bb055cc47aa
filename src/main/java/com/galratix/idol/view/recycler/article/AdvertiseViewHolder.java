/*
 * Binds an advertisement entry into a grid row and wires its click behaviour. The image view
 * always takes the column width from the base holder. A pure advertisement keeps the content
 * image's aspect ratio, and a tie-up advertisement is shown as a square. The eyecatch image is
 * loaded with rounded top corners. A click posts an event on the shared bus and sends an analytics
 * event: a pure advertisement posts its link URL, and a tie-up advertisement starts a search
 * timeline for its advertise group. The image views and corner radius are filled by the Butter
 * Knife binding during the base constructor.
 */
package com.galratix.idol.view.recycler.article;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galratix.idol.R;
import com.galratix.idol.api.entity.ArticleInfo;
import com.galratix.idol.api.type.ArticleType;
import com.galratix.idol.api.type.SearchKeyType;
import com.galratix.idol.api.type.SortKey;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.event.TimeLinePureAdClickEvent;
import com.galratix.idol.event.TimelineStartEvent;
import com.galratix.idol.fragment.provider.TimeLineSearchResultFragmentProvider;
import com.galratix.idol.page.StartPageInfo;
import com.galratix.idol.view.controller.ImageLoaderController;
import com.squareup.otto.Bus;

public class AdvertiseViewHolder extends ArticleInfoBaseViewHolder {

	private Bus bus;
	private Context context;
	/**
	 * Reused URL buffer, emptied with setLength(0) before each bind so one builder serves every
	 * row this holder shows.
	 */
	private StringBuilder imgUrl = new StringBuilder();

	ImageView imageAdView;
	LinearLayout advertiseLayout;
	TextView txtAdCont;

	/**
	 * Computed once in the constructor, so a holder keeps the width it was created with.
	 */
	int articleWidth;

	/**
	 * Package-private so the generated binding can assign it from R.dimen.common_radius; it has no
	 * initializer, so the value set during the super constructor survives.
	 */
	int cornerRadius;

	/** 画像のベースパス */
	private String imgPath;

	public AdvertiseViewHolder(Context context, View itemView, Bus bus, String imgPath) {
		super(itemView);
		this.context = context;
		this.bus = bus;
		this.articleWidth = getArticleWidth(context);
		this.imgPath = imgPath;
	}

	public void setAdvertiseInfo(final ArticleInfo info) {
		// Drops the bounds left from the previous item this recycled view showed, before the new
		// size is applied.
		imageAdView.layout(0, 0, 0, 0);
		ViewGroup.LayoutParams imageAdViewParams = imageAdView.getLayoutParams();

		// 純広告の場合はコンテンツ画像の縦横比のまま
		if (info.getArticleType() == ArticleType.PURE_ADVERTISE) {
			// Height is scaled to the column width: with a width of 510 and a 1020x765 image,
			// ratio is 0.5 and height becomes 382.
			double ratio = ((double) articleWidth) / info.getContImgPixX();
			imageAdViewParams.width = articleWidth;
			imageAdViewParams.height = (int) (info.getContImgPixY() * ratio);
			imageAdView.setLayoutParams(imageAdViewParams);
		} else {
			// 提携広告の場合は画像を正方形でリサイズ
			imageAdViewParams.width = articleWidth;
			imageAdViewParams.height = articleWidth;
			imageAdView.setLayoutParams(imageAdViewParams);
		}


		// 提携・純広告共通
		if (info.getAdvertiseComment().length() > 0) {
			txtAdCont.setText(info.getAdvertiseComment());
		} else {
			txtAdCont.setText("");
		}

		this.imgUrl.setLength(0);
		this.imgUrl.append(imgPath).append(info.getAdvertiseEyecatchImagePath());

		// Any failure while loading is swallowed, leaving the row without an image instead of
		// ending the bind early.
		try {
			ImageLoaderController.topRoundDisplayImage(context, this.imgUrl.toString(), imageAdView, cornerRadius);
		} catch (Throwable throwable) {
			// 画像表示で例外が発生してもクラッシュさせない
		}

		// A new listener is set on every bind and captures this info, replacing the one from the
		// item the row showed before.
		advertiseLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String advertiseLinkUrl;
				switch (info.getArticleType()) {
					case PURE_ADVERTISE:
						// 純広告の場合
						advertiseLinkUrl = info.getAdvertiseLinkUrl();
						bus.post(new TimeLinePureAdClickEvent(advertiseLinkUrl, info.getAdvertiseViewType()));
						IdolApplication.sendGAEvent(context, context.getString(R.string.ga_ca_pure_advertising)
								, context.getString(R.string.ga_ac_Click_post), String.valueOf(info.getAdvertiseId()), 0);
						break;
					case TIEUP_ADVERTISE:
						// 提携広告の場合

						TimeLineSearchResultFragmentProvider provider = new TimeLineSearchResultFragmentProvider(SortKey.RECENT,
								0, SearchKeyType.ADVERTISE_GROUP, info.getAdvertiseAllianceName(), info.getAdvertiseId());
						StartPageInfo startPageInfo = new StartPageInfo("search", provider);
						bus.post(new TimelineStartEvent(startPageInfo));
						IdolApplication.sendGAEvent(context, context.getString(R.string.ga_ca_tie_up_advertising)
								, context.getString(R.string.ga_ac_Click_post), String.valueOf(info.getAdvertiseId()), 0);
						break;
					// Any other article type makes the click do nothing.
					default:
						break;
				}
			}
		});

	}

	@Override
	protected void releaseViewResources() {
		// Cancels any pending Glide load into this view, so an image from the previous item cannot
		// arrive after the row is reused.
		Glide.clear(imageAdView);
		imageAdView.setImageDrawable(null);
	}
}
