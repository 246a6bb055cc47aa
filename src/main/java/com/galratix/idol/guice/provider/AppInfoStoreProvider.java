/*
 * Supplies Guice with an AppInfoStore built over the injected cache-directory provider. Guice
 * fills the field before it calls get().
 */
package com.galratix.idol.guice.provider;

import com.galratix.idol.store.AppInfoStore;
import com.google.inject.Inject;
import com.google.inject.Provider;

import jp.co.belsatro.commons.cache.ICacheDirProvider;

public class AppInfoStoreProvider implements Provider<AppInfoStore> {
	@Inject
	private ICacheDirProvider cacheDirProvider;

	@Override
	public AppInfoStore get() {
		return new AppInfoStore(cacheDirProvider);
	}
}
