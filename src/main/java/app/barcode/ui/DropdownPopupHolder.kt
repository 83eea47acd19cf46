package app.barcode.ui

/**
 * Gives an option row's binding the popup it reports selection and removal to.
 */
class DropdownPopupHolder(val popup: DropdownListPopup)
