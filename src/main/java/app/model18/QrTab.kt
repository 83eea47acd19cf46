/*
 * Serializable model that extends PlanBase and holds only a required launchUrl. QrTabSerializer
 * builds it through the bitmask constructor; other callers use the single-string constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.model18

import app.accounts2.SwitchFunction
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
class QrTab : PlanBase {
    val launchUrl: String

    companion object {
        val lazySerializer: SwitchFunction = SwitchFunction(6)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QrTab) return false
        if (this.launchUrl != other.launchUrl) return false
        return true
    }

    override fun hashCode(): Int = launchUrl.hashCode()

    override fun toString(): String = "QrTab(launchUrl=" + this.launchUrl + ")"

    constructor(launchUrl: String) {
        this.launchUrl = launchUrl
    }

    // Used by the deserializer; bit 1 in seen marks that launchUrl was present.
    constructor(seen: Int, launchUrl: String?) {
        // Bit 1 must be set; with seen = 0 it throws a missing-field error before the !! below.
        if (1 != (seen and 1)) {
            throwMissingFieldException(seen, 1, QrTabSerializer.descriptor)
        }
        this.launchUrl = launchUrl!!
    }
}
