package app.model5

/**
 * The kind of a design-system dropdown (DsDropdown2's type attribute: 0 standard, 1 alternative),
 * each with the placeholder label it shows; that label is its title.
 */
sealed class DropdownType : ParcelableItem() {
    abstract val placeholder: String?

    override fun getTitle(): String = placeholder.orEmpty()

    override fun describeContents(): Int = 0
}
