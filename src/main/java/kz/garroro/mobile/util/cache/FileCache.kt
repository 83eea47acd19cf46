/*
 * Stores text under file names; write takes the text directly, while read and delete report an
 * AsyncResult through callbacks.
 */
package kz.garroro.mobile.util.cache

import kz.garroro.mobile.core.async.model.AsyncResult

@Deprecated(message = "use simple utility funs for file read/write and db for payment templates")
interface FileCache {
    fun write(fileName: String, text: String)
    fun read(fileName: String, callback: (AsyncResult<String?>) -> Unit)
    fun delete(fileName: String, callback: ((AsyncResult<Unit>) -> Unit)?)
}
