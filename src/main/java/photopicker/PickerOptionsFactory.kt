/*
 * Builds the PhotoPickerViewModel from the dialog fragment's arguments, the platform photo picker
 * check and the fragment's accepted file types.
 */
package photopicker

import app.picker.CameraOption
import app.picker.GalleryOption
import app.picker.GeolocationOption
import app.picker.MediaPickOption
import app.picker.PhotoPickOption
import androidx.activity.result.contract.ActivityResultContracts

class PickerOptionsFactory(private val fragment: PhotoPickerDialogFragment) : () -> PhotoPickerViewModel {
    /**
     * The fragment must be attached and have arguments, since requireContext and requireArguments
     * throw otherwise. Reading pickerFileTypes triggers that lazy value.
     */
    override fun invoke(): PhotoPickerViewModel {
        val context = fragment.requireContext()
        val args = fragment.requireArguments()
        val isGeolocationEnabled =
            args.getBoolean("kz.garroro.mobile.choose_image.mvvm.PhotoPickerDialogFragment#isGeolocationEnabled")
        // The order is media, camera, gallery, geolocation. With the photo picker available and
        // geolocation off, the sheet gets three options. A missing geolocation key reads as false.
        val options = buildList {
            if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(context)) {
                add(
                    PhotoPickOption(R.string.choose_image_menu_location, R.drawable.ic_location, MediaPickOption)
                )
            }
            addAll(
                listOf(
                    PhotoPickOption(R.string.choose_image_menu_camera, R.drawable.ic_camera, CameraOption),
                    PhotoPickOption(R.string.choose_image_menu_gallery, R.drawable.ic_image, GalleryOption)
                )
            )
            if (isGeolocationEnabled) {
                add(
                    PhotoPickOption(
                        R.string.choose_image_menu_geolocation,
                        R.drawable.vector_geolocation,
                        GeolocationOption
                    )
                )
            }
        }
        // A missing count reads as 0, which the ViewModel treats the same as 1, since only counts
        // above 1 set its multiple flag.
        val i = fragment.requireArguments().getInt("kz.garroro.mobile.choose_image.mvvm.PhotoPickerDialogFragment#imagesCount")
        val ss = fragment.pickerFileTypes
        return PhotoPickerViewModel(options, i, ss)
    }
}
