/*
 * Click and long-click callbacks for a group row; long-click returns a Boolean.
 */
package kz.garroro.mobile.modules.messenger.views.bindings

interface GroupsItemAct {

    fun onBindingClick(group: GroupObj)

    fun onBindingLongClick(group: GroupObj): Boolean
}
