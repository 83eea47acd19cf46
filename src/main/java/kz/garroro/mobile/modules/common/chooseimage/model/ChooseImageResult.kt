/*
 * Closed set of image-choosing outcomes: success, failure, denied permission, or cancellation.
 */
package kz.garroro.mobile.modules.common.chooseimage.model

sealed class ChooseImageResult {
    object Success : ChooseImageResult()
    object Failed : ChooseImageResult()
    object PermissionDenied : ChooseImageResult()
    object Canceled : ChooseImageResult()
}
