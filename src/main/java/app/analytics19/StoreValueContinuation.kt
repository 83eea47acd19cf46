/*
 * Sets a user property once the event queue completes, either inserting a new row stamped with the
 * current time or updating the existing one.
 */
package app.analytics19

import app.analytics20.UserProperty

internal suspend fun EventUploader.storeValue(key: String, value: String) {
    // Waits for the pending queue before touching stored values
    this@storeValue.eventQueue.await()
    val storage = this@storeValue.eventStorage
    val userProperty = storage?.userPropertyDao?.getUserProperty(key)
    // Null storage also lands here, and the insert is then skipped.
    if (userProperty == null) {
        val storage2 = this@storeValue.eventStorage
        storage2?.userPropertyDao?.insertUserProperty(UserProperty(key, value, false, System.currentTimeMillis()))
    } else {
        val storage3 = this@storeValue.eventStorage
        storage3?.userPropertyDao?.updateUserProperty(key, value)
    }
}
