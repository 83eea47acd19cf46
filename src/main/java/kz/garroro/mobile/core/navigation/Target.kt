/*
 * Base for navigation targets: each carries a menu item id and a title resource resolved at
 * construction. Callers go through launch, which forwards to the subclass's onLaunch with default
 * flags.
 */
package kz.garroro.mobile.core.navigation

import android.content.Context
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.KParcelable

abstract class Target(val navigationItemId: Int, val titleRes: Int) : KParcelable {
    val title = Res.string(titleRes)

    /**
     * True only when the context is the SingleActivity and the given item id equals this target's;
     * a null id never matches.
     */
    fun isInternal(context: Context?, navigationItemId: Int?) = when {
        context !is SingleActivity -> false
        navigationItemId == null -> false
        else -> this.navigationItemId == navigationItemId
    }

    protected abstract fun onLaunch(caller: Actor, clearFlows: Boolean = false, isFirstLaunch: Boolean = false)

    open fun restart(caller: Actor) {
        // Do nothing
    }

    fun launch(caller: Actor, clearFlows: Boolean = false, isFirstLaunch: Boolean = false) {
        onLaunch(caller, clearFlows, isFirstLaunch)
    }

    abstract val name: String
}
