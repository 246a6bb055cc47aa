/*
 * Turns a view's touch events into one-pointer drag updates: onTouch stores the followed pointer's
 * id and latest coordinates, then calls onTranslationBegin, onTranslation or onTranslationEnd on
 * the listener, which reads the position through getX and getY. The caller feeds it every event of
 * a gesture, starting with ACTION_DOWN.
 */
package com.galratix.idol.view.custom.trimming;

import android.view.MotionEvent;
import android.view.View;

/**
 * 1本の指によるドラッグ（平行移動）を検出する。
 * Follows the first finger down; when it lifts while others stay, the next remaining finger is
 * followed and the listener gets onTranslationBegin again, so the position jump is not taken as
 * movement.
 */
public class TranslationGestureDetector {

	private static final int INVALID_POINTER_ID = -1;

	private final TranslationGestureListener mListener;

	/**
	 * INVALID_POINTER_ID outside a gesture; set at ACTION_DOWN and reset at ACTION_UP or
	 * ACTION_CANCEL.
	 */
	private int mPointerId = INVALID_POINTER_ID;
	private float mX;
	private float mY;

	public TranslationGestureDetector(TranslationGestureListener listener) {
		mListener = listener;
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mPointerId = event.getPointerId(0);
				mX = event.getX(0);
				mY = event.getY(0);
				mListener.onTranslationBegin(this);
				break;

			case MotionEvent.ACTION_MOVE: {
				int index = event.findPointerIndex(mPointerId);
				// Skips moves without the followed pointer, such as moves arriving before any
				// ACTION_DOWN.
				if (index < 0) {
					break;
				}
				mX = event.getX(index);
				mY = event.getY(index);
				mListener.onTranslation(this);
				break;
			}

			case MotionEvent.ACTION_POINTER_UP: {
				int upIndex = event.getActionIndex();
				if (event.getPointerId(upIndex) == mPointerId) {
					// The lifting pointer is still in this event, so the replacement is index 1
					// when it was 0 and index 0 otherwise.
					int newIndex = (upIndex == 0) ? 1 : 0;
					mPointerId = event.getPointerId(newIndex);
					mX = event.getX(newIndex);
					mY = event.getY(newIndex);
					mListener.onTranslationBegin(this);
				}
				break;
			}

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mPointerId != INVALID_POINTER_ID) {
					mListener.onTranslationEnd(this);
				}
				mPointerId = INVALID_POINTER_ID;
				break;

			default:
				break;
		}
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}
}
