/*
 * Builds a GenreCustomManager from the injected Context, which CommonModule binds to the instance
 * passed to its constructor.
 */
package com.galratix.idol.guice.provider;

import android.content.Context;

import com.galratix.idol.yell.GenreCustomManager;
import com.google.inject.Inject;
import com.google.inject.Provider;

public class GenreCustomManagerProvider implements Provider<GenreCustomManager> {
	@Inject
	private Context context;
	@Override
	public GenreCustomManager get() {
		return new GenreCustomManager(context);
	}
}
