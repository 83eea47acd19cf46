/*
 * Builds, on each invoke, one of three things chosen by the constructor's type code. It builds an
 * image list adapter whose remove clicks go to the view model, or a view model factory made from
 * the fragment's image count argument. In the third case it returns Unit after launching the
 * system app-details settings screen.
 */
package app.chooseimage.camera

import android.content.Intent
import android.net.Uri
import app.chat6.ReceiverFunctionAdapter
import app.photos.ImageListAdapter
import kz.garroro.mobile.choose_image.mvvm.take_picture.CameraViewModel

// type selects the value produced: 0 the image adapter, 1 the view model factory, else opening app settings
internal class CameraActions(
    private val fragment: TakePictureFragment,
    private val type: Int
) : () -> Any {
    override fun invoke(): Any = when (type) {
        0 -> {
            val viewModel = fragment.viewModel
            ImageListAdapter(ReceiverFunctionAdapter(viewModel::onImageRemoveClicked))
        }
        1 -> {
            // The cast throws if the image count argument is missing or not an Int.
            val imagesCount = fragment.requireArguments()
                .get("kz.garroro.mobile.choose_image.mvvm.take_picture.TakePictureFragment#imagesCount") as Int
            CameraViewModel.Factory(imagesCount, fragment)
        }
        else -> {
            // The package: scheme points the settings intent at this app's own details page.
            val uri = Uri.parse("package:" + fragment.requireContext().packageName)
            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri)
            fragment.galleryLauncher.launch(intent)
            Unit
        }
    }
}
