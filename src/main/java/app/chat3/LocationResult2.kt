package app.chat3

import app.json.JSObject

/** The outcome of a location request: [Success] with the location, or [Failure] with a reason. */
interface LocationResult2 {
    /** The outcome as the JSON object the web pages and requests receive. */
    fun toJsonObject(): JSObject
}
