package analytics9

/**
 * Where a screen was opened from, sent as the "source" analytics parameter.
 */
enum class AnalyticsSource(val value: String) {
    APP("app"),

    /** A route opened from a main-page global search result (MainGlobalSearchFlow). */
    GLOBAL_SEARCH("global_search"),

    /** A route or the barcode opened from the payment's thank-you page (TypPaymentFragment's `copy(source = "payments_typ")`). */
    PAYMENTS_TYP("payments_typ"),
}
