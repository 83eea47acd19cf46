package ui.contextmenu

/**
 * The kind of a context menu item ([ContextMenuItemData.type]); parcels carry it by name.
 */
enum class ContextMenuType
