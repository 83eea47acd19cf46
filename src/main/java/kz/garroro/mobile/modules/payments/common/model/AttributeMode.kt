package kz.garroro.mobile.modules.payments.common.model

enum class AttributeMode(val serverValue: String) {
    EDITABLE("editable"),
    READONLY("readonly"),
    HIDDEN("hidden");

    // region Using to create an instance from the server string value
    companion object {
        /**
         * Returns null for a null or unmatched string, so callers choose the default. Each
         * serverValue must stay unique, or find returns the first match.
         */
        fun fromStringValue(value: String?): AttributeMode? = values().find { it.serverValue == value }
    }
}
