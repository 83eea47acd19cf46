/*
 * Describes a failed async operation with a type, a code, texts, string parameters and optional
 * JSON extras, and moves it through JSON and Parcel. READER builds one from a JSObject and fills
 * in SYSTEM and empty parameters for missing fields. writeToParcel and CREATOR form a matched pair
 * that must keep the same field order. The flag getters pick out SYSTEM errors with particular
 * codes, and timeout and cancelled build such errors with localized descriptions.
 */
package kz.garroro.mobile.core.async.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.R
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

data class AsyncError(
    val type: AsyncErrorType = AsyncErrorType.SYSTEM,
    val code: String? = null,
    val title: String? = null,
    val description: String? = null,
    val parameters: Map<String, String> = emptyMap(),
    val ext: JSObject? = null
) : KParcelable {

    /**
     * Field order here must match createFromParcel: the type ordinal, code, title, description,
     * the parameter count, the key/value pairs, and then ext as JSON text.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type.ordinal)
        dest.writeString(code)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeInt(parameters.size)
        for ((key, value) in parameters) {
            dest.writeString(key)
            dest.writeString(value)
        }
        // ext is written in its string form and re-parsed with the JSObject constructor on read. A
        // null ext writes a null string.
        dest.writeString(ext?.toString())
    }

    /**
     * True for errors built by cancelled, which uses the same code literal.
     */
    val isCancelled: Boolean
        get() = type === AsyncErrorType.SYSTEM && code == "#CANCELED"

    val isActionUnavailable: Boolean
        get() = type === AsyncErrorType.SYSTEM && code == ACTION_UNAVAILABLE

    val isUpdateRequired: Boolean
        get() = type === AsyncErrorType.SYSTEM && code == UPDATE_REQUIRED

    /**
     * parameters and ext are left out of this text.
     */
    override fun toString(): String {
        return "AsyncError(type=$type, code=$code, title=$title, description=$description)"
    }

    companion object {
        /**
         * A getter, so each access builds a new instance and resolves the description from
         * resources at that moment.
         */
        val timeout: AsyncError
            get() = AsyncError(
                type = AsyncErrorType.SYSTEM,
                code = ERROR_TIMEOUT,
                description = Res.string(R.string.error_request_timeout)
            )

        val cancelled: AsyncError
            get() = AsyncError(
                type = AsyncErrorType.SYSTEM,
                code = "#CANCELED",
                description = Res.string(R.string.error_request_cancelled)
            )

        @Suppress("unused")
        val READER: (JSObject) -> AsyncError = { json ->
            AsyncError(
                type = json.getStringOpt("type")?.let { AsyncErrorType.fromStringValue(it) }
                    ?: AsyncErrorType.SYSTEM,
                code = json.getStringOpt("code"),
                title = json.getStringOpt("title"),
                description = json.getStringOpt("description"),
                parameters = json.getMapOpt("parameters") ?: emptyMap(),
                ext = json.getJSObjectOpt("ext")
            )
        }

        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<AsyncError> {
            override fun createFromParcel(source: Parcel): AsyncError {
                return AsyncError(
                    type = with(source.readInt()) {
                        // The ordinal indexes AsyncErrorType.values(), so the writer and the
                        // reader depend on the same constant order. A value of -1 is rejected
                        // explicitly.
                        if (this == -1) throw IllegalStateException("Expected ${AsyncErrorType::class.java.simpleName}, got null")
                        AsyncErrorType.values()[this]
                    },
                    code = source.readString(),
                    title = source.readString(),
                    description = source.readString(),
                    parameters = with(source.readInt()) {
                        // A capacity of twice the count avoids rehashing: for 3 entries, capacity
                        // 6 rounds up to 8 with a threshold of 6.
                        val parameters = HashMap<String, String>(this * 2)
                        repeat(this) {
                            parameters[source.readString()
                                ?: throw IllegalStateException("Expected String, got null")
                            ] = source.readString()
                                ?: throw IllegalStateException("Expected String, got null")
                        }
                        parameters
                    },
                    ext = source.readString()?.let(::JSObject)
                )
            }

            override fun newArray(size: Int): Array<AsyncError?> { return arrayOfNulls(size) }
        }
    }
}
