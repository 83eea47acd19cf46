package kz.garroro.mobile.modules.common.smsdialog.analytics.model

enum class SmsInputType(val serverValue: String) {

    AUTO("auto"),
    MANUAL("manual");

    /**
     * toString returns serverValue, so string templates yield "auto" or "manual" rather than the
     * enum name.
     */
    override fun toString(): String = serverValue

    /** [serverValue] under the newer layer's name (app.error.SmsInputType; the SMS dialogs' flows read it). */
    val value: String get() = serverValue

    companion object {
        /** The input type whose [serverValue] is [value]; null for an unknown or missing value. */
        @JvmStatic
        fun fromValue(value: String?): SmsInputType? = entries.firstOrNull { it.serverValue == value }
    }
}
