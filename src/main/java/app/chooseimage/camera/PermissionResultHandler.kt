/*
 * Reacts to permission results with two stages chosen by type. Type 0 handles the first answer. On
 * Android 9 and below, a grant shows a rationale dialog and then requests WRITE_EXTERNAL_STORAGE,
 * and the storage answer comes back to a new handler of type 1. On newer versions, or once storage
 * is granted, the first tab is selected and audio is enabled on the pending recording. A Canceled
 * result either starts an image capture in video mode or selects the second tab.
 */
package app.chooseimage.camera

import android.os.Build
import app.analytics2.ChatScreenBinding
import app.mapping8.PermissionRequester
import app.result5.Canceled
import app.result5.Granted
import app.result5.PermissionResult
import app.image3.BundleUtils
import com.google.android.material.tabs.TabLayout

class PermissionResultHandler(val type: Int, val fragment: CameraFragment, val binding: ChatScreenBinding) : (PermissionResult) -> Unit {

	override fun invoke(result: PermissionResult) {
		when (type) {
			0 -> {
				val permissionResult: PermissionResult = result
				if (permissionResult !is Canceled) {
					if (permissionResult is Granted) {
						// SDK 28 is Android 9, the last version where writing to shared storage
						// needs WRITE_EXTERNAL_STORAGE.
						if (Build.VERSION.SDK_INT <= 28) {
							val permissionRequester: PermissionRequester? = fragment.permissionRequester
							if (permissionRequester != null) {
								// The last argument is the mask of arguments left at their defaults
								BundleUtils.setRationaleDialog(permissionRequester, null, null, null, R.string.allow, R.string.dialog_access_permission_write_storage_label, null, false, 487)
								val permissions = listOf("android.permission.WRITE_EXTERNAL_STORAGE")
								// Type 1 handles the storage answer without asking again, so this
								// chain has at most two requests.
								val permissionResultHandler = PermissionResultHandler(1, fragment, binding)
								permissionRequester.requestPermissions(permissions, permissionResultHandler)
							}
						} else {
							val tabLayout = binding.eighthDependency as TabLayout
							tabLayout.selectTab(tabLayout.getTabAt(0), true)
							// Skipped silently when no recording is pending.
							fragment.pendingRecording?.withAudioEnabled()
						}
					} else {
						// Only Granted and Canceled are handled; any other PermissionResult
						// subtype ends here with an exception.
						val noWhenBranchMatchedException = NoWhenBranchMatchedException()
						throw noWhenBranchMatchedException
					}
				} else {
					// On cancel in video mode, the handler falls back to capturing an image; in
					// any other mode it selects the tab at index 1.
					if (fragment.getCaptureMode() == CallAction.VIDEO) {
						fragment.letCaptureImage()
					} else {
						val tabLayout = binding.eighthDependency as TabLayout
						tabLayout.selectTab(tabLayout.getTabAt(1), true)
					}
				}
			} else -> {
				// Same as type 0 after a grant, but without the SDK check, since this result is
				// already the storage answer.
				val permissionResult: PermissionResult = result
				if (permissionResult !is Canceled) {
					if (permissionResult is Granted) {
						val tabLayout: TabLayout = binding.eighthDependency as TabLayout
						tabLayout.selectTab(tabLayout.getTabAt(0), true)
						fragment.pendingRecording?.withAudioEnabled()
					} else {
						val noWhenBranchMatchedException = NoWhenBranchMatchedException()
						throw noWhenBranchMatchedException
					}
				} else {
					if (fragment.getCaptureMode() == CallAction.VIDEO) {
						fragment.letCaptureImage()
					} else {
						val tabLayout = binding.eighthDependency as TabLayout
						tabLayout.selectTab(tabLayout.getTabAt(1), true)
					}
				}
			}
		}
	}
}
