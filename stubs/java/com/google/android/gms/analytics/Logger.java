/*
 * Stand-in for Google Analytics' com.google.android.gms.analytics.Logger (not served by any registry
 * here): the log level IdolApplication sets. Nothing is logged.
 */
package com.google.android.gms.analytics;

public class Logger {

    /** Log levels for setLogLevel. */
    public static class LogLevel {
        public static final int VERBOSE = 0;
    }

    private int logLevel;

    public void setLogLevel(int level) {
        logLevel = level;
    }
}
