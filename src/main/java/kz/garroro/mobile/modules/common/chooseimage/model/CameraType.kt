/*
 * Camera to open first, matched by its lowercase string value; null or unknown strings give null.
 */
package kz.garroro.mobile.modules.common.chooseimage.model

enum class CameraType(val value: String) {
    FRONT("front"),
    BACK("back");

    companion object {
        fun fromStringValue(value: String?): CameraType? {
            return values().find { it.value == value }
        }
    }
}
