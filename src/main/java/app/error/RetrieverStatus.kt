package app.error

import java.util.Locale

/**
 * Step of the SMS Retriever and SMS user-consent flows, sent as the analytics events' "step"
 * parameter ([value], the lower-case name).
 */
enum class RetrieverStatus {
    START,
    SUCCESS,
    FAIL;

    val value: String
        get() = name.lowercase(Locale.ROOT)
}
