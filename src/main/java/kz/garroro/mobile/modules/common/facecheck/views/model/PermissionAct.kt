/*
 * Names the two choices from a permission prompt: request access, or cancel.
 */
package kz.garroro.mobile.modules.common.facecheck.views.model

internal interface PermissionAct {
    fun requestPermission()
    fun cancel()
}
