/*
 * Crop shape for the chosen image; fromStringValue returns null for null or unrecognized strings,
 * without case folding.
 */
package kz.garroro.mobile.modules.common.chooseimage.model

enum class CropType(val value: String) {
    CIRCLE("circle"),
    RECTANGLE("rectangle"),
    NONE("none");

    companion object {
        fun fromStringValue(value: String?): CropType? {
            return values().find { it.value == value }
        }
    }
}
