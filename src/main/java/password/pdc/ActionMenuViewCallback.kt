package password.pdc

import android.view.MenuItem
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.view.menu.MenuBuilder.Callback as MenuCallback
import androidx.appcompat.view.menu.MenuBuilder as MenuModel
import toolbarmenu.ToolbarItemClickListener

/**
 * The menu builder callback that R8 merged into DelegateWrapper (appcompat's ActionMenuView callback:
 * menu mode changes and item selection handed to the toolbar's menu providers and listener), split
 * out as it stood there. No file builds it over an ActionMenuView; it stands on copies of appcompat
 * internals that are not built, so it stays listed.
 */
class ActionMenuViewCallback(@JvmField val delegate: Any?) : MenuCallback {

    override fun onMenuModeChange(menu: MenuModel) {
        (delegate as ActionMenuView).u0?.onMenuModeChange(menu)
    }

    /**
     * Providers get the item first, then the toolbar's own listener. The result is false when
     * there is no listener.
     */
    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        val listener = (delegate as ActionMenuView).z0
        if (listener != null) {
            val toolbar = (listener as ToolbarItemClickListener).toolbar as Toolbar
            val handledByProvider = toolbar.G0.b.any { (it as androidx.fragment.app.S_2).a.q(item) }
            return handledByProvider || toolbar.I0?.onMenuItemClick(item) == true
        }
        return false
    }
}
