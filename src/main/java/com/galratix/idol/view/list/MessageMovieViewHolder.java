/*
 * Row holder for one message movie in the grid, with views bound in the constructor before any
 * bind call uses them. setMessageMovieInfo sizes the thumbnail from the device width and fills the
 * name, event title, date range and a trophy picked by ranking. It also loads the thumbnail from
 * the prefix plus the item path. Finally, it sets the row click to post an ArticleDetailImageEvent
 * for the movie path on the shared bus.
 */
package com.galratix.idol.view.list;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galratix.idol.R;
import com.galratix.idol.api.entity.MessageMovieInfo;
import com.galratix.idol.api.type.MediaType;
import com.galratix.idol.device.DeviceManager;
import com.galratix.idol.event.ArticleDetailImageEvent;
import com.galratix.idol.view.controller.ImageLoaderController;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.otto.Bus;

import java.net.URL;
import java.text.SimpleDateFormat;

import jp.co.belsatro.utils.url.UrlBuilderHelper;

public class MessageMovieViewHolder extends RecyclerView.ViewHolder {

    RelativeLayout mainLayout;

    ImageView imageView;

    TextView idolName;

    TextView eventName;

    TextView eventDate;

    ImageView imageTrophy;

    private Context context;
    private Bus bus;

    public MessageMovieViewHolder(Context context, View view, Bus bus) {
        super(view);
        ButterKnife.bind(this, view);
        this.context = context;
        this.bus = bus;
    }

    public void setMessageMovieInfo(final MessageMovieInfo info, String imgPath) {

        // Width and height both come from the device width minus separate padding dimensions. For
        // example, a 1080 px screen with 40 and 200 px padding gives a 1040 by 880 box, with the
        // int cast dropping any fraction.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = (int) (DeviceManager.getDeviceWidth(context) - context.getResources().getDimension(R.dimen.message_movie_image_thumbnail_width_padding));
        params.height = (int) (DeviceManager.getDeviceWidth(context) - context.getResources().getDimension(R.dimen.message_movie_image_thumbnail_height_padding));
        imageView.setLayoutParams(params);

        idolName.setText(info.getMemberName());
        eventName.setText(info.getEventRankingTitle());

        // Ranking is a 1-based index into the trophy drawable array, so ranking 1 picks the first
        // entry. The array is recycled right after the drawable is read.
        TypedArray obtainTypedArray = context.getResources().obtainTypedArray(R.array.movie_trophy_drawable);
        Drawable drawable = obtainTypedArray.getDrawable(info.getRanking() - 1);
        obtainTypedArray.recycle();
        imageTrophy.setImageDrawable(drawable);

        // Start and end are formatted with the same resource pattern and joined as "start - end".
        SimpleDateFormat formatter = new SimpleDateFormat(context.getResources().getString(R.string.movie_present_date_format));

        String startDatetime = formatter.format(info.getStartDatetime().getDateTime().getMillis());
        String endDatetime = formatter.format(info.getEndDatetime().getDateTime().getMillis());
        eventDate.setText(startDatetime + " - " + endDatetime);

        try {
            // The URL is built from the prefix plus the item path. Any failure, including a null
            // prefix, is logged and the image view is cleared.
            ImageLoaderController.displayImage(context, UrlBuilderHelper.toString(UrlBuilder.fromUrl(new URL(imgPath + info.getThumbnailImagePath()))), imageView);

        } catch (Throwable e) {
            Log.w("MessageMovieViewHolder", "thumbnail not loaded", e);
            Glide.clear(imageView);
        }

        // A new listener is set on every bind, so a recycled row posts the path of the item it now
        // shows, captured through the final parameter.
        mainLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bus.post(new ArticleDetailImageEvent(MediaType.MOVIE, info.getMessageMoviePath()));
            }
        });

    }
}
