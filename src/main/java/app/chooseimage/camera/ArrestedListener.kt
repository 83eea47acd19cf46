/*
 * Forwards a back-press callback (type 0) to the view model, or switches the fragment between
 * video and photo setup using the selected tab's tag (any other type).
 */
package app.chooseimage.camera

import androidx.activity.OnBackPressedCallback as BackCallback
import com.google.android.material.tabs.TabLayout.Tab as TabItem

class ArrestedListener(val type: Int, val fragment: CameraFragment) : (Any?) -> Unit {

	override fun invoke(value: Any?) {
		when (type) {
			0 -> {
				// The cast fails with a ClassCastException if a non-callback value arrives for
				// type 0.
				val backCallback: BackCallback = value as BackCallback
				fragment.viewModel.onBackPressed()
			} else -> {
				val item: TabItem = value as TabItem
				val tabId = item.tag
				// A tag matching neither string, including a null tag, leaves the capture mode
				// unchanged.
				if (tabId == "video_mode") {
					fragment.setupVideoMode()
				} else {
					if (tabId == "photo_mode") {
						fragment.setupPhotoMode()
					}
				}
			}
		}
	}
}
