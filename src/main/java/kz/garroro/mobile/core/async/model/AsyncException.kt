/*
 * Wraps an AsyncError so it can be thrown and caught.
 */
package kz.garroro.mobile.core.async.model

class AsyncException(val error: AsyncError) : Exception(error.toString())
