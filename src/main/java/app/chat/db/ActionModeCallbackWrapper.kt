package app.chat.db

import app.chat5.ActionModeCallback
import androidx.appcompat.view.ActionMode as ActionModeCompat
import actionmode.ActionModeWrapper
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.collection.SimpleArrayMap as SimpleMap
import androidx.core.internal.view.SupportMenuItem as CompatMenuItem
import androidx.core.internal.view.SupportMenu as CompatMenu
import androidx.appcompat.view.menu.MenuItemWrapperICS as MenuItemWrapper
import androidx.appcompat.view.menu.MenuWrapperICS as MenuWrapper
import android.content.Context
import java.util.ArrayList

/**
 * AppCompat's SupportActionModeWrapper.CallbackWrapper (the framework callback, its context, the wrapped modes
 * and menus; mode lookup, item click and mode creation forwarded to the framework callback), which R8 merged
 * into ChatQueries as variant 15, split out as it stood there. No project file builds ChatQueries with a
 * context and callback or calls these members, so it stays listed.
 */
class ActionModeCallbackWrapper : ActionModeCallback {

    @JvmField
    var variant: Int = 0

    @JvmField
    var tertiary: Any? = null

    @JvmField
    var quaternary: Any? = null

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    constructor(variant: Int) {
        this.variant = variant
    }

    constructor(context: Context, callback: ActionMode.Callback) : this(15) {
        primary = callback
        secondary = context
        tertiary = ArrayList<ActionModeWrapper?>()
        quaternary = SimpleMap<Any, Any>(0)
    }

    fun getActionModeWrapper(mode: ActionModeCompat): ActionModeWrapper {
        val wrappers = tertiary as ArrayList<ActionModeWrapper?>
        val size = wrappers.size
        for (index in 0 until size) {
            val wrapper = wrappers[index]
            // The lookup uses identity, not equals. Wrappers are only appended here, so the list
            // grows with each new mode.
            if (wrapper != null && wrapper.wrappedMode === mode) {
                return wrapper
            }
        }
        val wrapper = ActionModeWrapper(secondary as Context, mode)
        wrappers.add(wrapper)
        return wrapper
    }

    fun onMenuItemClicked(mode: ActionModeCompat, menuItem: MenuItem): Boolean {
        val wrapper = getActionModeWrapper(mode)
        val menuItemWrapper = MenuItemWrapper(secondary as Context, menuItem as CompatMenuItem)
        return (primary as ActionMode.Callback).onActionItemClicked(wrapper, menuItemWrapper)
    }

    /**
     * Wraps the menu (cached per menu instance) and forwards action mode creation.
     */
    fun createActionMode(mode: ActionModeCompat, menu: CompatMenu): Boolean {
        val wrapper = getActionModeWrapper(mode)
        val menus = quaternary as SimpleMap<Any, Any>
        // Each menu gets one wrapper, reused on later callbacks.
        var menuWrapper = menus.get(menu) as Menu?
        if (menuWrapper == null) {
            menuWrapper = MenuWrapper(secondary as Context, menu)
            menus.put(menu, menuWrapper)
        }
        return (primary as ActionMode.Callback).onCreateActionMode(wrapper, menuWrapper)
    }

}
