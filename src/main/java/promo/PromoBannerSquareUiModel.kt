package promo

import image.ImageViewUiModel as Account2

data class PromoBannerSquareUiModel(
    val title: String,
    val caption: String,
    val link: String,
    val imageUiModel: Account2?,
) {

    // The close icon is always shown, so it enters hashCode and toString as a fixed true.
    override fun hashCode(): Int {
        // Fields are combined with the usual 31 multiplier in declaration order; a null image
        // contributes 0, so equal models always hash equally.
        var result = title.hashCode()
        result = result * 31 + caption.hashCode()
        result = result * 31 + link.hashCode()
        result = result * 31 + true.hashCode()
        result = result * 31 + (imageUiModel?.hashCode() ?: 0)
        return result
    }

    /**
     * Keeps the showCloseIcon=true entry so log output still reports the close icon.
     */
    override fun toString(): String =
        "PromoBannerSquareUiModel(title=$title, caption=$caption, link=$link, showCloseIcon=true, imageUiModel=$imageUiModel)"
}
