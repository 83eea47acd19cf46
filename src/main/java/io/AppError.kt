package io

import actions.model.ErrorType
import app.json.JSObject
import kotlinx.serialization.Serializable

/**
 * An error of the newer layer's flows: the server's "error" object (decoded with [serializer]), or one
 * a screen builds itself (a validation error with the messages of its fields, a system error with a
 * message). The older layer's counterpart is kz.garroro.mobile.core.async.model.AsyncError; the codes
 * it tests ([isUnavailable], [isUpdateRequired]) are the ones that class and actions.model.AsyncError test.
 */
@Serializable
data class AppError(
    val type: ErrorType = ErrorType.SYSTEM,
    val code: String? = null,
    val title: String? = null,
    val message: String? = null,
    val description: String? = null,
    val httpCode: Int? = null,
    /** A validation error's message per field name (the key is the field's parameter name). */
    val fieldErrors: Map<String, String> = emptyMap(),
    /** Extra data of a business error, e.g. the deeplink of a BOTTOM_SHEET error. */
    val payload: String? = null,
) {

    /** A validation error built from its fields' messages (the entrance flows name them so). */
    constructor(type: ErrorType, validationErrors: Map<String, String>) :
        this(type = type, fieldErrors = validationErrors)

    constructor(type: ErrorType = ErrorType.VALIDATION, errorsList: Map<String, String>, message: String? = null) :
        this(type = type, message = message, fieldErrors = errorsList)

    /** The code the analytics report; the server sends it as [code]. */
    val errorCode: String?
        get() = code

    /** The field messages under the name the entrance flows read. */
    val validationErrors: Map<String, String>
        get() = fieldErrors

    fun isUnavailable(): Boolean = type == ErrorType.SYSTEM && code == ACTION_UNAVAILABLE

    fun isUpdateRequired(): Boolean = type == ErrorType.SYSTEM && code == UPDATE_REQUIRED

    fun isCanceled(): Boolean = type == ErrorType.SYSTEM && code == CANCELED

    /**
     * The error as a web page's handler receives it: its fields under one "error" key, as the newer
     * layer's AsyncError reports its state.
     */
    fun toJsError(): JSObject {
        val error = JSObject().apply {
            putNonBlankString("type", type.value)
            putNonBlankString("code", code)
            putNonBlankString("title", title)
            putNonBlankString("message", message)
            putNonBlankString("description", description)
            putInt(httpCode, "httpCode")
            putStringMap("fieldErrors", fieldErrors)
            putNonBlankString("payload", payload)
        }
        return JSObject().apply { putJSObject(error, "error") }
    }

    companion object {
        const val ACTION_UNAVAILABLE = "ACTION_UNAVAILABLE"
        const val UPDATE_REQUIRED = "UPDATE_REQUIRED"
        const val CANCELED = "#CANCELED"
    }
}
