package fk

import kz.garroro.mobile.view.widgets.processIconUrl

/**
 * The address of a logo image as it is requested: the server's logo URL with its density
 * placeholder ({dpi} or {density}) filled in for this device's screen, as the app's icons are.
 */
fun String.logoToUri(): String = processIconUrl()
