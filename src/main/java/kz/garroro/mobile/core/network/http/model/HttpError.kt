/*
 * Describes a failed HTTP call with a type, code, texts, actions and string parameters, built from
 * a JSON object by READER or as ready-made timeout and cancelled errors. It passes through a
 * parcel without its parameters, and toAsyncError turns it into an AsyncError, folding any actions
 * into a JSON string under the details key.
 */
package kz.garroro.mobile.core.network.http.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

/**
 * Codes used by the timeout and cancelled errors below, so callers can tell those errors apart by
 * code.
 */
private const val ERROR_CANCELLED = "#CANCELED"
private const val ERROR_TIMEOUT = "#TIMEOUT"

class HttpError(
    val type: HttpErrorType = HttpErrorType.SYSTEM,
    val code: String? = null,
    val title: String? = null,
    val description: String? = null,
    val actions: List<ErrorAction> = emptyList(),
    val parameters: Map<String, String>? = null
) : KParcelable {

    // parameters are not written to the parcel
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The ordinal goes first and createFromParcel reads the fields in this same order;
        // reordering the enum constants changes which type an ordinal maps to.
        dest.writeInt(type.ordinal)
        dest.writeString(code)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeTypedList(ArrayList(actions))
    }

    override fun toString(): String {
        return "HttpError(type=$type, code=$code, title=$title, description=$description)"
    }

    internal companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HttpError> {
            override fun newArray(size: Int): Array<HttpError?> = arrayOfNulls(size)

            override fun createFromParcel(source: Parcel): HttpError {
                val ordinal = source.readInt()
                // An ordinal of -1 is treated as a missing type and rejected; any other
                // out-of-range ordinal fails with an index exception at values().
                if (ordinal == -1) {
                    throw IllegalStateException("Expected ${HttpErrorType::class.java.simpleName}, got null")
                }
                val type = HttpErrorType.values()[ordinal]
                val code = source.readString()
                val title = source.readString()
                val description = source.readString()
                // An absent list is logged and replaced with an empty one, so actions is never
                // null after reading.
                val actions = source.createTypedArrayList(ErrorAction.CREATOR) ?: run {
                    Log("ParcelableExt").error(
                        Exception("Expected arrayList ${ErrorAction::class.java.simpleName} , got null")
                    )
                    ArrayList<ErrorAction>()
                }
                // parameters is not restored, so it comes back null after a parcel round trip.
                return HttpError(type, code, title, description, actions)
            }
        }

        /**
         * Getters build a new error on each access, so the resource string is looked up every
         * time.
         */
        val timeout: HttpError
            get() = HttpError(
                type = HttpErrorType.SYSTEM,
                code = ERROR_TIMEOUT,
                description = Res.string(R.string.error_request_timeout)
            )
        val cancelled: HttpError
            get() = HttpError(
                type = HttpErrorType.SYSTEM,
                code = ERROR_CANCELLED,
                description = Res.string(R.string.error_request_cancelled)
            )
        /**
         * A missing or unknown type string falls back to SYSTEM, and a missing actions array
         * becomes an empty list.
         */
        val READER: (JSObject) -> HttpError = { obj ->
            HttpError(
                type = obj.getStringOpt("type")
                    ?.let { HttpErrorType.fromStringValue(it) }
                    ?: HttpErrorType.SYSTEM,
                code = obj.getStringOpt("code"),
                title = obj.getStringOpt("title"),
                description = obj.getStringOpt("description"),
                actions = obj.getObjectArrayOpt("actions", ErrorAction.READER).orEmpty(),
                parameters = obj.getMapOpt("parameters")
            )
        }
    }
}

/**
 * Parameters are copied first, so a details entry built from actions overwrites a parameter of the
 * same name. The type is matched by its string value, and SYSTEM is used when AsyncErrorType has
 * no match.
 */
fun HttpError.toAsyncError(): AsyncError {
    val errorParams = mutableMapOf<String, String>()
    parameters?.let { params ->
        errorParams.putAll(params)
    }

    if (actions.isNotEmpty()) {
        val json = JSObject().apply {
            putObjectArray("actions", actions)
        }

        errorParams["details"] = json.toString()
    }

    return AsyncError(
        type = AsyncErrorType.fromStringValue(type.value) ?: AsyncErrorType.SYSTEM,
        code = code,
        title = title,
        description = description,
        parameters = errorParams
    )
}
