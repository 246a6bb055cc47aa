/*
 * Store of ApiResponseHolder entries keyed by URL string; a miss returns null.
 */
package jp.co.belsatro.commons.api;

public interface IApiResponseCache {
    void put(String key, ApiResponseHolder holder);

    ApiResponseHolder get(String key);
}
