/*
 * ICacheDirProvider subtype that adds no methods of its own.
 */
package jp.co.belsatro.commons.cache;

public interface IStoreDirProvider extends ICacheDirProvider {
}
