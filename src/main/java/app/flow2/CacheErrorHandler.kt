package app.flow2

import extensions.wrapClassOf

/**
 * Reports a failed cache write ([CachedRegionLoader] hands it the cache store it wrote to) to the
 * store's error logger; the caller goes on with the data it has.
 */
fun handleError(gateway: Any, error: Throwable) {
    wrapClassOf(gateway).onError(error)
}
