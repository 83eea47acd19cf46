/*
 * Holds the outcome of a cache read; callers treat a null cache as nothing stored.
 */
package kz.garroro.mobile.util.cache

data class CacheResult<out T>(val cache: T?)
