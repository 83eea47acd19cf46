/*
 * No-op cache where each read reports a missing entry, writes are dropped, and delete never
 * invokes its callback.
 */
package kz.garroro.mobile.util.cache

import kz.garroro.mobile.core.async.model.AsyncResult

internal object FileCacheStub : FileCache {
	override fun read(fileName: String, callback: (AsyncResult<String?>) -> Unit) {
		callback(AsyncResult.Success(null))
	}

	override fun write(fileName: String, text: String) {}

	override fun delete(fileName: String, callback: ((AsyncResult<Unit>) -> Unit)?) {}
}
