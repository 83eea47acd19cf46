/*
 * Callbacks for a groups list error item: authorizing and enabling push.
 */
package kz.garroro.mobile.modules.messenger.views.bindings

interface GroupsErrorItemAct {
    fun onWillAuthorize()
    fun onWillEnablePush()
}
