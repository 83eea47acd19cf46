/*
 * Rebuilds Action and AsyncError objects from a Parcel, chosen by the kind given to the
 * constructor: 0 means Action, and any other value means AsyncError. Each branch reads fields in
 * the same order that the matching writeToParcel writes them, so the two must change together.
 */
package actions.model

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject

class ParcelCreator(private val kind: Int) : Parcelable.Creator<Any> {
    override fun newArray(size: Int): Array<Any?> {
        return when (kind) {
            0 -> arrayOfNulls<Action>(size) as Array<Any?>
            else -> arrayOfNulls<AsyncError>(size) as Array<Any?>
        }
    }

    override fun createFromParcel(source: Parcel): Any {
        return when (kind) {
            0 -> {
                // A null label throws because Action.label is non-null, while url and the type may
                // be null.
                val label = source.readString() ?: throw IllegalStateException("Expected ${String::class.java.simpleName}, got null")
                val url = source.readString()
                val actionType = ActionType.fromFieldType(source.readString())
                Action(label = label, url = url, actionType = actionType)
            }
            else -> {
                // The type is stored as its enum ordinal, so reordering ErrorType constants
                // changes what is decoded. A stored -1 is treated as missing and throws.
                val type = source.readInt().takeIf { it != -1 }?.let { ErrorType.values()[it] } ?: throw IllegalStateException("Expected ${ErrorType::class.java.simpleName}, got null")
                val code = source.readString()
                val title = source.readString()
                val description = source.readString()
                // Each map is a count followed by that many key and value strings. The HashMap is
                // sized at twice the count, so 3 entries give a capacity of 6.
                val parameters = source.readInt().let { size ->
                    HashMap<String, String>(size * 2).apply {
                        repeat(size) {
                            this[source.readString() ?: throw IllegalStateException("Expected ${String::class.java.simpleName}, got null")] = source.readString() ?: throw IllegalStateException("Expected ${String::class.java.simpleName}, got null")
                        }
                    }
                }
                val ext = source.readString()?.let { JSObject(it) }
                val httpCode = source.readInt().let {
                    // A -1 marker means there is no httpCode. Any other marker (the writer uses 1)
                    // means the next int is the code.
                    if (it == -1) null else source.readInt()
                }
                // Actions are read through Action.CREATOR, matching writeTypedList on the writing
                // side.
                val actions = source.createTypedArrayList(Action.CREATOR)
                val analyticData = source.readInt().let { size ->
                    HashMap<String, String>(size * 2).apply {
                        repeat(size) {
                            this[source.readString() ?: throw IllegalStateException("Expected ${String::class.java.simpleName}, got null")] = source.readString() ?: throw IllegalStateException("Expected ${String::class.java.simpleName}, got null")
                        }
                    }
                }
                AsyncError(type = type,
                    code = code,
                    title = title,
                    description = description,
                    parameters = parameters,
                    ext = ext,
                    httpCode = httpCode,
                    actions = actions,
                    analyticData = analyticData)
            }
        }
    }
}
