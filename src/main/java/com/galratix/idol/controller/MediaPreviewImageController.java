/*
 * Shows one preview image and lets the user pan it and pinch-zoom it between 1x and 2x by changing
 * the ImageView's translation and scale. A detail preview loads the image from a URL; any other
 * type decodes it from a local file path. Touches on the image's parent feed a GestureDetector and
 * a ScaleGestureDetector, and onScroll and onScale move the translation inside bounds that come
 * from the device size, the fitted image size measured at first layout, and the current scale. A
 * long press on a detail image keeps its bitmap and opens a save dialog. Its ImageSaveEvent comes
 * back over the bus while the controller is registered between onResume and onPause, and after a
 * storage permission check saveBitmap writes a JPEG and adds it to MediaStore. onCreate must run
 * before binding, because binding uses the URL, the type and the detectors.
 */
package com.galratix.idol.controller;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.Toast;

import com.galratix.idol.R;
import com.galratix.idol.activity.MediaPreviewImageActivity;
import com.galratix.idol.event.CancelEvent;
import com.galratix.idol.event.ImageSaveEvent;
import com.galratix.idol.fragment.dialog.AlertDialogFragment;
import com.galratix.idol.permission.RuntimePermissionCheckListener;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.util.Logger;
import com.galratix.idol.view.controller.ImageLoaderController;
import com.google.inject.Inject;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.belsatro.utils.url.UrlBuilderHelper;

/**
 * メディアプレビュー画像のコントローラ
 */
public class MediaPreviewImageController extends AbstractController
        implements View.OnTouchListener, GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener {

    /**
     * onScale clamps the zoom factor to the range between SCALE_MIN and SCALE_MAX, so the scale
     * stays between 1 and 2.
     */
    private static final float SCALE_MIN = 1.0f;
    private static final float SCALE_MAX = 2.0f;
    /**
     * Only read in onCreate, where a bitmap found under this key becomes saveToBitmap.
     */
    private static final String BUNDLE_KEY_SAVE_TO_BITMAP = "SAVE_TO_BITMAP";

    /**
     * Receives the scale and translation; the touch listener sits on its parent view, not on the
     * image itself.
     */
    ImageView img;

    @Inject
    FragmentActivity activity;

    @Inject
    AppInfoStore appInfoStore;

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;
    private MediaPreviewImageActivity.PreviewType type;
    private String imgUrl;
    /**
     * Current zoom factor, applied to both axes.
     */
    private float scale = 1.0f;
    /**
     * Scale at the start of a pinch; 0 means no pinch is in progress, which onScroll checks before
     * panning. The scale is never below 1, so 0 cannot be mistaken for a real scale.
     */
    private float originScale = 0f;
    private float deviceWidth;
    private float deviceHeight;
    /**
     * Size of the image fitted into the view at scale 1, measured on layout; it stays 0 until a
     * drawable has been laid out.
     */
    private float orgImageWidth;
    private float orgImageHeight;
    /**
     * Current translation in whole pixels; the float results from gestures are truncated into
     * these fields.
     */
    private int translateX;
    private int translateY;
    /**
     * Picked on long press. After recreation a confirmed save takes the bitmap from the shown
     * image instead.
     */
    private Bitmap saveToBitmap;

    @Inject
    Bus bus;

    @Inject
    Context context;

    @Override
    protected void onPostBindingView() {

        // The URL is parsed and rebuilt through UrlBuilder before loading. Any exception, such as
        // a malformed URL, is swallowed and leaves the image empty.
        if (type == MediaPreviewImageActivity.PreviewType.PREVIEW_TYPE_DETAIL) {
            try {
                URL u = new URL(imgUrl);
                UrlBuilder urlBuilder = UrlBuilder.fromUrl(u);
                ImageLoaderController.displayImageForHighQuality(context, UrlBuilderHelper.toString(urlBuilder), img);
            } catch (Exception e) {
                // 読み込みに失敗した場合は何もしない
            }
        } else {
            // imgUrl is treated as a file path here. RGB_565 uses two bytes per pixel and no
            // alpha; on an IOException bmp stays null and the image is cleared.
            Bitmap bmp = null;
            try (InputStream in = new FileInputStream(imgUrl)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                bmp = BitmapFactory.decodeStream(in, null, options);
                in.close();
            } catch (IOException e) {
                Logger.t(e);
            }
            img.setImageBitmap(bmp);
        }

        // スケーリングに関する初期処理
        deviceHeight = getDeviceHeight(context);
        // Device size is read once per binding, and all pan bounds are computed from it.
        deviceWidth = getDeviceWidth(context);

        ((View) img.getParent()).setOnTouchListener(this);

        // Measures the fitted size the way a centre-fit would: for example, a 1080x1920 view and a
        // 540x540 drawable give candidate min(2, 3.56) = 2, so 1080x1080. The listener removes
        // itself only once a drawable exists, so it keeps firing until an asynchronously loaded
        // image arrives.
        final ViewTreeObserver vto = img.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 等倍表示時の画像サイズを算出
                if (scale == 1 && img.getDrawable() != null) {
                    Rect bounds = img.getDrawable().getBounds();
                    float candidate = Math.min(img.getWidth() / (float) bounds.width()
                            , img.getHeight() / (float) bounds.height());
                    orgImageWidth = bounds.width() * candidate;
                    orgImageHeight = bounds.height() * candidate;
                }
                if (img.getDrawable() != null && vto.isAlive()) {
                    // Below Jelly Bean only the older removeGlobalOnLayoutListener name exists.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        vto.removeGlobalOnLayoutListener(this);
                    } else {
                        vto.removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });
    }

    @Override
    protected void onPreUnbindingView() {
    }

    /**
     * Stores the URL and type that onPostBindingView reads, restores a kept bitmap if one was
     * saved, and builds both detectors with this object as their listener.
     */
    public void onCreate(Bundle savedInstanceState, String imgUrl, MediaPreviewImageActivity.PreviewType type) {
        this.imgUrl = imgUrl;
        this.type = type;

        if (savedInstanceState != null) {
            saveToBitmap = savedInstanceState.getParcelable(BUNDLE_KEY_SAVE_TO_BITMAP);
        }

        this.gestureDetector = new GestureDetector(this.context, this);
        this.scaleGestureDetector = new ScaleGestureDetector(this.context, this);
    }

    public void onSaveInstanceState(Bundle outState) {
        // The bitmap is not kept here; it is taken again from the shown image after recreation.
    }

    public void showImageSaveDialog() {

        AlertDialogFragment f = new AlertDialogFragment();
        f.setMessage(this.activity.getString(R.string.article_detail_save_dialog_msg));
        f.setPositiveString(this.activity.getString(R.string.dialog_ok));
        f.setNeutralString(this.activity.getString(R.string.dialog_cancel));
        f.setPositiveEvent(new ImageSaveEvent());
        f.setNeutralEvent(new CancelEvent());

        f.show(this.activity.getSupportFragmentManager(), "dialog");

    }

    /**
     * Acts only when the host activity is a MediaPreviewImageActivity, and saves only after its
     * storage permission check reports success. When saveToBitmap is null, for example after
     * recreation, the bitmap is taken from the shown BitmapDrawable.
     */
    @Subscribe
    public void onImageDialogPositiveFired(ImageSaveEvent event) {

        if (this.activity instanceof MediaPreviewImageActivity) {
            ((MediaPreviewImageActivity) this.activity)
                    .onWriteExternalStoragePermissionWithCheck(new RuntimePermissionCheckListener() {
                        @Override
                        public void onAllowed() {
                            try {
                                Bitmap bitmap = saveToBitmap;
                                if (bitmap == null && img.getDrawable() instanceof BitmapDrawable) {
                                    bitmap = ((BitmapDrawable) img.getDrawable()).getBitmap();
                                }
                                saveBitmap(bitmap);
                            } catch (IOException e) {
                                Logger.t(e);
                            }
                        }
                    });
        }
    }


    @Subscribe
    public void onImageDialogNeutralFired(CancelEvent event) {
    }

    /**
     * Registration is tied to resume and pause, so dialog events fired while paused are not
     * delivered to this controller.
     */
    public void onResume() {
        this.bus.register(this);
    }

    public void onPause() {
        this.bus.unregister(this);
    }

    /**
     * Writes into a MyPhoto folder under external storage; mkdir creates only that one level and
     * its result is not checked. A SecurityException or IOException is logged and rethrown, which
     * also skips the toast.
     */
    public void saveBitmap(Bitmap bitmap) throws IOException {
        File imgDir = new File(Environment.getExternalStorageDirectory().getPath() + "/MyPhoto/");
        try {
            if (!imgDir.exists()) {
                imgDir.mkdir();
            }
        } catch (SecurityException e) {
            Logger.t(e);
            throw e;
        }

        Date mDate = new Date();
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // The name comes from the yyyyMMdd_HHmmss pattern, so two saves within the same second
        // produce the same name and the later write replaces the earlier file.
        String fileName = mSimpleDateFormat.format(mDate) + ".jpg";
        String picturePath = imgDir.getAbsolutePath() + "/" + fileName;

        try (FileOutputStream fileOutputStream = new FileOutputStream(picturePath)) {
            // Quality 100 is the highest JPEG setting; the stream is closed by try-with-resources
            // even if compress or flush throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            Logger.t(e);
            throw e;
        }

        ContentValues values = new ContentValues();
        ContentResolver contentResolver = activity.getContentResolver();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.TITLE, fileName);
        // Before Android 10 the raw "_data" column points the media store entry at the written
        // file. From Android 10 on the media store refuses that column and names the file itself,
        // so the picture is written through the Uri it returns.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            values.put("_data", picturePath);
        }
        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try (OutputStream out = contentResolver.openOutputStream(uri)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        }

        // Shown only after the file write and the media store insert both finish without throwing.
        Toast.makeText(activity, activity.getString(R.string.article_detail_save_complete_msg)
                , Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * distanceX and distanceY are the previous position minus the current one, so subtracting them
     * moves the image with the finger; for example, translateX 0 and distanceX 10 give -10. Each
     * axis is updated only if the new value lies within its bounds, with no clamping, and
     * otherwise stays where it was.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (originScale == 0) {
            // 拡縮中でない場合のみ移動する
            float translateX = this.translateX - distanceX;
            float translateY = this.translateY - distanceY;
            if (isInRangeX(translateX, false)) {
                this.translateX = (int) translateX;
            }
            if (isInRangeY(translateY, false)) {
                this.translateY = (int) translateY;
            }
            img.setTranslationX(this.translateX);
            img.setTranslationY(this.translateY);
        }

        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * A bitmap is kept and the dialog opened only for a detail image whose drawable is a
     * BitmapDrawable; other drawables and file previews ignore long presses.
     */
    @Override
    public void onLongPress(MotionEvent e) {
        //詳細画像の時のみ長押判定をする
        if (type == MediaPreviewImageActivity.PreviewType.PREVIEW_TYPE_DETAIL) {

            Drawable mainImg = img.getDrawable();

            //登録画像有り
            if (mainImg != null) {
                if (mainImg instanceof BitmapDrawable) {
                    saveToBitmap = ((BitmapDrawable) mainImg).getBitmap();
                    showImageSaveDialog();
                }
            }
        }
    }

    /**
     * Because this method always returns false, the detector keeps measuring from the span it had
     * at onScaleBegin, so getScaleFactor is the total change and multiplying it by originScale
     * gives an absolute scale. For example, originScale 1.5 and factor 1.6 give 2.4, which is
     * clamped to 2 and returns before the translation is touched.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float oldScale = scale;
        scale = originScale * scaleGestureDetector.getScaleFactor();
        if (SCALE_MAX < scale) {
            scale = SCALE_MAX;
            img.setScaleX(scale);
            img.setScaleY(scale);
            return false;
        } else if (SCALE_MIN > scale) {
            scale = SCALE_MIN;
            img.setScaleX(scale);
            img.setScaleY(scale);
            return false;
        } else {
            img.setScaleX(scale);
            img.setScaleY(scale);
        }

        // Shifts the translation so the pinch focus stays under the fingers. For example, with
        // oldScale 1, scale 1.5 and x 100, translateX changes by (100/1.5 - 100) * 1.5 = -50.
        // Out-of-range results are then clamped to the nearest bound, because toLimit is true.
        float detectorX = scaleGestureDetector.getFocusX();
        float detectorY = scaleGestureDetector.getFocusY();

        Rect rect = new Rect();
        img.getGlobalVisibleRect(rect);
        // 原点からの座標
        int x = (int) (detectorX - (rect.left + rect.right) / 2 - translateX);
        float y = detectorY - (rect.top + rect.bottom) / 2;

        float translateX = this.translateX
                + (x / scale - x / oldScale) * scale;
        int yFromOrigin = (int) (y - this.translateY);
        float translateY = this.translateY
                + (yFromOrigin / scale - yFromOrigin / oldScale) * scale;

        if (isInRangeX(translateX, true)) {
            this.translateX = (int) translateX;
        }
        if (isInRangeY(translateY, true)) {
            this.translateY = (int) translateY;
        }
        img.setTranslationX(this.translateX);
        img.setTranslationY(this.translateY);

        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Records the starting scale for onScale and blocks panning; returning true lets the
        // detector go on with the gesture.
        originScale = scale;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // Resetting to 0 lets onScroll pan again once the pinch ends.
        originScale = 0;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Every event goes to both detectors, so a scroll and a pinch can be detected from the
        // same stream of events.
        this.gestureDetector.onTouchEvent(event);
        this.scaleGestureDetector.onTouchEvent(event);

        // Returning true consumes the event, so the parent keeps receiving the rest of the
        // gesture.
        return true;
    }

    /**
     * Returns true only inside [getMinX, getMaxX], and with toLimit it clamps the X field.
     */
    private boolean isInRangeX(float translateX, boolean toLimit) {
        float minX = getMinX();
        float maxX = getMaxX();

        if (translateX < minX) {
            if (toLimit) {
                this.translateX = (int) minX;
            }
            return false;
        } else if (translateX > maxX) {
            if (toLimit) {
                this.translateX = (int) maxX;
            }
            return false;
        }
        return true;
    }

    /**
     * Same contract as isInRangeX, applied to the Y field with the Y bounds.
     */
    private boolean isInRangeY(float translateY, boolean toLimit) {
        float minY = getMinY();
        float maxY = getMaxY();

        if (translateY < minY) {
            if (toLimit) {
                this.translateY = (int) minY;
            }
            return false;
        } else if (translateY > maxY) {
            if (toLimit) {
                this.translateY = (int) maxY;
            }
            return false;
        }
        return true;
    }

    /**
     * When the fitted image is narrower than half the device width, the bound lets it slide until
     * its edge meets the screen edge. For example, width 1080, image 400, scale 1: min = -(680 / 1
     * / 2) = -340, and 200 + 340 = 540 is half the screen. For an image that fills the width,
     * width 1080, image 1080, scale 2: surplus 0, min = -1080.
     */
    private float getMinX() {
        float min = 0;
        float surplus
                = (this.deviceWidth - this.orgImageWidth) * scale / 2; // 密着位置からのズレ
        if (this.deviceWidth / 2 > this.orgImageWidth) {
            // デバイスのの半分の方が幅より大きい
            if (scale < 1) {
                // 元画像以下の拡縮率で幅は元画像より小さい
                min = -(this.deviceWidth / 2
                        - this.orgImageWidth * this.scale / 2);
            } else if (this.deviceWidth / 2 > this.orgImageWidth * scale) {
                // デバイスの半分の方が幅より大きい
                min = -((this.deviceWidth - this.orgImageWidth)
                        / scale / 2);
            } else {
                min = -(this.deviceWidth * scale / 2 - surplus);
            }
        } else {
            if (this.deviceWidth / 2 > this.orgImageWidth * scale) {
                // 元画像の拡縮率以下の拡縮率でデバイスの半分の方が幅より大きい
                min = -(this.deviceWidth / 2
                        - this.orgImageWidth * this.scale / 2);
            } else {
                min = -(this.deviceWidth * scale / 2
                        - surplus);
            }
        }
        return min;
    }

    /**
     * Mirror of getMinX with the sign flipped; for width 1080, image 400 and scale 1 it returns
     * 340.
     */
    private float getMaxX() {
        float max = 0;
        float surplus
                = (this.deviceWidth - this.orgImageWidth) * scale / 2; // 密着位置からのズレ
        if (this.deviceWidth / 2 > this.orgImageWidth) {
            // デバイスのの半分の方が幅より大きい
            if (scale < 1) {
                // 元画像以下の拡縮率で幅は元画像より小さい
                max = this.deviceWidth / 2
                        - this.orgImageWidth * this.scale / 2;
            } else if (this.deviceWidth / 2 > this.orgImageWidth * scale) {
                // デバイスの半分の方が幅より大きい
                max = (this.deviceWidth - this.orgImageWidth)
                        / scale / 2;
            } else {
                max = this.deviceWidth * scale / 2 - surplus;
            }
        } else {
            if (this.deviceWidth / 2 > this.orgImageWidth * scale) {
                // 元画像の拡縮率以下の拡縮率でデバイスの半分の方が幅より大きい
                max = this.deviceWidth / 2
                        - this.orgImageWidth * this.scale / 2;
            } else {
                max = this.deviceWidth * scale / 2
                        - surplus;
            }
        }
        return max;
    }

    /**
     * Same cases as getMinX, but in the branches for images smaller than half the screen the
     * header height is added, so the image cannot slide under the header. The other branches
     * ignore it: height 1920, image 1080, scale 1 gives surplus 420 and min = -(960 - 420) = -540.
     */
    private float getMinY() {
        float min = 0;
        float surplus = (this.deviceHeight - this.orgImageHeight)
                * scale / 2; // 密着位置からのズレ
        float headerHeight = context.getResources().getDimension(R.dimen.header_height);
        if (this.deviceHeight / 2 > this.orgImageHeight) {
            // デバイスのの半分の方が高さより大きい
            if (scale < 1) {
                // 元画像以下の拡縮率で高さが元画像より小さい
                min = -(this.deviceHeight / 2
                        - this.orgImageHeight * this.scale / 2)
                        + headerHeight;
            } else if (this.deviceHeight / 2 > this.orgImageHeight * scale) {
                // デバイスの半分の方が高さより大きい
                min = -((this.deviceHeight - this.orgImageHeight)
                        / scale / 2) + headerHeight;
            } else {
                min = -(this.deviceHeight * scale / 2 - surplus);
            }
        } else {
            if (this.deviceHeight / 2 > this.orgImageHeight * scale) {
                // 元画像の拡縮率以下の拡縮率でデバイスの半分の方が高さより大きい
                min = -(this.deviceHeight / 2
                        - this.orgImageHeight * this.scale / 2)
                        + headerHeight;
            } else {
                min = -(this.deviceHeight * scale / 2 - surplus);
            }
        }
        return min;
    }

    /**
     * Mirror of getMinY. In the small-image branches the header height is subtracted from the
     * upper bound, and in the others it is not, so height 1920, image 1080, scale 1 gives 540.
     */
    private float getMaxY() {
        float max = 0;
        float surplus = (this.deviceHeight - this.orgImageHeight)
                * scale / 2; // 密着位置からのズレ
        float headerHeight = context.getResources().getDimension(R.dimen.header_height);
        if (this.deviceHeight / 2 > this.orgImageHeight) {
            // デバイスのの半分の方が高さより大きい
            if (scale < 1) {
                // 元画像以下の拡縮率で高さが元画像より小さい
                max = this.deviceHeight / 2
                        - this.orgImageHeight * this.scale / 2
                        - headerHeight;
            } else if (this.deviceHeight / 2 > this.orgImageHeight * scale) {
                // デバイスの半分の方が高さより大きい
                max = (this.deviceHeight - this.orgImageHeight) / scale / 2
                        - headerHeight;
            } else {
                max = this.deviceHeight * scale / 2 - surplus;
            }
        } else {
            if (this.deviceHeight / 2 > this.orgImageHeight * scale) {
                // 元画像の拡縮率以下の拡縮率でデバイスの半分の方が高さより大きい
                max = this.deviceHeight / 2
                        - this.orgImageHeight * this.scale / 2
                        - headerHeight;
            } else {
                max = this.deviceHeight * scale / 2 - surplus;
            }
        }
        return max;
    }

}
