package payment.models

import app.json.JSObject

/**
 * The answer of an image upload (imageupload.ImageUploader): the HTTP status code and the response
 * body read as JSON, or null when the body is missing or no JSON. The photo flows hand [json] on to
 * their result callback.
 */
data class ImageResponse(
    val code: Int,
    val json: JSObject?,
)
