/*
 * Maps server notice type strings to NoticeType; fromStringValue returns the constant whose
 * serverValue equals the input, or null otherwise.
 */
package kz.garroro.mobile.modules.payments.common.model

enum class NoticeType(val serverValue: String?) {
        NONE("none"), ATTENTION("attention"), INFO("info"), WARNING("warning");

        companion object {
            fun fromStringValue(value: String?): NoticeType? {
                values().forEach {
                    if (value == it.serverValue) return it
                }
                return null
            }
        }
    }
