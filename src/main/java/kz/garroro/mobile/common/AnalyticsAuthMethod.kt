/*
 * Auth methods for analytics with string aliases; the alias of NONE is null.
 */
package kz.garroro.mobile.common

enum class AnalyticsAuthMethod(val alias: String? = null) {

    PASSWORD("password"),

    PIN("pin"),

    TOUCH_ID("touch_id"),

    BIOMETRICS("biometrics"),

    NONE
}
