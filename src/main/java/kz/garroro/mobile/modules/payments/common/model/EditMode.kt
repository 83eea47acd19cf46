package kz.garroro.mobile.modules.payments.common.model

enum class EditMode(val serverValue: String) {
    EDITABLE("editable"),

    READONLY("readonly"),

    DISABLED("disabled");

    companion object {
        /**
         * Accepts null input and then returns null, since no serverValue is null.
         */
        fun fromStringValue(value: String?): EditMode? {
            return EditMode.values().firstOrNull { it.serverValue == value }
        }
    }
}
