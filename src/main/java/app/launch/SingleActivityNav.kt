@file:JvmName("SingleActivityNav")

package app.launch

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kz.garroro.mobile.core.SingleActivity
import navigation2.BottomNavConfig

/**
 * The bottom navigation container the activity shows, or null before it is added. (A member the
 * newer callers use on SingleActivity, kept here until SingleActivity takes the newer host's
 * members, issue 31: its types stand in the knot.)
 */
fun SingleActivity.findNavContainerFragment(): NavContainerFragment? =
    supportFragmentManager.findFragmentByTag("kz.garroro.mobile.core_common.core.NavContainerFr#TAG") as? NavContainerFragment

/** The same container as findNavContainerFragment, under the name the newer collectors use. */
fun SingleActivity.getNavContainer(): NavContainerFragment? = findNavContainerFragment()

/** The tabs last set up, for a container created later in the process (cachedNavConfig). */
private var lastNavConfig: BottomNavConfig? = null

/**
 * The bottom tabs last set up in this process, or null before any: a recreated container shows
 * them until the platform settings give their own.
 */
fun SingleActivity.Companion.cachedNavConfig(): BottomNavConfig? = lastNavConfig

/**
 * Shows the tabs of the config in the container's bottom bar: the config goes to the container's
 * arguments (getNavConfig reads it there), each tab becomes a menu item in its order (its navId as
 * item id when it has one; the container then finds the tab by its order), with its label and
 * icon, in the config's colours. After a state restore the container reselects the saved tab
 * itself; otherwise the tab selected before is checked again.
 */
fun SingleActivity.setupMiniappTabs(config: BottomNavConfig, savedInstanceState: Bundle?) {
    lastNavConfig = config
    val container = findNavContainerFragment() ?: return
    (container.arguments ?: Bundle().also { container.arguments = it })
        .putParcelable(NavContainerFragment.NAV_CONTAINER_BOTTOM_NAV_CONFIGS, config)
    val bottomNav = container.bottomNav ?: return

    bottomNav.menu.clear()
    config.bottomTabs.take(bottomNav.maxItemCount).forEachIndexed { index, tab ->
        val itemId = tab.navId.takeIf { it > 0 } ?: View.generateViewId()
        val item = bottomNav.menu.add(Menu.NONE, itemId, index, tab.label)
        tab.iconUrl?.let { url ->
            Glide.with(container).load(url).into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    item.icon = resource
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    item.icon = placeholder
                }
            })
        }
    }

    parseColorOrNull(config.backgroundColor)?.let(bottomNav::setBackgroundColor)
    val checked = parseColorOrNull(config.tabCheckedColor)
    val unchecked = parseColorOrNull(config.tabUncheckedColor)
    if (checked != null && unchecked != null) {
        val tint = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
            intArrayOf(checked, unchecked)
        )
        bottomNav.itemIconTintList = tint
        bottomNav.itemTextColor = tint
    }

    if (savedInstanceState == null && container.selectedBottomNavPos >= 0) {
        container.selectedBottomNavId = -1
        container.selectBottomNavItem(bottomNav, container.selectedBottomNavPos)
    }
}

/**
 * Takes the labels of a config whose tabs are those shown (labels are no part of its equality):
 * each menu item gets its tab's label, the tabs and the selection stay.
 */
fun SingleActivity.updateMenuTitles(config: BottomNavConfig) {
    val menu = findNavContainerFragment()?.bottomNav?.menu ?: return
    config.bottomTabs.forEachIndexed { index, tab ->
        if (index < menu.size()) menu.getItem(index).title = tab.label
    }
}

/** Sets up again the tabs the container shows (after a sign-out or a change of user). */
fun SingleActivity.reloadBottomNav() {
    val config = findNavContainerFragment()?.getNavConfig() ?: lastNavConfig ?: return
    setupMiniappTabs(config, null)
}

private fun parseColorOrNull(color: String?): Int? =
    color?.let { runCatching { Color.parseColor(it) }.getOrNull() }
