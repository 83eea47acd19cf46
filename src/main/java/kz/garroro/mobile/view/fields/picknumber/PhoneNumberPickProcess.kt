package kz.garroro.mobile.view.fields.picknumber

enum class PhoneNumberPickProcess(val alias: String) {
    PAYMENTS("payments"),
    TRANSFERS("transfers"),
    WEB_VIEW("webView");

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
    }
}
