package kz.garroro.mobile.core.update.model

enum class UpdateStep(val value: String) {

    OFFERED("offered"),

    ACCEPTED("accepted"),

    UPDATED("updated");

    companion object {

        /**
         * The step an update starts in, OFFERED (the update-required screen reads it as
         * UpdateStatus2.defaultState before it logs the "offered" step).
         */
        val defaultState: UpdateStep get() = OFFERED

        /**
         * Returns null for a null or unmatched value, and also if two constants ever shared a
         * value.
         */
        fun fromStringValue(value: String?): UpdateStep? = values()
            .filter { it.value == value }
            .singleOrNull()
    }
}
