/*
 * Creates a TimeManager with no dependencies; LoveInfoManagerProvider receives this same
 * singleton.
 */
package com.galratix.idol.guice.provider;

import com.galratix.idol.yell.TimeManager;
import com.google.inject.Provider;

public class TimeManagerProvider implements Provider<TimeManager> {

	@Override
	public TimeManager get() {
		return new TimeManager();
	}
}
