/*
 * Connectivity check that decides whether handlers try offline cache replay.
 */
package jp.co.belsatro.commons.api;

public interface IConnectionStatus {
    boolean isAvailable();
}
