/*
 * Sends call properties as a tracked "calls" event, passing any Exception to the uploader's error
 * handler.
 */
package app.analytics19

import org.json.JSONObject

internal suspend fun EventUploader.sendCalls(callsProperties: JSONObject) {
    try {
        this@sendCalls.trackEvent("calls", this@sendCalls.limitProperties(callsProperties), "callsMiniapp")
    } catch (e: Exception) {
        val errorHandler = this@sendCalls.errorHandler
        // With no handler set, the exception is dropped.
        if (errorHandler != null) {
            errorHandler.invoke(e)
        }
    }
}
