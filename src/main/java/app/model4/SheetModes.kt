package app.model4

import miniapp.core.RouteDefaults

/**
 * True when the mode opens its container as a bottom tab's (an OuterMode with a bottom tab, as
 * RouteDefaults.hasSheet): the container's first entry is the tab's root screen, so it is no back
 * step and shows no back icon.
 */
fun EnablableItem.toBottomSheet(): Boolean = RouteDefaults.hasSheet(this)
