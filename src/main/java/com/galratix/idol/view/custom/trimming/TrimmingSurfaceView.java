/*
 * Draws a supplied bitmap onto another SurfaceView's surface with a pinch scale and a drag offset,
 * and reports where the bitmap is drawn. The constructor registers this object as the callback on
 * that view's holder. surfaceChanged stores the holder, centers the image and draws it, and
 * onTouch passes each event to the scale and translation detectors before redrawing. present needs
 * mHolder, so it can run only after surfaceChanged.
 */
package com.galratix.idol.view.custom.trimming;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class TrimmingSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	private SurfaceHolder holder;
	private Bitmap bitmap;

	private Matrix mMatrix;
	private SurfaceHolder mHolder;

	private float mScale;
	private ScaleGestureDetector mScaleGestureDetector;
	private ScaleGestureDetector.SimpleOnScaleGestureListener mOnScaleListener 
	= new ScaleGestureDetector.SimpleOnScaleGestureListener() {
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			return super.onScaleBegin(detector);
		}
		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			super.onScaleEnd(detector);
		}
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Factors multiply, so pinches of 2 and then 0.75 leave a scale of 1.5; no bounds are
			// applied.
			mScale *= detector.getScaleFactor();
			return true;
		}
	};
	
	private float mTranslateX, mTranslateY;
	private float mPrevX, mPrevY;
	private TranslationGestureDetector mTranslationGestureDetector;
	private TranslationGestureListener mTranslationListener
	 = new TranslationGestureListener() {
			@Override
			public void onTranslationBegin(TranslationGestureDetector detector) {
				mPrevX = detector.getX();
				mPrevY = detector.getY();
			}
			@Override
			public void onTranslation(TranslationGestureDetector detector) {
				// Adds only the movement since the previous event, so a finger going from x 100 to
				// 130 shifts the image 30 px.
				float dx = detector.getX() - mPrevX;
				float dy = detector.getY() - mPrevY;
				mTranslateX += dx;
				mTranslateY += dy;
				mPrevX = detector.getX();
				mPrevY = detector.getY();
			}
			@Override
			public void onTranslationEnd(TranslationGestureDetector detector) {
			}
		};

	

	public TrimmingSurfaceView(Context context, SurfaceView surfaceView, Bitmap bitmap) {
		super(context);

		this.holder = surfaceView.getHolder();
		this.holder.addCallback(this);

		this.bitmap = bitmap;
		
		mMatrix = new Matrix();
		mScale = 1f;
		mScaleGestureDetector = new ScaleGestureDetector(context, mOnScaleListener);
		mTranslationGestureDetector = new TranslationGestureDetector(mTranslationListener);
		

	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
		mHolder = holder;
		
		// Integer division, so a width of 1081 px gives 540. The translation point is where the
		// bitmap's center is drawn.
		mTranslateX = width / 2;
		mTranslateY = height / 2;
		
		present();
	}

	public void present() {
		
		Canvas canvas = mHolder.lockCanvas();

		// Scale the bitmap, center it on the origin, then move it to the translation point
		mMatrix.reset();
		mMatrix.postScale(mScale, mScale);
		// Half the size is taken in float math before scaling. For example, a width of 101 at
		// scale 2 gives -50.5 * 2 = -101.
		mMatrix.postTranslate(
				-bitmap.getWidth() / 2f * mScale, 
				-bitmap.getHeight() / 2f * mScale);
		mMatrix.postTranslate(mTranslateX, mTranslateY);

		// Filling with white first removes the previous frame before the moved or scaled bitmap is
		// drawn.
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(bitmap, mMatrix, null);
		
		mHolder.unlockCanvasAndPost(canvas);
	}

	public boolean onTouch(View v, MotionEvent event) {

		mScaleGestureDetector.onTouchEvent(event);
		mTranslationGestureDetector.onTouch(v, event);
		
		present();
		return true;
	}
	
	public Bitmap getBitmap() {
		return bitmap;
	}
	
	/**
	 * Left edge of the drawn bitmap: the center minus half the scaled width. A 200 px bitmap at
	 * scale 1.5 centered at 540 gives 390, and getPointWidth then gives the right edge, 690,
	 * rather than a width.
	 */
	public float getPointX(){
		return mTranslateX - (bitmap.getWidth()*mScale/2);
	}
	public float getPointY(){
		return mTranslateY - (bitmap.getHeight()*mScale/2);
	}
	public float getPointWidth(){
		return getPointX() + (bitmap.getWidth()*mScale);
	}
	public float getPointHegiht(){
		return getPointY() + (bitmap.getHeight()*mScale);
	}
	
	public float getScale(){
		return mScale;
	}
	
}
