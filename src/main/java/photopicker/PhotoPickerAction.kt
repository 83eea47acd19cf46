/*
 * Routes photo picker view-model output to the picker dialog. Each PhotoPickerAction is one
 * callback whose id picks its behaviour. A picker event may report progress to the caller through
 * deliverResult, or start one of the fragment's activity-result launchers. It may also show an
 * alert whose texts and buttons come from PhotoPickerArgsProvider, or swap the picker for a camera
 * fragment. Buttons of the camera-permission rationale alert return through handleAlertAction,
 * which maps the two button styles to opening app settings or declining.
 */
package photopicker

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.alert.AlertBuilder
import app.alert.AlertButton
import app.alert.AlertOptionStyle
import app.alert.ButtonAction
import app.chooseimage.camera.CameraFragment
import app.chooseimage.camera.TakePictureFragment
import app.common.TextUtils2
import app.imagepicker.ButtonTypeAction
import app.imagepicker.CameraSelected
import app.imagepicker.CustomCameraRequested
import app.imagepicker.PermissionRequested
import app.imagepicker.PickerStarted
import app.imagepicker.SuccessResult
import app.imagepicker.UrlResult
import app.picker.PhotoPickOption
import app.logging.wrapClassOf as errorLogger
import media.BitmapUtils
import photopicker2.MediaTypeSelection
import photopicker2.OnMediaPicked
import photopicker2.OpenCamera
import photopicker2.OpenGeolocation
import photopicker2.PhotoPickerState
import photopicker2.PickDocuments
import photopicker2.PickerEvent
import photopicker2.RequestCameraPermission
import photopicker2.ShowCameraRationale
import photopicker2.ShowCameraStartFailed
import photopicker2.StartPhotoPicker
import app.ui.dialog.ViewUtils

/**
 * The id is fixed at construction: 0 renders state, 1 selects an option, 2 dismisses, 3 handles an
 * alert button, and any other value handles a PickerEvent.
 */
class PhotoPickerAction(val pickerFragment: PhotoPickerDialogFragment, val id: Int) :
    Function1<Any?, Any?> {

    private fun renderState(obj: Any?): Unit {
        // The argument must be a PhotoPickerState; any other value throws ClassCastException.
        val state = obj as PhotoPickerState
        pickerFragment.photoAdapter.submitList(state.pickOptions)
        return Unit
    }

    private fun selectOption(obj: Any?): Unit {
        val selectedOption = obj as PhotoPickOption
        // Only the option's type reaches the view model, wrapped in a MediaTypeSelection intent.
        pickerFragment.photoPickerViewModel.handleIntent(MediaTypeSelection(selectedOption.type))
        return Unit
    }

    private fun dismissOnAction(obj: Any?): Unit {
        ViewUtils.dismiss(pickerFragment)
        return Unit
    }

    // Result of the camera permission rationale alert
    private fun handleAlertAction(obj: Any?): Unit {
        // A null or non-ButtonAction value only dismisses the picker. ONE is the style of the
        // rationale button from PhotoPickerArgsProvider id 5 and TWO that of id 6. Every branch
        // ends by dismissing the picker.
        val value = obj as? ButtonAction
        if (value == null) {
            ViewUtils.dismiss(pickerFragment)
        } else {
            when (value.button.type) {
                AlertOptionStyle.TWO -> {
                    pickerFragment.deliverResult(ButtonTypeAction("no"))
                    ViewUtils.dismiss(pickerFragment)
                }
                AlertOptionStyle.ONE -> {
                    // Opens the system application-details screen for this app's package, a
                    // "package:" URI built from packageName, then reports "yes".
                    pickerFragment.settingsLauncher.launch(Intent("android.settings.APPLICATION_DETAILS_SETTINGS", TextUtils2.buildUri(
                        "package:",
                        pickerFragment.requireContext().packageName
                    )))
                    pickerFragment.deliverResult(ButtonTypeAction("yes"))
                    ViewUtils.dismiss(pickerFragment)
                }
                else -> {
                    ViewUtils.dismiss(pickerFragment)
                }
            }
        }
        return Unit
    }

    private fun handleEvent(obj: Any?): Unit {
        val event = obj as PickerEvent
        // Object events are matched by equality and data-carrying events by type. An event that
        // matches no branch and is not OpenGeolocation throws NoWhenBranchMatchedException.
        if (event == PickDocuments) {
            // PickerStarted is delivered before the launch, so the caller gets it even when the
            // launch then fails.
            pickerFragment.deliverResult(PickerStarted)
            try {
                // A count above 1 uses the multi-document launcher; 0 or 1 uses the
                // single-document one.
                if (pickerFragment.photoPickerViewModel.imagesCount > 1) {
                    pickerFragment.documentLauncher.launch(pickerFragment.pickerFileTypes)
                } else {
                    pickerFragment.singleDocumentLauncher.launch(pickerFragment.pickerFileTypes)
                }
            } catch (activityNotFoundException: ActivityNotFoundException) {
                pickerFragment.errorLogger().onError(
                    Exception(
                        "Activity not found to pick documents with " + pickerFragment.pickerFileTypes.toList() + " file types"))
            }
        } else if (event is StartPhotoPicker) {
            val pickVisualMediaType = event.pickVisualMediaType
            // Both launchers get the same request; isReady alone chooses the camera or the gallery
            // launcher.
            if (pickVisualMediaType.isReady()) {
                pickerFragment.cameraLauncher.launch(BitmapUtils.buildPickRequest(pickVisualMediaType))
            } else {
                pickerFragment.galleryLauncher.launch(BitmapUtils.buildPickRequest(pickVisualMediaType))
            }
        } else if (event == RequestCameraPermission) {
            // PermissionRequested is reported before the system permission prompt starts.
            pickerFragment.deliverResult(PermissionRequested)
            pickerFragment.cameraPermissionLauncher.launch("android.permission.CAMERA")
        } else if (event == OpenCamera) {
            pickerFragment.deliverResult(CameraSelected)
            // With the custom-camera flag set, the caller only gets CustomCameraRequested and no
            // fragment opens; an absent flag reads as false.
            if (pickerFragment.requireArguments().getBoolean("kz.garroro.mobile.choose_image.mvvm.PhotoPickerDialogFragment#argCustomCamera")) {
                pickerFragment.deliverResult(CustomCameraRequested)
            } else {
                val fragmentManager = pickerFragment.parentFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.setReorderingAllowed(true)
                val navContainerId = pickerFragment.requireArguments().getInt("kz.garroro.mobile.choose_image.mvvm.PhotoPickerDialogFragment#navContainerId")
                val fragment: Fragment
                // useMediaPicker picks CameraFragment, otherwise TakePictureFragment. Both get the
                // same image count, container id, video limits and file types, each under its own
                // key prefix.
                if (pickerFragment.useMediaPicker) {
                    val imagesCount: Int = pickerFragment.requireArguments().getInt("kz.garroro.mobile.choose_image.mvvm.PhotoPickerDialogFragment#imagesCount")
                    val pickerFileTypes: Array<String> = pickerFragment.pickerFileTypes
                    val videoMaxDuration = pickerFragment.videoMaxDuration
                    val videoMinDuration = pickerFragment.videoMinDuration
                    fragment = CameraFragment()
                    val bundle = Bundle()
                    bundle.putInt("kz.garroro.mobile.choose_image.mvvm.take_picture.CameraFragment#imagesCount", imagesCount)
                    bundle.putInt("kz.garroro.mobile.choose_image.mvvm.take_picture.CameraFragment#navContainerId", navContainerId)
                    bundle.putInt("kz.garroro.mobile.choose_image.mvvm.take_picture.CameraFragment#videoMaxDuration", videoMaxDuration)
                    bundle.putInt("kz.garroro.mobile.choose_image.mvvm.take_picture.CameraFragment#videoMinDuration", videoMinDuration)
                    bundle.putStringArray("kz.garroro.mobile.choose_image.mvvm.take_picture.CameraFragment#pickerFileTypes", pickerFileTypes)
                    fragment.arguments = bundle
                } else {
                    val imagesCount: Int = pickerFragment.requireArguments().getInt("kz.garroro.mobile.choose_image.mvvm.PhotoPickerDialogFragment#imagesCount")
                    val pickerFileTypes: Array<String> = pickerFragment.pickerFileTypes
                    val videoMaxDuration = pickerFragment.videoMaxDuration
                    val videoMinDuration = pickerFragment.videoMinDuration
                    fragment = TakePictureFragment()
                    val bundle = Bundle()
                    bundle.putInt("kz.garroro.mobile.choose_image.mvvm.take_picture.TakePictureFragment#imagesCount", imagesCount)
                    bundle.putInt("kz.garroro.mobile.choose_image.mvvm.take_picture.TakePictureFragment#navContainerId", navContainerId)
                    bundle.putStringArray("kz.garroro.mobile.choose_image.mvvm.take_picture.TakePictureFragment#pickerFileTypes", pickerFileTypes)
                    bundle.putInt("kz.garroro.mobile.choose_image.mvvm.take_picture.TakePictureFragment#videoMaxDuration", videoMaxDuration)
                    bundle.putInt("kz.garroro.mobile.choose_image.mvvm.take_picture.TakePictureFragment#videoMinDuration", videoMinDuration)
                    fragment.arguments = bundle
                }
                // The camera fragment is added to navContainerId in the picker's parent manager
                // and placed on the back stack.
                fragmentTransaction.add(
                    navContainerId,
                    fragment,
                    null
                ).addToBackStack("kz.garroro.mobile.choose_image.mvvm.TakePictureFragment#transactionTag")
                // The picker is dismissed before the transaction commits, and SuccessResult is
                // delivered last.
                pickerFragment.dismiss()
                fragmentTransaction.commit()
                pickerFragment.deliverResult(SuccessResult.instance)
            }
        } else if (event is OnMediaPicked) {
            // A result picked elsewhere is passed through unchanged.
            pickerFragment.deliverResult(event.result)
        } else if (event == ShowCameraRationale) {
            // Title, description and the ONE and TWO buttons come lazily from
            // PhotoPickerArgsProvider ids 3 to 6; the alert is shown in the picker's child
            // fragment manager.
            val alertBuilder = AlertBuilder()
            alertBuilder.setTitle(PhotoPickerArgsProvider(pickerFragment, 3) as () -> String)
            alertBuilder.setDescription(PhotoPickerArgsProvider(pickerFragment, 4) as () -> String)
            alertBuilder.addButton(PhotoPickerArgsProvider(pickerFragment, 5) as () -> AlertButton)
            alertBuilder.addButton(PhotoPickerArgsProvider(pickerFragment, 6) as () -> AlertButton)
            val alertCameraPermissionRationale = alertBuilder.build("kz.garroro.mobile.choose_image.mvvm.photo_picker.PhotoPickerDialogFragment#DsAlertCameraPermissionRationale")
            val childFragmentManager = pickerFragment.childFragmentManager
            ViewUtils.show(alertCameraPermissionRationale, childFragmentManager)
        } else if (event == ShowCameraStartFailed) {
            // This alert has only a title from id 1 and a single ONE-style button from id 2.
            val alertBuilder2 = AlertBuilder()
            alertBuilder2.setTitle(PhotoPickerArgsProvider(pickerFragment, 1) as () -> String)
            alertBuilder2.addButton(PhotoPickerArgsProvider(pickerFragment, 2) as () -> AlertButton)
            val alertCameraStartFailed = alertBuilder2.build("kz.garroro.mobile.choose_image.mvvm.photo_picker.PhotoPickerDialogFragment#DsAlertCameraStartFailed")
            val childFragmentManager2 = pickerFragment.childFragmentManager
            ViewUtils.show(alertCameraStartFailed, childFragmentManager2)
        } else {
            if (event != OpenGeolocation) {
                throw NoWhenBranchMatchedException()
            }
            // The URL comes from the fragment's geolocationUrl property.
            pickerFragment.deliverResult(UrlResult(pickerFragment.geolocationUrl))
        }
        return Unit
    }

    override fun invoke(p0: Any?): Any? {
        // Ids outside 0 to 3 fall through to handleEvent, so id 4 treats its argument as a
        // PickerEvent.
        when (id) {
            0 -> return renderState(p0)
            1 -> return selectOption(p0)
            2 -> return dismissOnAction(p0)
            3 -> return handleAlertAction(p0)
            else -> return handleEvent(p0)
        }
    }
}
