@file:JvmName("NavigationModes")

package app.screen

import androidx.fragment.app.Fragment
import app.model4.EnablableItem
import kk.toAlias

/**
 * The container mode of the flow [fragment] belongs to, found as [toAlias] finds it (by the flow
 * tag in its own or its parent's arguments, in the nearest flow-hosting parent); null when it
 * stands in no flow. The transfer alert's link (transfers.ui.TransferResultCallback) opens in it,
 * or in a plain outer mode without one.
 */
fun navigationModeOf(fragment: Fragment): EnablableItem? = fragment.toAlias()
