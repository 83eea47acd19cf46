/*
 * Holds the styling and text of a carousel header and serializes them into a `JSObject` state.
 * Equality and `hashCode` both cover all four fields, so equal headers always hash alike. Null
 * fields count as 0 in the hash and, through `JSONObject.put`, are left out of the state.
 */
package app.carousel2

import analytics5.ValueProvider
import app.json.JSObject
import app.json.StateHolder
import org.json.JSONObject

class HeaderData(
    val size: Int?,
    val color: String?,
    val title: String?,
    val desc: String?
) : StateHolder, ValueProvider {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is HeaderData) {
            return false
        }
        if (size != other.size) {
            return false
        }
        if (color != other.color) {
            return false
        }
        return if (title != other.title) {
            false
        } else desc == other.desc
    }

    override fun hashCode(): Int {
        // For example, with size 2 and every other field null, the result is ((2*31+0)*31+0)*31+0
        // = 59582.
        return (((((size?.hashCode() ?: 0) * 31) + (color?.hashCode() ?: 0)) * 31) + (title?.hashCode()
            ?: 0)) * 31 + (desc?.hashCode() ?: 0)
    }

    override fun getState(): JSObject {
        val jsonObject = JSONObject()
        jsonObject.put("title", title)
        jsonObject.put("desc", desc)
        jsonObject.put("color", color)
        jsonObject.put("size", size)
        return JSObject(jsonObject)
    }

    override fun toString(): String {
        val sb = StringBuilder("HeaderData(size=")
        sb.append(size)
        sb.append(", color=")
        sb.append(color)
        sb.append(", title=")
        sb.append(title)
        sb.append(", desc=")
        sb.append(desc)
        sb.append(")")
        return sb.toString()
    }
}
