package components

/** The design-system dropdown's look (DEFAULT, DISABLED, ERROR) under the name the older DsDropdown imports. */
typealias ComponentState = app.ui.mapping.DsDropdownState
