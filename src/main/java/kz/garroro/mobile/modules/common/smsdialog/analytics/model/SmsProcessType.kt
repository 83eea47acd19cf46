/*
 * Lists the processes an SMS code can belong to; each alias becomes the analytics process value.
 */
package kz.garroro.mobile.modules.common.smsdialog.analytics.model

enum class SmsProcessType(val alias: String) {
    REGISTRATION("registration"),
    RECOVERY("recovery"),
    SIGN_IN("sign_in"),
    TRANSFERS("transfers"),
    PAYMENTS("payments"),
    WEBVIEW("webview")
}
