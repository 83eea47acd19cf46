/*
 * Reader step reported in analytics; alias is the string sent.
 */
package kz.garroro.mobile.util.android.smsreader.model

enum class SmsReaderState(val alias: String) {
    START("start"),
    SUCCESS("success"),
    FAIL("fail")
}
