/*
 * Mirrors the messenger unit's badge data onto the launcher icon through ShortcutBadger: init
 * applies a count once, then reapplies on every change the badge observer delivers on App.actor.
 */
package kz.garroro.mobile.core.app

import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.modules.messenger.messengerUnit

import me.leolin.shortcutbadger.ShortcutBadger

class AppBadgeManager {

    fun init() {
        ShortcutBadger.applyCount(App.context, messengerUnit.badgeManager.observer.data.getMenuCount())

        messengerUnit.badgeManager.observer.observe(App.actor) { data ->
            ShortcutBadger.applyCount(App.context, data.getAppCount())
        }
    }
}
