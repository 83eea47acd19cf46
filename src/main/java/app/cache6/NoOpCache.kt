/*
 * Implements FileSink without storing anything: writes are dropped, reads answer Success with null
 * data, and deletes report false.
 */
package app.cache6

import actions.model.Success
import app.facecheck3.LambdaDispatcher

class NoOpCache : FileSink {

    companion object {
        /**
         * This single shared instance is what create returns for an unusable folder.
         */
        val instance = NoOpCache()
    }

    override fun putFile(fileName: String, callback: app.dispatch5.LambdaDispatcher?) {
        return
    }

    override fun putConfig(fileName: String, callback: LambdaDispatcher) {
        callback(Success(data = null))
    }

    override fun putString(fileName: String, text: String) {

    }

    override fun delete(fileName: String, onDeleted: (Boolean) -> Unit) {
        // Nothing is stored, so nothing is deleted.
        onDeleted(false)
    }
}
