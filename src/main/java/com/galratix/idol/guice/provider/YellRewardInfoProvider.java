/*
 * Creates a YellRewardInfo with no dependencies; CommonModule's Singleton binding shares one
 * instance.
 */
package com.galratix.idol.guice.provider;

import com.galratix.idol.advertise.YellRewardInfo;
import com.google.inject.Provider;

public class YellRewardInfoProvider implements Provider<YellRewardInfo> {

    @Override
    public YellRewardInfo get() {
        return new YellRewardInfo();
    }
}
