/*
 * HTTP reply with a JSON body, where success holds for any 2xx status.
 */
package app.remote

import org.json.JSONObject

class JsonHttpResponse(
    val statusCode: Int,
    val body: JSONObject,
    val errorCode: Int?,
    val headers: Map<*, *>
) {
    val success = statusCode in 200..299
}
