package kz.garroro.mobile.view.fields.picknumber

enum class PhoneNumberPickProcess(val alias: String) {
    PAYMENTS("payments"),
    TRANSFERS("transfers"),
    WEB_VIEW("webView");

    /** The alias under its other name; the pick handlers save and report it as the process id. */
    val id: String
        get() = alias

    /** The alias as the contact pick requests report it in their analytics. */
    val value: String
        get() = alias

    companion object {
        /**
         * The strings must match each constant's alias, since saved state stores the alias;
         * anything else, including null, gives null.
         */
        fun forString(source: String?): PhoneNumberPickProcess? {
            return when (source) {
                "payments" -> PAYMENTS
                "transfers" -> TRANSFERS
                "webView" -> WEB_VIEW
                else -> null
            }
        }

        /** forString under the name the pick handlers restore their saved process with. */
        fun parseSection(source: String?): PhoneNumberPickProcess? = forString(source)
    }
}
