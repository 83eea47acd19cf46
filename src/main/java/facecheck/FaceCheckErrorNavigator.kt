/*
 * Shows a FaceCheckErrorFragment carrying the given ErrorResponseDto by adding it as a back-stack
 * entry. Any exception thrown along the way is passed to a logger made for this class.
 */
package faceCheck

import androidx.fragment.app.FragmentManager
import android.os.Bundle
import app.logging.wrapClassOf
import app.navigation3.MiniAppRouter
import app.widget2.ErrorResponseDto
import facecheck2.FaceCheckErrorFragment
import java.util.UUID

class FaceCheckErrorNavigator(
    private val fragmentManager: FragmentManager,
    miniAppRouter: MiniAppRouter
) {

    fun showError(result: ErrorResponseDto) {
        try {
            // Committing after the state is saved would throw, so the error screen is dropped
            // instead.
            if (fragmentManager.isStateSaved) return

            val fragment = FaceCheckErrorFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ERROR_RESPONSE_KEY, result)
                }
            }
            // A random tag gives each shown error its own fragment tag, even for repeated errors.
            val tag = UUID.randomUUID().toString()
            fragmentManager.beginTransaction()
                .addToBackStack(BACKSTACK_NAME)
                .add(fragment, tag)
                .commit()
        } catch (e: Exception) {
            wrapClassOf(this).onError(e)
        }
    }

    private companion object {
        private const val BACKSTACK_NAME = "FaceCheckErrorProcess#backStack"
        private const val ERROR_RESPONSE_KEY = "FaceCheckErrorProcess#errorDto"
    }
}
