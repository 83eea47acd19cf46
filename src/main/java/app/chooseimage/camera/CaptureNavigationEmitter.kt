/*
 * Handles values from the camera view model's flows, chosen by type. It opens the photo overview
 * screen, or the video edit screen, in the container whose id comes from the fragment's arguments.
 * It also pushes the selected-media list into the adapter and toggles the ready and capture
 * buttons, or starts a capture when asked. Both navigation branches replace the container's
 * fragment and add the transaction to the back stack, so Back returns to the camera.
 */
package app.chooseimage.camera

import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.ImageButton
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.analytics2.ChatScreenBinding
import app.video2.VideoEditFragment
import app.picker.PreviewImage
import kotlinx.coroutines.flow.FlowCollector

// type selects the handled value: 0 preview image, 1 selected media, 2 capture request, else recorded video uri
class CaptureNavigationEmitter(val type: Int, val fragment: CameraFragment) : FlowCollector<Any?> {

	override suspend fun emit(value: Any?) {
		when (type) {
			0 -> {
				val previewImage: PreviewImage? = value as PreviewImage?
				if (previewImage != null) {
					val uri: Uri? = previewImage.uri
					if (uri != null) {
						val fragmentManager: FragmentManager = fragment.parentFragmentManager
						val beginTransaction: FragmentTransaction = fragmentManager.beginTransaction()
						beginTransaction.setReorderingAllowed(true)
						val argumentsNotNull: Bundle = fragment.requireArguments()
						// Unlike getInt in the video branch, this cast throws if the container id
						// argument is missing; getInt would yield 0.
						val containerId: Int = argumentsNotNull.get("kz.garroro.mobile.choose_image.mvvm.take_picture.CameraFragment#navContainerId") as Int
						val overviewFragment: PictureOverviewFragment = PictureOverviewFragment()
						val photoArguments = bundleOf(Pair<String, Any?>("kz.garroro.mobile.choose_image.mvvm.take_picture.PictureOverviewFragment#argPhotoUri", uri))
						overviewFragment.arguments = photoArguments
						// Uses replace with addToBackStack so that popping the stack restores the
						// camera screen rather than closing the flow.
						beginTransaction.replace(containerId, overviewFragment, null)
						val addToBackStack = "kz.garroro.mobile.choose_image.mvvm.take_picture.PictureOverviewFragment#transactionTag"
						beginTransaction.addToBackStack(addToBackStack)
						beginTransaction.commit()
					}
				}
			} 1 -> {
				val anyList: List<Any?> = value as List<Any?>
				// The adapter is updated even when the view binding is gone, and only the button
				// states depend on the binding.
				fragment.adapter.setItems(anyList)
				val imageCaptureBinding: ChatScreenBinding? = fragment.binding
				// The binding is null after the view is destroyed, and then the buttons are left
				// untouched.
				if (imageCaptureBinding != null) {
					val buttonReady: Boolean = fragment.viewModel.isReadyButtonEnabled()
					(imageCaptureBinding.secondaryButton as Button).isEnabled = buttonReady
					(imageCaptureBinding.ibCapture as ImageButton).isEnabled = !fragment.viewModel.isLimitReached()
				}
			} 2 -> {
				// Only true triggers a capture; false emissions are ignored.
				if (value as Boolean) {
					fragment.letCaptureImage()
				}
			} else -> {
				val uri: Uri? = value as Uri?
				if (uri != null) {
					val fragmentManager: FragmentManager = fragment.parentFragmentManager
					val beginTransaction: FragmentTransaction = fragmentManager.beginTransaction()
					beginTransaction.setReorderingAllowed(true)
					val argumentsNotNull: Bundle = fragment.requireArguments()
					val containerKey: String = "kz.garroro.mobile.choose_image.mvvm.take_picture.CameraFragment#navContainerId"
					val containerId: Int = argumentsNotNull.getInt(containerKey)
					val minDuration: Int = fragment.videoMinDuration
					// maxVideoSeconds holds a boxed number and is truncated to Int, so for example
					// 30.9 becomes 30.
					val maxDuration: Int = (fragment.maxVideoSeconds.value as Number).toInt()
					val videoFragment: VideoEditFragment = VideoEditFragment()
					val pairs = arrayOf<Pair<String, Any?>>(
						Pair("kz.garroro.mobile.choose_image.mvvm.take_picture.videoEditFragment#argVideoUri", uri),
						Pair("kz.garroro.mobile.choose_image.mvvm.take_picture.videoEditFragment#argIsTemporaryFile", true),
						Pair("kz.garroro.mobile.choose_image.mvvm.take_picture.videoEditFragment#argVideoMaxDuration", maxDuration),
						Pair("kz.garroro.mobile.choose_image.mvvm.take_picture.videoEditFragment#argVideoMinDuration", minDuration)
					)
					val videoArguments = bundleOf(*pairs)
					videoFragment.arguments = videoArguments
					beginTransaction.replace(containerId, videoFragment, null)
					val addToBackStack = "kz.garroro.mobile.choose_image.mvvm.take_picture.videoEditFragment#transactionTag"
					beginTransaction.addToBackStack(addToBackStack)
					beginTransaction.commit()
				}
			}
		}
	}
}
