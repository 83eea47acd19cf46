package base.error

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.json.JsonObject

/**
 * The parcel creator of this package's errors (their part of the merged app.parcel12.ActionCreator,
 * with the same kind numbers): 14 BaseError, 15 BaseErrorAction. Each reads the fields in the order
 * the class's writeToParcel writes them.
 */
class ErrorParcelCreator(val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        // Type name, three strings, a 0/1 flag before the ext, the JSON value, then the analytics
        // map, the actions and the parameters, each prefixed by its size.
        14 -> {
            val type = BaseErrorType.valueOf(parcel.readString()!!)
            val code = parcel.readString()
            val title = parcel.readString()
            val description = parcel.readString()
            val ext = if (parcel.readInt() != 0) BaseErrorExt.CREATOR.createFromParcel(parcel) else null
            // Nested JSON is read as a generic value and cast, so a different stored type throws
            // ClassCastException.
            val json = parcel.readValue(BaseError::class.java.classLoader) as JsonObject?
            val analyticData = readStringMap(parcel)
            val actionCount = parcel.readInt()
            val actions = ArrayList<BaseErrorAction>(actionCount)
            repeat(actionCount) { actions.add(BaseErrorAction.CREATOR.createFromParcel(parcel)) }
            BaseError(type, code, title, description, ext, json, analyticData, actions, readStringMap(parcel))
        }
        // label, then the optional url.
        15 -> BaseErrorAction(parcel.readString()!!, parcel.readString())
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    }

    private fun readStringMap(parcel: Parcel): Map<String, String> {
        val size = parcel.readInt()
        val map = LinkedHashMap<String, String>(size)
        repeat(size) { map[parcel.readString()!!] = parcel.readString()!! }
        return map
    }

    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        14 -> arrayOfNulls<BaseError>(size)
        15 -> arrayOfNulls<BaseErrorAction>(size)
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    }
}
