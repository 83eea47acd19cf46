package kz.garroro.mobile.core.update.model

enum class UpdateStep(val value: String) {

    OFFERED("offered"),

    ACCEPTED("accepted"),

    UPDATED("updated");

    companion object {

        /**
         * Returns null for a null or unmatched value, and also if two constants ever shared a
         * value.
         */
        fun fromStringValue(value: String?): UpdateStep? = values()
            .filter { it.value == value }
            .singleOrNull()
    }
}
