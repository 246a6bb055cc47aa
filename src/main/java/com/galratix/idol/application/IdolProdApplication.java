/*
 * Production application: it keeps the parent's startup and extends the parent's injector with the
 * API modules.
 */
package com.galratix.idol.application;

import com.galratix.idol.guice.module.ApiImplModule;
import com.galratix.idol.guice.module.ApiProdModule;
import com.google.inject.Injector;

public class IdolProdApplication extends IdolApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected Injector createInjector() {
        Injector parentInjector = super.createInjector();

        // The child injector sees every parent binding and adds the API implementation and
        // production modules.
        return parentInjector.createChildInjector(new ApiImplModule(), new ApiProdModule());
    }
}
