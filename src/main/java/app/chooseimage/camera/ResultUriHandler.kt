/*
 * Receives a fragment result bundle and reports the returned media to the camera fragment. Type 0
 * reads a photo uri from the overview screen's result, and any other type reads a video uri from
 * the edit screen's result. Both are wrapped as a camera-sourced MediaUriResult. The request key
 * is ignored, so each handler must be registered only for its own key.
 */
package app.chooseimage.camera

import android.net.Uri
import android.os.Bundle
import app.imagepicker.MediaUriResult
import app.picker.CaptureSource

class ResultUriHandler(val type: Int, val fragment: CameraFragment) : (String, Bundle) -> Unit {

	override fun invoke(requestKey: String, bundle: Bundle) {
		when (type) {
			0 -> {
				// The cast throws if the bundle lacks this key or holds a non-Uri value.
				val uri: Uri = bundle.get("kz.garroro.mobile.choose_image.mvvm.take_picture.PictureOverviewFragment#resultPhotoUri") as Uri
				val result: CaptureSource = CaptureSource.CAMERA
				val mediaUriResult = MediaUriResult(uri, result)
				fragment.onMediaPicked(mediaUriResult)
			} else -> {
				val uri: Uri = bundle.get("kz.garroro.mobile.choose_image.mvvm.take_picture.videoEditFragment#resultVideoUri") as Uri
				val result: CaptureSource = CaptureSource.CAMERA
				val mediaUriResult = MediaUriResult(uri, result)
				fragment.onMediaPicked(mediaUriResult)
			}
		}
	}
}
