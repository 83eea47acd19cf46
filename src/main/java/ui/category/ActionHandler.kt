/*
 * Pairs a required text with an optional illustration as a value object, equal and hashed by both
 * fields, with a null illustration counting as 0. copy returns a new instance, so a card is
 * changed by replacing it rather than mutating it.
 */
package ui.category

import image.ImageViewUiModel as Account2

class ActionHandler(
    val text: String,
    val illustration: Account2?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is ActionHandler)
            return false
        if (text != other.text)
            return false
        if (illustration != other.illustration)
            return false

        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + (illustration?.hashCode() ?: 0)
        return result
    }

    override fun toString() =
        "CategoryCardUiModel(text=$text, illustration=$illustration)"

    /** The data-class copy: the same card with the named fields replaced (DsCategoryCardView sets the text from its attribute). */
    fun copy(text: String = this.text, illustration: Account2? = this.illustration): ActionHandler =
        ActionHandler(text, illustration)
}
