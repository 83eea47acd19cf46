package app.model5

/**
 * The look of a dropdown (normal, disabled, error): the same three states the design-system
 * DsDropdown keeps in DsDropdownState.
 */
typealias DropdownVisualState = app.ui.mapping.DsDropdownState
