package kz.garroro.mobile.modules.common.smsdialog.analytics.model

enum class SmsInputType(val serverValue: String) {

    AUTO("auto"),
    MANUAL("manual");

    /**
     * toString returns serverValue, so string templates yield "auto" or "manual" rather than the
     * enum name.
     */
    override fun toString(): String = serverValue

    companion object {
        /** The input type whose [serverValue] is [value]; null for an unknown or missing value. */
        @JvmStatic
        fun fromValue(value: String?): SmsInputType? = entries.firstOrNull { it.serverValue == value }
    }
}
