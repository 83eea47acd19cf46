/*
 * Callback signature for delivering one AsyncResult, successful or failed.
 */
package kz.garroro.mobile.core.async.model

typealias AsyncResultCallback<T> = (AsyncResult<T>) -> Unit
