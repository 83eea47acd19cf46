package app.paging2

import android.os.Handler
import android.os.SystemClock
import menu.CascadingPopup
import menu.HoverRunnable
import menu.MenuEntry
import menu.MenuModel
import menu.ShownMenuInfo
import menuview.MenuHoverListener

/**
 * The appcompat cascading menu popup's item hover listener that R8 merged into DelegateHolder
 * (hover enter schedules the next submenu, hover exit cancels it), split out as it stood there. No
 * project file builds DelegateHolder over a menu popup, so it stays listed.
 */
class CascadingMenuHoverListener(var target: Any?) : MenuHoverListener {

  override fun onItemHoverExit(menu: MenuModel, item: MenuEntry) {
    (target as CascadingPopup).handler.removeCallbacksAndMessages(menu)
  }

  override fun onItemHoverEnter(menu: MenuModel, item: MenuEntry) {
    val popup = target as CascadingPopup
    val handler: Handler = popup.handler
    // All pending hover callbacks are cleared before the submenu after the hovered one is chosen.
    handler.removeCallbacksAndMessages(null)
    val showingMenus = popup.showingMenus
    val size = showingMenus.size
    var index = 0
    while (true) {
      if (index >= size) {
        index = -1
        break
      }
      if (menu === (showingMenus[index] as ShownMenuInfo).menu) {
        break
      }
      index++
    }
    // A menu that is not showing schedules nothing.
    if (index == -1) {
      return
    }
    index++
    val next = if (index < showingMenus.size) showingMenus[index] as ShownMenuInfo else null
    val runnable = HoverRunnable(this, next, item, menu, 0)
    // The runnable is posted with the menu as token, 200 ms after now, so onItemHoverExit can
    // cancel it by that token.
    val uptime = SystemClock.uptimeMillis() + 200L
    popup.handler.postAtTime(runnable, menu, uptime)
  }
}
