/*
 * Serves FaceCheckFragment as a one-argument callback whose action is fixed by the branch given at
 * construction; FaceCheckFragmentProvider branch 4 relies on branch 1 to build its view model.
 */
package face_check.presentation

import android.view.View
import androidx.lifecycle.SavedStateHandle
import app.component2.ComponentHolder
import app.result5.Canceled
import app.result5.Granted
import app.result5.PermissionResult
import prefs.PermissionPrefs

/**
 * Branch 0 handles a camera permission result; any other branch expects a SavedStateHandle and
 * returns the screen's FaceCheckViewModel.
 */
internal class FaceCheckPermissionCallback(
    private val fragment: FaceCheckFragment,
    private val branch: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (branch) {
            0 -> {
                // A p1 that is not a PermissionResult throws ClassCastException here.
                when (p1 as PermissionResult) {
                    is Granted -> {
                        ComponentHolder.component
                        // The grant is recorded in preferences before the UI changes, so later
                        // permission checks see it.
                        PermissionPrefs.setCameraGranted(true)
                        (fragment.binding?.sixthDependency as View?)?.visibility = View.GONE
                        (fragment.binding?.fifthDependency as View?)?.visibility = View.GONE
                        // Runs after both binding views are hidden; a null binding skips the
                        // hiding but still calls this.
                        fragment.trackLinkVisibility()
                    }
                    is Canceled -> {
                        ComponentHolder.component
                        // A cancel only records the denial and leaves the views as they are.
                        PermissionPrefs.setCameraGranted(false)
                    }
                }
                // Returns Unit to fill the Any? result of the function type.
                Unit
            }
            else -> FaceCheckViewModel(
                p1 as SavedStateHandle,
                fragment.delegateLazy,
                fragment.faceCheckData,
            )
        }
    }
}
