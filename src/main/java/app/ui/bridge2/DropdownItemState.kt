package app.ui.bridge2

/**
 * The colour style of a design-system toggle (`DsToggle.colorStyle`, attribute values 0, 1, 2): the
 * default blue, orange for bonus and purple for certificate items.
 */
enum class DropdownItemState {
    DEFAULT,
    BONUS,
    CERT,
}
