package app.ui

import androidx.appcompat.widget.ActionMenuPresenter as ActionMenuHelper
import androidx.appcompat.view.menu.MenuPresenter.Callback as MenuCallback
import androidx.appcompat.view.menu.MenuBuilder as MenuModel
import androidx.appcompat.view.menu.SubMenuBuilder as SubMenuModel

/**
 * AppCompat's ActionMenuPresenter popup presenter callback (submenu open and menu close handed to
 * the presenter's callback) that R8 merged into ClickHandler, split out as it stood there. No
 * project file builds it; AppCompat makes its own.
 */
class PopupPresenterCallback : MenuCallback {
    @JvmField
    val type: Int

    @JvmField
    val target: Any?

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    override fun onCloseMenu(menu: MenuModel, closeAll: Boolean) {
        if (menu is SubMenuModel) {
            // Closing a submenu closes its whole root menu before the callback is told.
            menu.rootMenu.close(false)
        }
        val callback = (target as ActionMenuHelper).callback
        callback?.onCloseMenu(menu, closeAll)
    }

    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        val helper = target as ActionMenuHelper
        // The root menu itself is not treated as a submenu. Anything else must be a SubMenuModel,
        // or the cast throws.
        if (menu === helper.menu) {
            return false
        }
        helper.openSubMenuId = (menu as SubMenuModel).item.itemId
        val callback = helper.callback
        return callback?.onOpenSubMenu(menu) ?: false
    }
}
