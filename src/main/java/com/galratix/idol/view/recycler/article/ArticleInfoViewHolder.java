/*
 * Binds a normal post into a grid cell and wires its click. The thumbnail is sized to the column
 * width with the content image's aspect ratio, and the movie, mask, fan-club, ad-logo, event and
 * birthday markers are shown or hidden from the entry's fields. Text fields are filled, including
 * a relative elapsed-time label built by toDiffDateFromNow. On click, up to 20 normal posts before
 * the tapped one and the tapped one plus up to 20 after it are collected from the adapter's list,
 * skipping banner, loading and advertisement rows. An ArticleDetailStartEvent carrying that
 * sublist and the tapped post's index in it is posted, with two analytics events.
 */
package com.galratix.idol.view.recycler.article;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galratix.idol.R;
import com.galratix.idol.api.entity.ArticleInfo;
import com.galratix.idol.api.entity.MemberInfo;
import com.galratix.idol.api.type.ArticleType;
import com.galratix.idol.api.type.BirthdayFlag;
import com.galratix.idol.api.type.MediaType;
import com.galratix.idol.api.type.MemberType;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.event.ArticleDetailStartEvent;
import com.galratix.idol.page.NextPageInfo;
import com.galratix.idol.view.controller.ImageLoaderController;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 投稿記事アイテムViewのViewHolder
 */
public class ArticleInfoViewHolder extends ArticleInfoBaseViewHolder {
	private Bus bus;
	private Context context;
	/**
	 * Maximum number of entries examined on each side of the tapped position when building the
	 * detail list.
	 */
	private static final int GET_CONTRIBUTION_COUNT = 20;

	/**
	 * Shared by the thumbnail URL and the ad-logo URL; each use empties it first.
	 */
	private StringBuilder imgUrl = new StringBuilder();

	RelativeLayout mainLayout;
	ImageView imageView;
	ImageView imageFanClubOnlyIcon;
	ImageView imageMaskView;
	ImageView imageAdLogoView;
	ImageView imageBirthdayIcon;
	ImageView movieIcon;
	ImageView imageEventIcon;
	TextView txtMemberName;
	TextView txtCommentCount;
	TextView txtLoveCount;
	TextView txtCont;
	TextView txtUpdated;

	private int articleWidth;

	private String imgPath;

	/**
	 * Package-private and set by the binding from a dimension resource before the constructor body
	 * runs.
	 */
	int cornerRadius;

	public ArticleInfoViewHolder(Context context, View itemView, Bus bus, String imgPath) {
		super(itemView);
		this.context = context;
		this.bus = bus;
		this.articleWidth = getArticleWidth(context);
		this.imgPath = imgPath;
	}

	public void setArticleInfo(final ArticleInfo info, final int position, final List<ArticleInfo> articleList) {
		// Both views drop the bounds left from the previous item before they are resized.
		imageView.layout(0, 0, 0, 0);
		imageMaskView.layout(0, 0, 0, 0);

		ViewGroup.LayoutParams imageViewParams = imageView.getLayoutParams();

		// With a width of 510 and a 1020x765 content image, ratio is 0.5 and height becomes 382.
		double ratio = ((double) articleWidth) / info.getContImgPixX();
		imageViewParams.width = articleWidth;
		imageViewParams.height = (int) (info.getContImgPixY() * ratio);
		imageView.setLayoutParams(imageViewParams);

		// Only the first media item decides the movie icon, so the media list must hold at least
		// one entry.
		if (info.getMediaList()[0].getContType() == MediaType.MOVIE) {
			movieIcon.setVisibility(View.VISIBLE);
		} else {
			movieIcon.setVisibility(View.GONE);
		}
		this.imgUrl.setLength(0);
		this.imgUrl.append(imgPath).append(info.getContImg());

		try {
			ImageLoaderController.topRoundDisplayImage(context, this.imgUrl.toString(), imageView, cornerRadius);
		} catch (Throwable throwable) {
			// 画像表示で例外が発生してもクラッシュさせない
		}

		// A hidden image shows a mask copied from the thumbnail's parameters, with the same
		// height, 80% of its width and horizontally centred; the fan-club icon is hidden while the
		// mask is shown.
		if (info.getHideImgFlg() != 0) {
			imageMaskView.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams imageMaskViewParams = new RelativeLayout.LayoutParams(imageViewParams);
			imageMaskViewParams.width = (int) (imageViewParams.width * 0.8f);
			imageMaskViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			imageMaskView.setLayoutParams(imageMaskViewParams);
			imageFanClubOnlyIcon.setVisibility(View.GONE);
		} else {
			imageMaskView.setVisibility(View.GONE);
			if (info.getFanClubFlg() != 0) {
				imageFanClubOnlyIcon.setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams imageFanClubOnlyIconParams = imageFanClubOnlyIcon.getLayoutParams();
				// The fan-club icon is 55% of the thumbnail width: 510 gives 280 after truncation.
				imageFanClubOnlyIconParams.width = (int) (imageViewParams.width * 0.55f);
				imageFanClubOnlyIcon.setLayoutParams(imageFanClubOnlyIconParams);
			} else {
				imageFanClubOnlyIcon.setVisibility(View.GONE);
			}
		}

		// A non-zero advertise id marks a sponsored post, whose logo is loaded into its own view
		// with the shared URL buffer.
		if (info.getAdvertiseId() != 0) {
			// 提携・純広告共通
			imageAdLogoView.setVisibility(View.VISIBLE);
			this.imgUrl.setLength(0);
			this.imgUrl.append(imgPath).append(info.getAdvertiseLogoImagePath());
			try {
				ImageLoaderController.displayImage(context, this.imgUrl.toString(), imageAdLogoView);
			} catch (Throwable throwable) {
				// 画像表示で例外が発生してもクラッシュさせない
			}
		} else {
			imageAdLogoView.setVisibility(View.GONE);
		}

		txtMemberName.setText(info.getMemberName());
		txtLoveCount.setText(String.valueOf(info.getLoveCount()));
		txtCommentCount.setText(String.valueOf(info.getCommentCount()));
		txtCont.setText(info.getContText());

		Date date = info.getUpdated().getDateTime().toDate();
		// The relative elapsed-time text is followed by a suffix string from resources.
		txtUpdated.setText(toDiffDateFromNow(date, itemView) + itemView.getContext().getString(R.string.timeline_relative_datetime));

		if (info.getActiveEventCount() > 0) {
			imageEventIcon.setVisibility(View.VISIBLE);
		} else {
			imageEventIcon.setVisibility(View.GONE);
		}

		// The birthday icon needs both an idol member type and the birthday flag set.
		if (MemberType.IDOL == info.getMemberType() && BirthdayFlag.YES == info.getMemberBirthdayFlg()) {
			imageBirthdayIcon.setVisibility(View.VISIBLE);
		} else {
			imageBirthdayIcon.setVisibility(View.GONE);
		}

		mainLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int current = position;
				int count = GET_CONTRIBUTION_COUNT;
				List<ArticleInfo> articleInfoList = new ArrayList<>();
				// More than 20 entries before the tap start the window 20 back; otherwise it
				// starts at 0, and count starts as the position itself.
				if (current > GET_CONTRIBUTION_COUNT) {
					current = position - GET_CONTRIBUTION_COUNT;
				} else {
					count = current;
					current = 0;
				}

				// Exclusive end, capped at the list size: for position 5 in a list of 12, end is
				// 12 rather than 26.
				int end = (articleList.size() < position + 1 + GET_CONTRIBUTION_COUNT) ? articleList.size() : (position + 1 + GET_CONTRIBUTION_COUNT);

				for (int i = current; i < position; i++) {
					ArticleInfo info = articleList.get(i);
					if (info.getContributionId() == CONTRIBUTION_ID_BANNER
							|| info.getContributionId() == CONTRIBUTION_ID_CONTENT_LOADING
							|| (info.getArticleType() != null && info.getArticleType() != ArticleType.NORMAL_POST)
							) {
						// Each skipped entry before the tap lowers count by one, so count ends as
						// the tapped post's index in articleInfoList: position 25 with 2
						// advertisements among entries 5 to 24 yields 18.
						count -= 1;
						continue; // 広告
					} else {
						articleInfoList.add(info);
					}
				}

				// This loop starts at position, so the tapped entry itself is included when it is
				// a normal post.
				for (int i = position; i < end; i++) {
					ArticleInfo info = articleList.get(i);
					if (info.getContributionId() == CONTRIBUTION_ID_BANNER
							|| info.getContributionId() == CONTRIBUTION_ID_CONTENT_LOADING
							|| (info.getArticleType() != null && info.getArticleType() != ArticleType.NORMAL_POST)
							) {
						continue; // 広告
					} else {
						articleInfoList.add(info);
					}
				}

				NextPageInfo nextPageInfo = new NextPageInfo(count, articleInfoList);
				bus.post(new ArticleDetailStartEvent(nextPageInfo));

				// Two analytics events are sent per click, one with the member id and one with the
				// contribution id.
				IdolApplication.sendGAEvent(context, context.getString(R.string.ga_ca_article), context.getString(R.string.ga_ac_Click_user)
						, String.valueOf(info.getMemberId()), 0);
				IdolApplication.sendGAEvent(context, context.getString(R.string.ga_ca_article), context.getString(R.string.ga_ac_Click_post)
						, String.valueOf(info.getContributionId()), 0);

			}
		});
	}

	/**
	 * Overwrites only the member name text set by setArticleInfo.
	 */
	public void setMemberInfo(MemberInfo memberInfo) {
		txtMemberName.setText(memberInfo.getMemberName());
	}

	/**
	 * 年、月、日単位で日時の差を算出して、適切なフォーマットの文字列に変換します
	 * 1年未満の差は月または日単位、1ヶ月未満の差は日単位、1日未満の差は時間、時間未満の差は分、分未満の差は秒で返します
	 *
	 * @param before 基準日時
	 * @param view 文字列リソース取得用のView
	 * @return 適切なフォーマットの文字列を返します
	 */
	private static String toDiffDateFromNow(Date before, View view) {

		Calendar nowCal = Calendar.getInstance();
		Calendar beforeCal = Calendar.getInstance();
		beforeCal.setTime(before);
		// A time in the future gives a negative difference, which falls into the seconds branch.
		long diffTime = nowCal.getTimeInMillis() - beforeCal.getTimeInMillis();

		int beforeYear = beforeCal.get(Calendar.YEAR);

		// Integer division truncates, so 59.9 seconds reads as 59.
		long timeInSec = diffTime / 1000;
		if (timeInSec < 60) {
			// 60秒(1分)未満
			return timeInSec + view.getContext().getString(R.string.datetime_format_second);
		}

		long timeInMin = timeInSec / 60;
		if (timeInMin < 60) {
			// 60分(1時間)未満
			return timeInMin + view.getContext().getString(R.string.datetime_format_minute);
		}

		long timeInHour = timeInMin / 60;
		if (timeInHour < 24) {
			// 1日(24時間)未満
			return timeInHour + view.getContext().getString(R.string.datetime_format_hour);
		}

		long timeInDay = timeInHour / 24;
		// Up to 28 whole days is always shown in days.
		if (timeInDay <= 28) {
			// 1ヶ月(28日)以内
			return timeInDay + view.getContext().getString(R.string.datetime_format_day);
		}

		// Past 28 days it stays in days while less than one calendar month has passed: 29 days
		// after the 1st of a 31-day month, adding a month lands after now.
		beforeCal.add(Calendar.MONTH, 1);
		if (beforeCal.after(nowCal)) {
			// 基準日から1ヶ月以内
			return timeInDay + view.getContext().getString(R.string.datetime_format_day);
		}

		beforeCal.setTime(before);
		beforeCal.add(Calendar.MONTH, 12);
		if (beforeCal.after(nowCal)) {
			// 基準日から1年未満
			for (int month = 11; month >= 1; month--) {
				beforeCal.setTime(before);
				beforeCal.add(Calendar.MONTH, month);
				if (beforeCal.before(nowCal)) {
					return month + view.getContext().getString(R.string.datetime_format_month);
				}
			}

		}


		// 基準日から1年経過している場合 or もし1年前であった場合
		int diffYear = nowCal.get(Calendar.YEAR) - beforeYear;
		beforeCal.setTime(before);
		beforeCal.add(Calendar.YEAR, diffYear);
		if (beforeCal.after(nowCal)) {
			diffYear--;
		}
		return diffYear + view.getContext().getString(R.string.datetime_format_year);
	}

	@Override
	protected void releaseViewResources() {
		// Both image views that receive Glide loads are cleared and emptied.
		Glide.clear(imageView);
		Glide.clear(imageAdLogoView);
		imageView.setImageDrawable(null);
		imageAdLogoView.setImageDrawable(null);
	}
}
