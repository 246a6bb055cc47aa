/*
 * Stand-in for Urban Airship's com.urbanairship.AirshipConfigOptions (not served by any registry here):
 * the app keys and settings that IdolApplication hands to UAirship.takeOff.
 */
package com.urbanairship;

public class AirshipConfigOptions {

    /**
     * These fields are private and have no getters, so nothing can read the settings back; Urban
     * Airship's class exposes them as public final fields.
     */
    private final String developmentAppKey;
    private final String developmentAppSecret;
    private final String productionAppKey;
    private final String productionAppSecret;
    private final boolean inProduction;
    private final String gcmSender;

    private AirshipConfigOptions(Builder builder) {
        developmentAppKey = builder.developmentAppKey;
        developmentAppSecret = builder.developmentAppSecret;
        productionAppKey = builder.productionAppKey;
        productionAppSecret = builder.productionAppSecret;
        inProduction = builder.inProduction;
        gcmSender = builder.gcmSender;
    }

    public static class Builder {
        private String developmentAppKey;
        private String developmentAppSecret;
        private String productionAppKey;
        private String productionAppSecret;
        private boolean inProduction;
        private String gcmSender;

        public Builder setDevelopmentAppKey(String key) {
            developmentAppKey = key;
            return this;
        }

        public Builder setDevelopmentAppSecret(String secret) {
            developmentAppSecret = secret;
            return this;
        }

        public Builder setProductionAppKey(String key) {
            productionAppKey = key;
            return this;
        }

        public Builder setProductionAppSecret(String secret) {
            productionAppSecret = secret;
            return this;
        }

        public Builder setInProduction(boolean inProduction) {
            this.inProduction = inProduction;
            return this;
        }

        public Builder setGcmSender(String sender) {
            gcmSender = sender;
            return this;
        }

        public AirshipConfigOptions build() {
            return new AirshipConfigOptions(this);
        }
    }
}
