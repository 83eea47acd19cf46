/*
 * Maps string values to the two block view types.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

enum class BlockViewType(val serverValue: String) {
    BUBBLE("bubble"),
    TRANSPARENT("transparent");

    companion object {
        /**
         * Matching is exact and case-sensitive, and unknown or null input yields null.
         */
        fun fromStringValue(value: String?): BlockViewType? = BlockViewType.values().firstOrNull { value == it.serverValue }
    }
}
