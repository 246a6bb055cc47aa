package com.galratix.idol;

import static org.junit.Assert.fail;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Every layout of R.layout inflates with the app's theme, so no screen fails on a view class,
 * attribute or resource its layout names.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

	@Test
	public void everyLayoutInflates() throws Exception {
		ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
		LayoutInflater inflater = LayoutInflater.from(context);
		for (Field field : R.layout.class.getFields()) {
			try {
				// Attached to a parent, so <merge> layouts inflate too.
				inflater.inflate(field.getInt(null), new FrameLayout(context), true);
			} catch (RuntimeException e) {
				fail("layout " + field.getName() + " does not inflate: " + e);
			}
		}
	}
}
