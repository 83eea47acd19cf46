package app.payment.model

/** Whether a payment option can be picked; in JSON its [value] ("enabled", "disabled"). */
enum class OptionState(val value: String) {
    ENABLED("enabled"),
    DISABLED("disabled"),
}

/** The state whose [OptionState.value] is [value]; a missing or unknown one is [OptionState.ENABLED]. */
fun optionStateOf(value: String?): OptionState =
    OptionState.values().firstOrNull { it.value == value } ?: OptionState.ENABLED
