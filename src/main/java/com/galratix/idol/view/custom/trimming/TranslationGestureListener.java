/*
 * Gesture callbacks for TranslationGestureDetector with empty bodies, so subclasses override only
 * the events they need.
 */
package com.galratix.idol.view.custom.trimming;

public class TranslationGestureListener {

	public void onTranslationBegin(TranslationGestureDetector detector) {
		
	}
	
	public void onTranslation(TranslationGestureDetector detector) {
		
	}

	public void onTranslationEnd(TranslationGestureDetector detector) {
		
	}
}
