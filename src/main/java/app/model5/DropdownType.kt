package app.model5

/**
 * The kind of the compose dropdown: [DropdownTypeStandard] or [DropdownTypeAlt], each with its
 * placeholder as the title. MultiTypeCreator reads a dropdown's type back as a [ParcelableItem].
 */
typealias DropdownType = ParcelableItem
