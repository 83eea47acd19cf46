/*
 * Loads a page from parameters, a page token and a page size.
 */
package app.core.util;

public interface PageLoader {
  Object load(Copyable params, String pageToken, int pageSize);
}
