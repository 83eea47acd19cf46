/*
 * Holds an object-array field: its fields list plus min and max counts. getState writes all three
 * into a new JSObject, and equals, hashCode and toString all follow those same three values.
 */
package app.payment.model

import hashing.HashUtils
import app.json.JSObject
import app.common.TextUtils2

class ObjectArrayField(
    @JvmField val fields: List<*>,
    @JvmField val minCount: Int,
    @JvmField val maxCount: Int
) : AbstractResult() {

    override fun getState(): JSObject {
        val jsObject = JSObject(null as String?)
        jsObject.putInt(minCount, "minCount")
        jsObject.putInt(maxCount, "maxCount")
        jsObject.putList("fields", fields)
        return jsObject
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ObjectArrayField) {
            return false
        }
        if (minCount != other.minCount) {
            return false
        }
        if (maxCount != other.maxCount) {
            return false
        }
        if (fields != other.fields) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val result = minCount.hashCode() * 31
        // Uses only the values that equals compares, so equal fields give equal hashes. minCount
        // is first multiplied by 31 and mixed with maxCount by HashUtils.combine, and then the
        // fields hash is added.
        return fields.hashCode() + HashUtils.combine(maxCount, result, 31)
    }

    override fun toString(): String {
        val sb = StringBuilder("ObjectArray(minCount=").append(minCount).append(", maxCount=").append(maxCount)
            .append(", fields=")
        return TextUtils2.appendObjectAndString(sb, fields, ")")
    }

    companion object {
        @JvmField
        val PARSER = ComponentParser(29)
    }
}
