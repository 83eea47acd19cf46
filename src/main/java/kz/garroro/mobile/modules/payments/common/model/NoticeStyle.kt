/*
 * Maps the server strings "alert" and "dialog" to NoticeStyle; fromStringValue returns null for
 * null or unmatched input.
 */
package kz.garroro.mobile.modules.payments.common.model

enum class NoticeStyle(val serverValue: String?) {
        ALERT("alert"), DIALOG("dialog");

        companion object {
            fun fromStringValue(value: String?): NoticeStyle? {
                values().forEach {
                    if (value == it.serverValue) return it
                }
                return null
            }
        }
    }
