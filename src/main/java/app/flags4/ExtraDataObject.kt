package app.flags4

/**
 * Stands for widget data of a type this version does not know; FallbackSerializer returns it.
 */
data object ExtraDataObject : ExtraDataBase()
