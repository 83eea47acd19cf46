/*
 * Allowed image sources; fromStringValue needs an exact lowercase match and returns null
 * otherwise.
 */
package kz.garroro.mobile.modules.common.chooseimage.model

enum class ChooseType(val value: String) {
    CAMERA("camera"),
    GALLERY("gallery"),
    ALL("all");

    companion object {
        fun fromStringValue(value: String?): ChooseType? {
            return values().find { it.value == value }
        }
    }
}
