/*
 * Creates a dependency-free ResultManager; CommonModule's Singleton binding shares one instance.
 */
package com.galratix.idol.guice.provider;

import com.galratix.idol.result.ResultManager;
import com.google.inject.Provider;

public class ResultManagerProvider implements Provider<ResultManager> {

    @Override
    public ResultManager get() {
        return new ResultManager();
    }
}
