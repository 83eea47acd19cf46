@file:JvmName("HasSheet")

package modecheck

import app.model4.EnablableItem
import miniapp.core.RouteDefaults

/** Whether a container mode opens its screens in a sheet (an outer mode with a bottom tab). */
fun EnablableItem.hasSheet(): Boolean = RouteDefaults.hasSheet(this)
