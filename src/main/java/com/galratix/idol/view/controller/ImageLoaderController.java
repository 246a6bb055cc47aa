/*
 * Static helpers that load a URL into an ImageView with Glide. Each one picks a variant by OS
 * level: Lollipop or newer gets a cross-fade, while older versions use dontAnimate. Most variants
 * show a placeholder of random faint color while loading and cache the source data on disk. The
 * rounded variants apply FitCenter first and then a RoundedCornersTransformation. The fully
 * rounded animated path uses a listener that changes the view's scale type for non-square results
 * and runs the cross-fade by hand, keeping the replaced scale types in a weak map keyed by view.
 */
package com.galratix.idol.view.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.DrawableCrossFadeFactory;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 画像読み込みは全部ここで実装させる
 *
 */
public class ImageLoaderController {

    /**
     * Evaluated once, when the class loads.
     */
    private static final boolean ALLOW_ANIMATION = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    /**
     * Used when a caller passes 0 as the radius. Other values, negative ones included, go to the
     * transformation unchanged.
     */
    private final static int DEFAULT_CORNER_RADIUS = 12;
    /**
     * Duration in milliseconds, shared by Glide's crossFade and the factory built by hand in the
     * listener.
     */
    private final static int ANIM_DURATION_CROSS_FADE = 150;

    /**
     * Scale type each view had before a non-square rounded image switched it to FIT_XY.
     */
    private static final Map<ImageView, ImageView.ScaleType> ORIGINAL_SCALE_TYPES = new WeakHashMap<ImageView, ImageView.ScaleType>();

    public static void displayImage(Context context, String url, ImageView view, DiskCacheStrategy strategy) {
        // Placeholder color: alpha 40 of 255, with each channel in 0..100 because nextInt(101)
        // excludes 101. An example color is argb(40, 87, 12, 55), a faint dark tint that differs
        // on every call.
        Random rand = new Random();
        if (ALLOW_ANIMATION) {
            Glide.with(context).load(url)
                    .diskCacheStrategy(strategy)
                    .crossFade(ANIM_DURATION_CROSS_FADE)
                    .placeholder(new ColorDrawable(Color.argb(40, rand.nextInt(101), rand.nextInt(101), rand.nextInt(101))))
                    .into(view);
        } else {
            Glide.with(context).load(url)
                    .diskCacheStrategy(strategy)
                    .dontAnimate()
                    .placeholder(new ColorDrawable(Color.argb(40, rand.nextInt(101), rand.nextInt(101), rand.nextInt(101))))
                    .into(view);
        }
    }

    public static void displayImage(Context context, String url, ImageView view) {
        // The default strategy SOURCE caches the downloaded original and not the resized result.
        displayImage(context, url, view, DiskCacheStrategy.SOURCE);
    }

    /**
     * 表示では高品質画像形式で出力
     */
    public static void displayImageForHighQuality(Context context, String url, ImageView view) {
        // asBitmap decodes a single still bitmap, and PREFER_ARGB_8888 keeps full 32-bit color
        // with alpha. This variant has no placeholder and no animation.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(view);
    }

    /**
     * 丸目のImageを出す
     */
    public static void roundDisplayImage(Context context, String url, ImageView view) {
        roundDisplayImage(context, url, view, 0);
    }

    public static void roundDisplayImage(Context context, String url, ImageView view, int round) {
        Random rand = new Random();
        // A radius of 0 selects the default, so the three-argument overload always rounds by 12.
        round = (round == 0) ? DEFAULT_CORNER_RADIUS : round;

        if (ALLOW_ANIMATION) {
            // asBitmap is needed so the listener receives a Bitmap and Glide targets the view
            // through a bitmap ImageViewTarget.
            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .transform(new FitCenter(context),
                            new RoundedCornersTransformation(context, round, 0, RoundedCornersTransformation.CornerType.ALL))
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                            // Returning false leaves the failure to Glide's normal handling on the
                            // target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                            // The cast holds because the request was started with into(ImageView)
                            // on a bitmap load.
                            ImageViewTarget<Bitmap> imageViewTarget = (ImageViewTarget<Bitmap>) target;

                            // The scale type set here stays on the view until a later square
                            // image shown in the same view restores the original one.
                            ImageView imageView = imageViewTarget.getView();
                            // The size checked is after FitCenter. Example: a 200x100 result
                            // records the view's current type and switches to FIT_XY, and a later
                            // 100x100 result in the same view restores that type and drops the
                            // entry.
                            if (bitmap.getWidth() != bitmap.getHeight()) {
                                // Only the first type is kept, so two non-square images in a row
                                // do not store FIT_XY as the original.
                                if (!ORIGINAL_SCALE_TYPES.containsKey(imageView)) {
                                    ORIGINAL_SCALE_TYPES.put(imageView, imageView.getScaleType());
                                }
                                //正方形でない画像はFIT_XYで表示
                                imageViewTarget.getView().setScaleType(ImageView.ScaleType.FIT_XY);
                            } else if (ORIGINAL_SCALE_TYPES.containsKey(imageView)) {
                                // remove returns the stored type and deletes the entry in one
                                // step, so the next non-square image records the type again.
                                imageView.setScaleType(ORIGINAL_SCALE_TYPES.remove(imageView));
                            }

                            //crossFadeアニメーションを手動でかける
                            DrawableCrossFadeFactory<BitmapDrawable> factory = new DrawableCrossFadeFactory<BitmapDrawable>(ANIM_DURATION_CROSS_FADE);
                            // The cross-fade is built from b (loaded from memory cache) and b1
                            // (first resource). The value returned tells Glide whether the
                            // listener has already placed the image, so Glide does not set it
                            // again.
                            return factory.build(b, b1).animate(new BitmapDrawable(imageViewTarget.getView().getResources(), bitmap), imageViewTarget);
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(new ColorDrawable(Color.argb(40, rand.nextInt(101), rand.nextInt(101), rand.nextInt(101))))
                    .into(view);
        } else {
            // This path has no listener, so the scale type is never changed here, even for
            // non-square images.
            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .transform(new FitCenter(context),
                            new RoundedCornersTransformation(context, round, 0, RoundedCornersTransformation.CornerType.ALL))
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(new ColorDrawable(Color.argb(40, rand.nextInt(101), rand.nextInt(101), rand.nextInt(101))))
                    .into(view);
        }
    }

    /**
     * 上部のみ丸目のImageを出す
     */
    public static void topRoundDisplayImage(Context context, String url, ImageView view) {
        topRoundDisplayImage(context, url, view, 0);
    }

    public static void topRoundDisplayImage(Context context, String url, ImageView view, int round) {
        Random rand = new Random();
        // CornerType.TOP rounds only the two upper corners. Like the older rounded path, this one
        // has no listener and leaves the scale type alone.
        round = (round == 0) ? DEFAULT_CORNER_RADIUS : round;
        if (ALLOW_ANIMATION) {
            Glide.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .crossFade(ANIM_DURATION_CROSS_FADE)
                    .bitmapTransform(new FitCenter(context),
                            new RoundedCornersTransformation(context, round, 0, RoundedCornersTransformation.CornerType.TOP))
                    .placeholder(new ColorDrawable(Color.argb(40, rand.nextInt(101), rand.nextInt(101), rand.nextInt(101))))
                    .into(view);
        } else {
            Glide.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .bitmapTransform(new FitCenter(context),
                            new RoundedCornersTransformation(context, round, 0, RoundedCornersTransformation.CornerType.TOP))
                    .placeholder(new ColorDrawable(Color.argb(40, rand.nextInt(101), rand.nextInt(101), rand.nextInt(101))))
                    .into(view);
        }
    }
}
