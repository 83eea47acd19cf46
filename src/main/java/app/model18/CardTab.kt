/*
 * Serializable model that extends PlanBase and holds an endpoint, a list of card patterns, an
 * optional alert and a bin rank. It has two construction paths. Callers use the four-value
 * constructor directly. CardTabSerializer uses the bitmask constructor, which rejects input
 * missing a required field and fills in defaults for absent optional ones. The companion's
 * childSerializers supplies the list serializer that CardTabSerializer reads at index 1 for both
 * encoding and decoding. equals, hashCode and toString cover all four fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.model18

import app.accounts2.SwitchFunction
import app.card.dto.CardPatternData
import app.card.dto.CardPatternDataSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import transfers.MileVelData

@Serializable
class CardTab : PlanBase {
    val endpoint: String

    val patterns: List<CardPatternData>

    val alert: MileVelData?

    val binRank: Int

    companion object {
        val lazySerializer: SwitchFunction = SwitchFunction(4)

        /**
         * Entries are indexed like the descriptor's elements, and only index 1 is non-null;
         * CardTabSerializer applies !! or a cast to that entry, so moving or nulling it breaks
         * both directions.
         */
        val childSerializers: Array<KSerializer<*>?> =
            arrayOf(null, ArrayListSerializer(CardPatternDataSerializer), null, null)
    }

    constructor(endpoint: String, patterns: ArrayList<CardPatternData>, alert: MileVelData?, binRank: Int) {
        this.endpoint = endpoint
        this.patterns = patterns
        this.alert = alert
        this.binRank = binRank
    }

    // Used by the deserializer; bits in seen mark the fields that were present.
    constructor(seen: Int, endpoint: String?, patterns: List<CardPatternData>?, alert: MileVelData?, binRank: Int) {
        // Bits 1 (endpoint) and 2 (patterns) must both be set. For example, seen = 5 gives 5 and 3
        // = 1, so it throws a missing-field error before the !! below can run.
        if (3 != (seen and 3)) {
            throwMissingFieldException(seen, 3, CardTabSerializer.descriptor)
        }
        this.endpoint = endpoint!!
        this.patterns = patterns!!
        if (seen and 4 != 0) {
            this.alert = alert
        } else {
            this.alert = null
        }
        // An absent binRank becomes 0, and the serializer omits a 0 unless defaults are forced, so
        // a round trip keeps 0.
        if (seen and 8 != 0) {
            this.binRank = binRank
        } else {
            this.binRank = 0
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardTab) return false
        if (this.endpoint != other.endpoint) return false
        if (this.patterns != other.patterns) return false
        if (this.alert != other.alert) return false
        if (this.binRank != other.binRank) return false
        return true
    }

    override fun hashCode(): Int {
        var result = this.endpoint.hashCode()
        result = 31 * result + patterns.hashCode()
        // A null alert contributes 0, so all instances with a null alert hash alike on that field.
        result = 31 * result + (alert?.hashCode() ?: 0)
        result = 31 * result + binRank.hashCode()
        return result
    }

    override fun toString(): String {
        return "CardTab(endpoint=" + this.endpoint + ", patterns=" + this.patterns + ", alert=" + this.alert + ", binRank=" + this.binRank + ")"
    }
}
