package kz.garroro.mobile.modules.payments.common.model

enum class BlockType(val serverValue: String) {
    NO_CONTENT("NO_CONTENT"),
    DYNAMIC_CONTENT("DYNAMIC_CONTENT");

    companion object {
        /**
         * [DYNAMIC_CONTENT] under the newer page screen's name: the block that adds one view per inner block
         * (the older PageFragment's DYNAMIC_CONTENT branch does the same).
         */
        @JvmField
        val GRID = DYNAMIC_CONTENT

        /**
         * Returns null for null or any string matching no serverValue, so callers must handle an
         * unknown type.
         */
        fun fromStringValue(value: String?) = values().firstOrNull { it.serverValue == value }
    }
}
