package delegates

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter.Callback as MenuCallback
import compat.ActivityDelegate
import compat.PanelState

/**
 * AppCompat's panel menu presenter callback that R8 merged into DelegatingAdapter (a closed menu's panel
 * closed, a root menu's opening reported to the window callback), split out as it stood there: no file
 * builds it, so it stays listed.
 */
class PanelMenuCallback : MenuCallback {
    @JvmField
    val delegate: Any?

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    /**
     * A closed submenu is resolved to its root menu, since panels hold root menus only.
     */
    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        var closedMenu = menu
        val rootMenu = menu.getRootMenu()
        var i = 0
        val isSubMenu = rootMenu !== menu
        if (isSubMenu) {
            closedMenu = rootMenu
        }
        val activityDelegate = delegate as ActivityDelegate
        val panels = activityDelegate.panels
        // A null panel list counts as empty, so no panel is found and nothing is closed.
        val count = panels?.size ?: 0
        var panel: PanelState?
        // find the panel that hosts the closed menu
        while (true) {
            if (i >= count) {
                panel = null
                break
            }
            panel = panels!![i]
            if (panel != null && panel.menu === closedMenu) {
                break
            }
            i++
        }
        // For a submenu the panel is always closed fully and the panel-closed callback gets the
        // root menu; for a root menu the caller's allMenusAreClosing decides.
        if (panel != null) {
            if (isSubMenu) {
                activityDelegate.callOnPanelClosed(panel.featureId, panel, rootMenu)
                activityDelegate.closePanel(panel, true)
            } else {
                activityDelegate.closePanel(panel, allMenusAreClosing)
            }
        }
    }

    override fun onOpenSubMenu(subMenu: MenuBuilder): Boolean {
        // Only a root menu triggers the open callback; submenus return true without it.
        if (subMenu === subMenu.getRootMenu()) {
            val activityDelegate = delegate as ActivityDelegate
            if (activityDelegate.hasActionBar) {
                val callback = activityDelegate.window.callback
                if (callback != null && !activityDelegate.isDestroyed) {
                    // 108 is the feature id passed as the menu's panel.
                    callback.onMenuOpened(108, subMenu)
                }
            }
        }
        return true
    }
}
