/*
 * Supplies one FaceCheckFragment dependency per instance as a no-argument function, with the
 * branch fixed at construction choosing what to build or run.
 */
package face_check.presentation

import app.share.analytics.ShareAnalyticsTracker
import app.component2.ComponentHolder
import faceCheck.FaceCheckErrorNavigator
import extensions.wrapClassOf
import face_check.presentation.intent.FaceCheckAction
import kz.garroro.mobile.face_check.process.presentation.mvvm.introduction.FaceCheckIntroductionViewModelFactory
import app.navigation3.MiniAppRouter
import transfer.navigation.ContactInfo

internal class FaceCheckFragmentProvider(
    private val fragment: FaceCheckFragment,
    private val branch: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (branch) {
            0 -> fragment.wrapClassOf()
            // Null when the fragment has no arguments or the key holds no ContactInfo.
            1 -> fragment.arguments?.getParcelable<ContactInfo>("FaceCheckStartingPageFragment#faceCheckData")
            2 -> ShareAnalyticsTracker(fragment)
            // The cast throws ClassCastException if the component's router is not a MiniAppRouter.
            3 -> FaceCheckErrorNavigator(
                fragment.childFragmentManager,
                ComponentHolder.component.router as MiniAppRouter,
            )
            // The factory's builder defers to FaceCheckPermissionCallback branch 1, which
            // constructs the FaceCheckViewModel from the handle it is given.
            4 -> FaceCheckIntroductionViewModelFactory(
                fragment,
                { handle: androidx.lifecycle.SavedStateHandle -> FaceCheckPermissionCallback(
                    fragment = fragment,
                    branch = 1,
                ).invoke(handle) as FaceCheckViewModel },
            )
            // Used as the click handler of the agreement link.
            else -> {
                // Any branch above 4 lands here; FaceCheckStateCollector uses branch 5 for the
                // agreement link.
                fragment.viewModel.handleIntent(FaceCheckAction)
                Unit
            }
        }
    }
}
