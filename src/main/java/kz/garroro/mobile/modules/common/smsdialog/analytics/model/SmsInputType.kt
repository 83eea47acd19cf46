package kz.garroro.mobile.modules.common.smsdialog.analytics.model

enum class SmsInputType(val serverValue: String) {

    AUTO("auto"),
    MANUAL("manual");

    /**
     * toString returns serverValue, so string templates yield "auto" or "manual" rather than the
     * enum name.
     */
    override fun toString(): String = serverValue
}
