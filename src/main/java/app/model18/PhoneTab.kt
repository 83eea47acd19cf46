/*
 * Serializable model that extends PlanBase and holds an endpoint, a list of phone patterns and an
 * optional alert. It follows the same layout as CardTab, without binRank. The three-value
 * constructor is for direct use. PhoneTabSerializer calls the bitmask constructor, which throws
 * unless endpoint and patterns were read and sets alert to null when it was absent. The
 * companion's childSerializers entry at index 1 is the list serializer that PhoneTabSerializer
 * uses in both directions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.model18

import app.accounts2.SwitchFunction
import app.phone.validation.PhonePatternData
import app.phone.validation.PhonePatternDataSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import transfers.MileVelData

@Serializable
class PhoneTab : PlanBase {
    val endpoint: String

    val patterns: List<PhonePatternData>

    val alert: MileVelData?

    companion object {
        val lazySerializer: SwitchFunction = SwitchFunction(5)

        // Indexed like the descriptor; only index 1 is non-null, and PhoneTabSerializer applies !!
        // or a cast to that entry.
        val childSerializers: Array<KSerializer<*>?> =
            arrayOf(null, ArrayListSerializer(PhonePatternDataSerializer), null)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhoneTab) return false
        if (this.endpoint != other.endpoint) return false
        if (this.patterns != other.patterns) return false
        if (this.alert != other.alert) return false
        return true
    }

    override fun hashCode(): Int {
        var result = this.endpoint.hashCode()
        result = 31 * result + patterns.hashCode()
        // A null alert adds 0 to the hash.
        result = 31 * result + (alert?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PhoneTab(endpoint=" + this.endpoint + ", patterns=" + this.patterns + ", alert=" + this.alert + ")"
    }

    constructor(endpoint: String, patterns: ArrayList<PhonePatternData>, alert: MileVelData?) {
        this.endpoint = endpoint
        this.patterns = patterns
        this.alert = alert
    }

    // Used by the deserializer; bits in seen mark the fields that were present.
    constructor(seen: Int, endpoint: String?, patterns: List<PhonePatternData>?, alert: MileVelData?) {
        // Both bit 1 (endpoint) and bit 2 (patterns) must be set; for example, seen = 6 gives 6
        // and 3 = 2 and throws.
        if (3 != (seen and 3)) {
            throwMissingFieldException(seen, 3, PhoneTabSerializer.descriptor)
        }
        this.endpoint = endpoint!!
        this.patterns = patterns!!
        // Bit 4 is alert; without it alert is null, which matches what the serializer omits.
        if (seen and 4 != 0) {
            this.alert = alert
        } else {
            this.alert = null
        }
    }
}
