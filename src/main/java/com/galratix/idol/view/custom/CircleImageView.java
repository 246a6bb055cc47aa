/*
 * Draws its image clipped to a centered circle whose radius grows with a scale factor, revealing
 * the picture from the center outward. startShowAnimation resets the scale to 0 and posts the view
 * itself as a Runnable on a Handler. Each run raises the scale by elapsed time and invalidates,
 * and onDraw masks the image with a circle of that scale.
 */
package com.galratix.idol.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * サークル編集画像イメージビュー
 */
public class CircleImageView extends AppCompatImageView implements Runnable {
    /**
     * Fraction of the full radius, from 0 to 1; at 1 the circle's diameter equals the view's
     * width.
     */
    private float scale = 1.0f;

    private Paint maskedPaint;
    private Paint copyPaint;
    private Paint circlePaint;

    private Rect bounds = new Rect(0, 0, 0, 0);
    private RectF boundsF = new RectF(0, 0, 0, 0);

    private Handler handler = new Handler();
    private long origin = 0;
    private int duration = 0;

    public CircleImageView(final Context context) {
        super(context);
        init();
    }

    public CircleImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        maskedPaint = new Paint();
        maskedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        copyPaint = new Paint();
        circlePaint = new Paint();
        circlePaint.setColor(Color.argb(255, 255, 255, 255));
        circlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onSizeChanged(final int width, final int height, final int pWidth, final int pHeight) {
        super.onSizeChanged(width, height, pWidth, pHeight);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // Nothing is drawn while the scaled size is under one pixel: width 200 and scale 0.004
        // give 0.8, which hides the image at the start of the animation.
        if (scale * getMeasuredWidth() < 1 || scale * getMeasuredHeight() < 1) {
            //ignore
        } else if (getMeasuredWidth() == 0 || getMeasuredHeight() == 0) {
            super.onDraw(canvas);
        } else {
            // The first layer gets a white circle of radius scale * width / 2. The image, drawn
            // into a second MULTIPLY layer, keeps only the pixels where the circle is opaque.
            // Restoring to savedCount composites both layers onto the canvas. With width 200 and
            // scale 0.5 the radius is 50.
            bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            boundsF.set(bounds);
            // マスキングレイヤーを新規作成
            int savedCount = canvas.saveLayer(boundsF, copyPaint, Canvas.ALL_SAVE_FLAG);
            // コピーレイヤーにサークルを書く
            canvas.drawCircle(bounds.width() / 2, bounds.height() / 2
                    , scale * (bounds.width() / 2), circlePaint);
            // サークルと画像をあわせる
            canvas.saveLayer(boundsF, maskedPaint, Canvas.ALL_SAVE_FLAG);
            // マスキングレイヤーを新規作成後、自身を描画
            super.onDraw(canvas);
            // 元のレイヤーに戻す
            canvas.restoreToCount(savedCount);
        }
    }

    /**
     * 表示アニメーションを開始
     * @param duration アニメーションの時間
     */
    public void startShowAnimation(final int duration) {
        scale = 0;
        origin = System.currentTimeMillis();
        this.duration = duration;
        handler.postDelayed(this, 16);
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        // Scale is elapsed time over duration, capped at 1: a duration of 300 ms with 150 ms
        // elapsed gives 0.5. Ticks repeat every 16 ms until the duration is reached.
        scale = Math.min(1, (float) (now - origin) / duration);
        invalidate();
        if (now < origin + duration) {
            handler.postDelayed(this, 16);
        }
    }
}
