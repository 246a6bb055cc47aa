/*
 * Builds a GenreCustomStore over the injected cache-directory provider, the CommonModule adapter
 * that forwards to the Context's cache and files directories.
 */
package com.galratix.idol.guice.provider;

import com.galratix.idol.store.GenreCustomStore;
import com.google.inject.Inject;
import com.google.inject.Provider;

import jp.co.belsatro.commons.cache.ICacheDirProvider;

public class GenreCustomStoreProvider implements Provider<GenreCustomStore> {
	@Inject
	private ICacheDirProvider cacheDirProvider;

	@Override
	public GenreCustomStore get() {
		return new GenreCustomStore(cacheDirProvider);
	}
}
