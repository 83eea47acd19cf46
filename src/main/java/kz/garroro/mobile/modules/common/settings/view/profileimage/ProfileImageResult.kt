/*
 * Two-state result type with singleton Succeed and Failed cases that carry no data.
 */
package kz.garroro.mobile.modules.common.settings.view.profileimage

sealed class ProfileImageResult {
    object Succeed : ProfileImageResult()
    object Failed : ProfileImageResult()
}
