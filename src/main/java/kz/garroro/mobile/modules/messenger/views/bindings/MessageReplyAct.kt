/*
 * Single click callback for a message reply item.
 */
package kz.garroro.mobile.modules.messenger.views.bindings

interface MessageReplyAct {
    fun onClick()
}
