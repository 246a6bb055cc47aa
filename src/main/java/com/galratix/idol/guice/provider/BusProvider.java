/*
 * Creates an Otto Bus; CommonModule's Singleton binding makes it the one shared bus.
 */
package com.galratix.idol.guice.provider;

import com.google.inject.Provider;
import com.squareup.otto.Bus;

public class BusProvider implements Provider<Bus> {

    @Override
    public Bus get() {
        return new Bus();
    }
}
