package app.callback3

import android.view.MenuItem
import android.view.Window
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.S_2
import delegate.ActivityDelegate
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import widget.OverflowPresenter
import java.util.concurrent.CopyOnWriteArrayList

/**
 * AppCompat's menu callbacks that R8 merged into AppComponent (the delegate's action menu presenter callback
 * opening and closing submenus, the toolbar's menu builder callback telling its menu providers of a mode
 * change), split out as they stood there. No file builds them; AppCompat sets its own.
 */
class MenuCallbacks(@JvmField val c: Int, @JvmField var d: Any?) : MenuPresenter.Callback, MenuBuilder.Callback {

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        (d as ActivityDelegate).onMenuClosed(menu)
    }

    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        val callback: Window.Callback? = (d as ActivityDelegate).window.callback
        // Always reports the submenu as handled, even when the window has no callback.
        callback?.onMenuOpened(108, menu)
        return true
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
        val toolbar = d as Toolbar
        val presenter: OverflowPresenter? = toolbar.c.presenter
        // Providers are told about the menu change only while no overflow menu is showing.
        if (presenter == null || !presenter.isOverflowMenuShowing()) {
            for (provider in toolbar.G0.providers as CopyOnWriteArrayList<S_2>) {
                provider.a.u(menu)
            }
        }
    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        return false
    }
}
