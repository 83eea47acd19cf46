/*
 * Animation kind matched against each constant's alias, which equals its name here; null or
 * unmatched input gives null.
 */
package kz.garroro.mobile.modules.qr.model

enum class AnimationType(val alias: String) {
    DEFAULT("DEFAULT"),
    CHECK_MARK("CHECK_MARK");

    companion object {
        fun fromStringValue(value: String?): AnimationType? {
            return values().firstOrNull { it.alias == value }
        }
    }
}
