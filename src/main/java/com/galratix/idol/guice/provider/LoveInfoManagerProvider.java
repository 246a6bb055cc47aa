/*
 * Builds a LoveInfoManager from the injected TimeManager. Both are Singleton-scoped in
 * CommonModule, so the manager holds the same TimeManager as every other user.
 */
package com.galratix.idol.guice.provider;

import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.inject.Inject;
import com.google.inject.Provider;

public class LoveInfoManagerProvider implements Provider<LoveInfoManager> {
	@Inject
	private TimeManager timeManager;
	@Override
	public LoveInfoManager get() {
		return new LoveInfoManager(timeManager);
	}
}
