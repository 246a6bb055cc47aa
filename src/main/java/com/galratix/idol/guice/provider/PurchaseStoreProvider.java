/*
 * Supplies a PurchaseStore constructed from the injected cache-directory provider. CommonModule
 * scopes it as a singleton, so all callers see one store.
 */
package com.galratix.idol.guice.provider;

import com.galratix.idol.store.PurchaseStore;
import com.google.inject.Inject;
import com.google.inject.Provider;

import jp.co.belsatro.commons.cache.ICacheDirProvider;

public class PurchaseStoreProvider implements Provider<PurchaseStore> {
	@Inject
	private ICacheDirProvider cacheDirProvider;

	@Override
	public PurchaseStore get() {
		return new PurchaseStore(cacheDirProvider);
	}
}
