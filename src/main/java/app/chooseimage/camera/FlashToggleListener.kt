/*
 * Handles a click on the lens-switch button by flipping lensFacing between 0 and 1. The flash
 * button is shown only for facing 1. The camera is then rebound in photo mode for type 0 or video
 * mode for any other type, and a 180-degree rotation animation plays on the clicked view. Both
 * branches differ only in the flag passed to bindCamera.
 */
package app.chooseimage.camera

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import app.analytics2.ChatScreenBinding

class FlashToggleListener(val type: Int, val fragment: CameraFragment, val binding: ChatScreenBinding) : View.OnClickListener {

	override fun onClick(view: View) {
		when (type) {
			0 -> {
				// Disables the button so repeated taps cannot start overlapping rebinds; it is not
				// re-enabled in this listener.
				view.isEnabled = false
				val newLensFacing: Int
				// The flash button is only shown for lens facing 1
				if (fragment.lensFacing == 0) {
					(binding.ibFlash as ImageButton).visibility = View.VISIBLE
					newLensFacing = 1
				} else {
					(binding.ibFlash as ImageButton).visibility = View.GONE
					newLensFacing = 0
				}
				fragment.lensFacing = newLensFacing
				// The lens must be set before rebinding, because the camera selector is built from
				// the current lensFacing.
				fragment.bindCamera(false)
				val xr_anim_camera_rotate: Int = R.anim.fast_rotate_180
				val animation = AnimationUtils.loadAnimation(fragment.requireContext(), xr_anim_camera_rotate)
				view.startAnimation(animation)
			} else -> {
				view.isEnabled = false
				val newLensFacing: Int
				if (fragment.lensFacing == 0) {
					(binding.ibFlash as ImageButton).visibility = View.VISIBLE
					newLensFacing = 1
				} else {
					(binding.ibFlash as ImageButton).visibility = View.GONE
					newLensFacing = 0
				}
				fragment.lensFacing = newLensFacing
				fragment.bindCamera(true)
				val xr_anim_camera_rotate: Int = R.anim.fast_rotate_180
				val animation = AnimationUtils.loadAnimation(fragment.requireContext(), xr_anim_camera_rotate)
				view.startAnimation(animation)
			}
		}
	}
}
