/*
 * Stand-in for Google Analytics' com.google.android.gms.analytics.HitBuilders (not served by any
 * registry here): builders for the screen-view and event hits IdolApplication sends. A hit is a map
 * of field names to values, e.g. {hitType=event, category=Login, action=Click, value=0}.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    /** A screen view. */
    public static class AppViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("hitType", "appview");
            return hit;
        }
    }

    /** An event; fields left unset or set to null are not sent. */
    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder() {
            hit.put("hitType", "event");
        }

        public EventBuilder setCategory(String category) {
            return set("category", category);
        }

        public EventBuilder setAction(String action) {
            return set("action", action);
        }

        public EventBuilder setLabel(String label) {
            return set("label", label);
        }

        public EventBuilder setValue(long value) {
            return set("value", String.valueOf(value));
        }

        public Map<String, String> build() {
            return new HashMap<>(hit);
        }

        private EventBuilder set(String field, String value) {
            if (value == null) {
                hit.remove(field);
            } else {
                hit.put(field, value);
            }
            return this;
        }
    }
}
