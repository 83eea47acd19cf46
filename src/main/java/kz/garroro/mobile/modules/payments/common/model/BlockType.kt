package kz.garroro.mobile.modules.payments.common.model

enum class BlockType(val serverValue: String) {
    NO_CONTENT("NO_CONTENT"),
    DYNAMIC_CONTENT("DYNAMIC_CONTENT");

    companion object {
        /**
         * Returns null for null or any string matching no serverValue, so callers must handle an
         * unknown type.
         */
        fun fromStringValue(value: String?) = values().firstOrNull { it.serverValue == value }
    }
}
