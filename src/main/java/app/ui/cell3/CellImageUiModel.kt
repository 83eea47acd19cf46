/*
 * Cell UI model holding text, a caption, an avatar image, and flags for collapsing the image on
 * error and for light-theme-only support.
 */
package app.ui.cell3

import app.avatar.AvatarImageUiModel

data class CellImageUiModel(
        val text: String,
        val caption: String,
        val image: AvatarImageUiModel,
        val collapseImageOnError: Boolean = false,
        val supportLightThemeOnly: Boolean = false,
) {

    // hasDivider is always false for this model
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + caption.hashCode()
        result = 31 * result + image.hashCode()
        // The constant term shifts each later field by a factor of 31, so hashes differ from the
        // generated ones; equals is still generated over the five properties, so equal models
        // still hash equal.
        result = 31 * result + false.hashCode()
        result = 31 * result + collapseImageOnError.hashCode()
        result = 31 * result + supportLightThemeOnly.hashCode()
        return result
    }

    override fun toString(): String {
        return "CellImageUiModel(text=" + text + ", caption=" + caption + ", image=" + image +
                ", hasDivider=false, collapseImageOnError=" + collapseImageOnError +
                ", supportLightThemeOnly=" + supportLightThemeOnly + ")"
    }
}
