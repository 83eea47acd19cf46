/*
 * Applies values collected from the camera view model's flows to the fragment, with the type code
 * fixing how each value is cast and used. A selection with a URI opens a PictureOverviewFragment
 * in the container named by the fragment arguments and adds it to the back stack. An image list
 * refreshes the adapter and the upload and preview buttons. A true flag shows the image picker.
 */
package app.chooseimage.camera

import androidx.core.os.bundleOf
import app.picker.PreviewImage
import kotlinx.coroutines.flow.FlowCollector

// type selects the flow handled: 0 image selection, 1 image list, else upload availability
internal class CameraEmitter(
    private val fragment: TakePictureFragment,
    private val type: Int
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                // A null value, or one without a URI, causes no navigation.
                val uri = (value as PreviewImage?)?.uri
                if (uri != null) {
                    val transaction = fragment.parentFragmentManager.beginTransaction()
                    transaction.setReorderingAllowed(true)
                    val navContainerId = fragment.requireArguments()
                        .get("kz.garroro.mobile.choose_image.mvvm.take_picture.TakePictureFragment#navContainerId") as Int
                    val overviewFragment = PictureOverviewFragment()
                    overviewFragment.arguments = bundleOf(
                        "kz.garroro.mobile.choose_image.mvvm.take_picture.PictureOverviewFragment#argPhotoUri" to uri
                    )
                    transaction.replace(navContainerId, overviewFragment, null)
                    // Adding to the back stack lets back return from the overview to the camera.
                    transaction.addToBackStack(
                        "kz.garroro.mobile.choose_image.mvvm.take_picture.PictureOverviewFragment#transactionTag"
                    )
                    transaction.commit()
                }
            }
            1 -> {
                fragment.adapter.setItems(value as List<PreviewImage>)
                // Button states are skipped when the view binding is gone.
                fragment.binding?.let {
                    val anySelected = fragment.viewModel.anySelected()
                    it.btUpload.isEnabled = anySelected
                    // Preview stays enabled only while at least one image is not selected.
                    it.btPreview.isEnabled = !fragment.viewModel.allSelected()
                }
            }
            else -> if (value as Boolean) {
                fragment.showImagePicker()
            }
        }
    }
}
