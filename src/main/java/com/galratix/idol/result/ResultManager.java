package com.galratix.idol.result;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the result containers handed back by finished screens, one per container class, until
 * the screen waiting for that class takes the result. Shared through the singleton binding made
 * with ResultManagerProvider.
 */
public class ResultManager {

    private final Map<Class<?>, ResultContainer<?>> results = new HashMap<>();

    /**
     * Keeps the container under its class. A later container of the same class replaces it.
     */
    public synchronized void putResult(ResultContainer<?> container) {
        results.put(container.getClass(), container);
    }

    /**
     * Takes out the result held under the container class, so that each result is handled once.
     * Null when none is held.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getResult(Class<? extends ResultContainer<T>> containerClass) {
        ResultContainer<T> container = (ResultContainer<T>) results.remove(containerClass);
        return container == null ? null : container.getResult();
    }
}
