/*
 * Lets the user position a sample bitmap in a TrimmingSurfaceView under fixed masks, then crops
 * the part under the center mask. onPostBindingView loads the image, wraps the surface view and
 * routes layout touches to it. getTrimingBitmap compares the mask rectangle, taken from centerText
 * and topText, with the image's position and scale to compute crop bounds. Views must be bound
 * first.
 */
package com.galratix.idol.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galratix.idol.R;
import com.galratix.idol.view.custom.trimming.TrimmingSurfaceView;
import com.google.inject.Inject;

/**
 * Imageトリミング画面Controller<br>
 * (Sample)
 */
public class ImageTrimmingController extends AbstractController {

   @Inject
   private Context context;
   /**
    * Assigned by ImageTrimmingController_ViewBinding and nulled by its unbind.
    */
   SurfaceView surfaceView;
   FrameLayout layout;
   TextView centerText;
   TextView topText;

   private Bitmap bmp;
   private TrimmingSurfaceView trimView;

   @Override
   protected void onPreUnbindingView() {
   }

   @Override
   protected void onPostBindingView() {
      // Needs bound views, since surfaceView is passed to the trimming view.
      bmp = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.sample01)).getBitmap();
      trimView = new TrimmingSurfaceView(context, surfaceView, bmp);
      layout.setOnTouchListener(new View.OnTouchListener() {
         @Override
         public boolean onTouch(View v, MotionEvent event) {
            // Every touch on the layout goes to trimView, and its return value says whether the
            // event was consumed.
            return trimView.onTouch(v, event);
         }
      });
   }

   /**
   *
   * トリミング領域の左上座標をPointで返します
   *
   * @return トリミング領域の左上座標をPointで返します
   */
   public Point getTrimRegionPoint(){
      // The region starts at the center mask's x and directly below the top mask, whose height
      // gives y.
      Point point = new Point();
      point.x = (int) centerText.getX();
      point.y = topText.getHeight();
      return point;
   }

   /**
   *
   * トリミング領域の右下座標をPointで返します
   *
   * @return トリミング領域の右下座標をPointで返します
   */
   public Point getTrimRegionBottomRight(){
      Point point = new Point();
      // For example, a top-left of (40,120) with a 300x300 center mask gives (340,420).
      point.x = getTrimRegionPoint().x + centerText.getWidth();
      point.y = getTrimRegionPoint().y + centerText.getHeight();
      return point;
   }

   /**
   *
   * ctreateされたbitmapを返します
   *
   * @return トリミング画像のbitmapを返します
   */
   public Bitmap getTrimingBitmap(){
      // Crop bounds l, t, r, b are in pixels of the scaled bitmap, measured from the image's
      // top-left at (getPointX, getPointY).
      Bitmap bitmap = trimView.getBitmap();
      //トリミング領域とbitmap画像の座標を比較
      int ltx = (getTrimRegionPoint().x<trimView.getPointX()?-1:getTrimRegionPoint().x==trimView.getPointX()?0:1);
      int lty = (getTrimRegionPoint().y<trimView.getPointY()?-1:getTrimRegionPoint().y==trimView.getPointY()?0:1);
      float l = 0;
      float t = 0;
      float r = 0;
      float b = 0;
     //左
      if(getTrimRegionPoint().x > trimView.getPointX()){
         // Left cut equals how far the mask lies right of the image, and stays 0 when the image
         // already starts inside. Example: image x 10, mask x 40 gives l = 30.
         l = -(trimView.getPointX() - getTrimRegionPoint().x);
      }
     //上
      if(getTrimRegionPoint().y > trimView.getPointY()){
         t = -(trimView.getPointY() - getTrimRegionPoint().y);
      }
     //右
     if(getTrimRegionBottomRight().x >= trimView.getPointWidth()){
        // When the region reaches or extends past the image's right or bottom edge, the crop runs to the full
        // scaled size.
        r = bitmap.getWidth()* trimView.getScale();
     }
     //下
     if(getTrimRegionBottomRight().y >= trimView.getPointHegiht()){
        b = bitmap.getHeight() * trimView.getScale();
     }
     //右
     if(getTrimRegionBottomRight().x < trimView.getPointWidth()){
        // Shrinks the right edge by the gap between the image's right-edge coordinate and the
        // mask's. Example: scaled width 600, image right 500, mask right 340 gives r = 440.
        r = bitmap.getWidth() * trimView.getScale() -( trimView.getPointWidth() - getTrimRegionBottomRight().x);
     }
     //下
     if(getTrimRegionBottomRight().y < trimView.getPointHegiht()){
        b = bitmap.getHeight() * trimView.getScale() -( trimView.getPointHegiht() - getTrimRegionBottomRight().y);
     }
     // Only a non-empty rectangle is cropped; otherwise a toast asks the user to fit the image and
     // null is returned.
     if(l < r && t < b){
        Matrix mtx = new Matrix();
        mtx.postScale(trimView.getScale(), trimView.getScale());
        // The full bitmap is scaled first, so the crop bounds apply to the displayed size.
        Bitmap image = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mtx, true);

        // Float bounds are truncated to int, so the crop can lose up to a pixel on each edge.
        Bitmap image2 = Bitmap.createBitmap(image, (int)l, (int)t, (int)(r - l), (int)(b - t), null, true);
        return image2;
     }
     Toast.makeText(context, "領域内に画像を合わせてください", Toast.LENGTH_SHORT).show();
      return null;
   }

   public void onResume() {
   }

   public void onPause() {
   }
}
