/*
 * Closed set of choices that the profile image options dialog reports back, one singleton per
 * outcome.
 */
package kz.garroro.mobile.modules.common.settings.view.profileimage

sealed class ChangeImageResult {
    object TakePhoto : ChangeImageResult()
    object ChoosePhoto : ChangeImageResult()
    object Deleted : ChangeImageResult()
    object Canceled : ChangeImageResult()
}
