package actions.model

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder
import actions.model.ModelJsonReader as ResponseMapper

class AsyncError(val type: ErrorType = ErrorType.SYSTEM,
                 val code: String? = null,
                 val title: String? = null,
                 val description: String? = null,
                 val parameters: Map<String, String> = mapOf(),
            val ext: JSObject? = null,
                 val httpCode: Int? = null,
                 val actions: List<Action>? = null,
                 val analyticData: Map<String, String> = mapOf()) : Parcelable, StateHolder {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Every field is written in the order ParcelCreator reads it. type is stored as its
        // ordinal, so it depends on the declaration order of ErrorType.
        dest.writeInt(type.ordinal)
        dest.writeString(code)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeInt(parameters.size)
        parameters.forEach { (key, value) ->
            dest.writeString(key)
            dest.writeString(value)
        }
                dest.writeString(ext?.toString())
        // A null httpCode is written as -1 alone, and 404 is written as 1 followed by 404.
        if (httpCode == null) {
            dest.writeInt(-1)
        } else {
            dest.writeInt(1)
            dest.writeInt(httpCode)
        }
        dest.writeTypedList(actions)
        dest.writeInt(analyticData.size)
        analyticData.forEach { (key, value) ->
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The error's [title], [ext] object and [actions] under the names the newer flows read: the QR payment flow
     * shows `message` where its twin shows the error's title (falling back to a fixed string), reads the redirect
     * button's keys from `details` (as VectorSelectFragment parses its backdrop from it), and adds an OK button only
     * when `buttons` is empty.
     */
    val message: String?
        get() = title

    val details: JSObject?
        get() = ext

    val buttons: List<Action>?
        get() = actions

    /**
     * The [ext] object's JSON, as the partners' OAuth flow reads its redirect button from it
     * (redirectUrl, buttonLabel, iconUrl: the keys the QR payment flow reads from `details`).
     */
    val data: org.json.JSONObject?
        get() = ext?.json

    fun isSystemUnavailable(): Boolean {
        // The code must match exactly; no other ErrorType qualifies.
        return type == ErrorType.SYSTEM && code == "ACTION_UNAVAILABLE"
    }

    fun isCanceled(): Boolean {
        return type == ErrorType.SYSTEM && code == "#CANCELED"
    }

    fun isUpdateRequired(): Boolean {
        return type == ErrorType.SYSTEM && code == "UPDATE_REQUIRED"
    }

    /**
     * Copies every other field unchanged; only title and parameters can be replaced.
     */
    fun copy(title: String? = this.title,
             parameters: Map<String, String> = this.parameters): AsyncError {
        return AsyncError(type, code, title, description, parameters, ext, httpCode, actions,
            analyticData)
    }

    /**
     * All fields are nested under a single "error" key in the returned object.
     */
    override fun getState(): JSObject {
        val jsonBuilder = JSObject().apply {
            putNonBlankString("type", type.value)
            putNonBlankString("code", code)
            putNonBlankString("title", title)
            putNonBlankString("description", description)
            putStringMap("parameters", parameters)
            putJSObject(ext, "ext")
            putInt(httpCode, "httpCode")
            putModelList("actions", actions)
            putStringMap("analyticData", analyticData)
        }
        return JSObject().apply {
            putJSObject(jsonBuilder, "error")
        }
    }

    /**
     * Value equality over all nine fields; ext is compared with its own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AsyncError) return false

        if (type != other.type) return false
        if (code != other.code) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (parameters != other.parameters) return false
        if (ext != other.ext) return false
        if (httpCode != other.httpCode) return false
        if (actions != other.actions) return false
        if (analyticData != other.analyticData) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal errors hash equally. Null fields add 0.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + parameters.hashCode()
        result = 31 * result + (ext?.hashCode() ?: 0)
        result = 31 * result + (httpCode?.hashCode() ?: 0)
        result = 31 * result + (actions?.hashCode() ?: 0)
        result = 31 * result + analyticData.hashCode()
        return result
    }

    override fun toString(): String {
        return buildString {
            append("AsyncError(")
            append("type=$type, ")
            append("code=$code, ")
            append("title=$title, ")
            append("description=$description, ")
            append("parameters=$parameters, ")
            append("ext=$ext, ")
            append("httpCode=$httpCode, ")
            append("actions=$actions, ")
            append("analyticData=$analyticData")
            append(")")
        }
    }

    /** The companion is the error's JSON reader too (callers pass `AsyncError` itself as the reader). */
    companion object : (JSObject) -> AsyncError {
        @JvmField
        val mapper = ResponseMapper(27)

        /** Reads an error object ({type, code, title, description, parameters, ext, httpCode, actions, analyticsData}). */
        override fun invoke(json: JSObject): AsyncError = mapper.invoke(json) as AsyncError

        // The same reader under the names its callers use.
        @JvmField
        val sentinel2: (JSObject) -> AsyncError = this

        @JvmField
        val PARSER: (JSObject) -> AsyncError = this

        @JvmField
        val FROM_JSON: (JSObject) -> AsyncError = this

        @JvmField
        val fromJson: (JSObject) -> AsyncError = this

        @JvmField
        val parser: (JSObject) -> AsyncError = this

        @JvmField
        val factory: (JSObject) -> AsyncError = this

        @JvmField
        val MAPPER: (JSObject) -> AsyncError = this

        @JvmField
        val JSON_PARSER: (JSObject) -> AsyncError = this

        @JvmField
        val FACTORY: (JSObject) -> AsyncError = this

        @JvmField
        val CREATOR = ParcelCreator(1) as Parcelable.Creator<AsyncError>
    }

}
