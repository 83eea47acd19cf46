/*
 * Wraps one cache value of any type, which may be null.
 */
package app.cache6

data class CacheResult(val cache: Any?)
