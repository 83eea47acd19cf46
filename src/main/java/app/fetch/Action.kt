package app.fetch

/**
 * What a camera scan looks for. [code] is the value carried in the scan arguments and in a
 * payment field's `scanType` extension.
 */
enum class Action(val code: String) {
    QR("qr"),
    BARCODE("barcode"),
    VALUE("value"),
    EXIT("exit");

    companion object {
        /** Unknown or missing codes fall back to [BARCODE]. */
        @JvmStatic
        fun findByCode(code: String?): Action = entries.firstOrNull { it.code == code } ?: BARCODE
    }
}
