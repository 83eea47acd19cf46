/*
 * Runs one deferred UI or camera action chosen by an integer kind on values held as Any. Kind 0
 * shows an onboarding hint around an anchor view and records it as shown. Kind 1 binds a camera
 * preview and an image analyzer to a lifecycle. Kinds 6 and 9 open a link from a fragment's view
 * lifecycle scope. Kind 11 navigates to a link. The values must match the types their kind casts
 * to, or run throws ClassCastException. Any other kind does nothing.
 */
package app.accountactions

import android.graphics.Point
import android.view.View
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.bootstrap2.AppBootstrap
import app.image3.BundleUtils
import app.callbacks.ActionDispatcher2
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.CameraSelector as LensSelector
import androidx.camera.core.Preview.SurfaceProvider as PreviewSurfaceProvider
import androidx.camera.core.Preview
import app.core2.CompositeHelper
import app.di4.ComponentHolder
import com.google.common.util.concurrent.ListenableFuture as ProviderFuture
import app.hint.HintData
import app.ui.tooltip.HintDialogFragment
import app.image3.DialogClickListener
import app.linkhost.LinkHostFragment
import app.linking.LinkKind
import app.linkpage.LinkPageFragment
import app.navigation.Navigator
import app.routing.navigateTo
import app.common.ChangePasswordBinding as ScanController
import app.sheets.LinkSheetFragment
import app.tracking.TrackingSource
import app.account.model3.OnboardingUiModel
import kotlinx.coroutines.launch
import java.util.concurrent.ExecutorService

/**
 * Runs one of several deferred actions, selected by [kind], on the captured values.
 */
class TaskRunnable : java.lang.Runnable {
    /**
     * Selects the branch in run; only 0, 1, 6, 9 and 11 have one.
     */
    @JvmField
    val kind: Int
    @JvmField
    val owner: Any
    @JvmField
    val third: Any
    @JvmField
    val first: Any
    @JvmField
    val second: Any

    /**
     * Takes third as a String, as the casts of kinds 0, 6, 9 and 11 expect, but not kind 1.
     */
    constructor(kind: Int, third: String, owner: Any, first: Any, second: Any) {
        this.kind = kind
        this.owner = owner
        this.third = third
        this.first = first
        this.second = second
    }

    /**
     * Same fields in another argument order; third stays untyped here, which kind 1 needs for its
     * scan controller.
     */
    constructor(owner: Any, first: Any, second: Any, third: Any, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.first = first
        this.second = second
        this.third = third
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (this.kind) {
            0 -> {
                val oPayBackdropFragment = this.owner as OPayBackdropFragment

                // A fragment that is not attached has no usable child fragment manager or
                // resources, so nothing is shown or recorded.
                if (!oPayBackdropFragment.isAdded) {
                    return
                }

                // Searching by tag keeps repeated runs from stacking a second hint dialog on one
                // that is already open.
                if (oPayBackdropFragment.childFragmentManager.findFragmentByTag(
                        "kz.garroro.mobile.opay#tag_dialog_onboarding"
                    ) == null
                ) {
                    val location = IntArray(2)
                    val anchorView = this.first as View
                    anchorView.getLocationOnScreen(location)
                    // The highlight is given by two screen corners: an anchor at (40, 100) that is
                    // 200 wide and 50 high gives a top-start of (40, 100) and a bottom-end of
                    // (240, 150).
                    val left = location[0]
                    val width = anchorView.width + left
                    val top = location[1]
                    val height = anchorView.height + top
                    val onboardingUiModel = this.second as OnboardingUiModel
                    // A missing title becomes an empty string, and a missing button title becomes
                    // the proceed string.
                    val pair = arrayOf<Pair<String, Any>>(
                        Pair(
                            "HIGHLIGHTED_VIEW_TOP_START_POINT",
                            Point(location[0], location[1])
                        ), Pair(
                            "HIGHLIGHTED_VIEW_BOTTOM_END_POINT",
                            Point(width, height)
                        ), Pair(
                            "HINT_DATA",
                            HintData(
                                onboardingUiModel.title ?: "",
                                onboardingUiModel.description,
                                onboardingUiModel.button?.title ?: oPayBackdropFragment.getString(
                                    R.string.sheet_button_proceed
                                )
                            )
                        )
                    )
                    val hintDialog = HintDialogFragment()
                    hintDialog.arguments = BundleUtils.bundleOf(*pair)
                    hintDialog.show(
                        oPayBackdropFragment.childFragmentManager,
                        "kz.garroro.mobile.opay#tag_dialog_onboarding"
                    )

                    oPayBackdropFragment.viewModel.onEvent(DialogClickListener)
                }
                // Marked as shown even when a hint dialog with the tag already existed, since this
                // step lies outside the tag check.
                val rawUUID = this.third as String
                oPayBackdropFragment.viewModel.setOnboardingShown(rawUUID, true)
            }
            1 -> {
                val future = this.owner as ProviderFuture<*>
                val lifecycleOwner = this.first as LifecycleOwner
                val surfaceProvider = this.second as PreviewSurfaceProvider
                val scanController = this.third as ScanController

                // get() blocks the calling thread until the provider future is done, and it throws
                // if that future failed.
                val cameraProvider = future.get() as ProcessCameraProvider
                val preview = Preview.Builder().build().also {
                    it.setSurfaceProvider(surfaceProvider)
                }

                val analysisBuilder = ImageAnalysis.Builder()
                analysisBuilder.setBackpressureStrategy(0)
                val imageAnalysis = analysisBuilder.build().also { analysis ->
                    analysis.clearAnalyzer()
                    analysis.setAnalyzer(
                        scanController.executor as ExecutorService,
                        CompositeHelper(AppBootstrap(), ActionDispatcher2(scanController, 12))
                    )
                }
                val cameraSelector = LensSelector.DEFAULT_BACK_CAMERA

                try {
                    // Unbinding first releases use cases bound earlier, so preview and analysis
                    // are bound fresh to this lifecycle owner and the back camera.
                    cameraProvider.unbindAll()
                    cameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, preview, imageAnalysis)
                } catch (e: Exception) {
                    // a failed binding leaves the camera unbound
                }
            }
            6 -> {
                val fragment = this.owner as LinkHostFragment
                // Reading viewLifecycleOwner throws if the fragment has no view; the launched
                // coroutine is canceled when the view is destroyed.
                val lifecycleScope = fragment.viewLifecycleOwner.lifecycleScope
                val link = this.third as String
                val source = this.first as TrackingSource
                val title = this.second as String
                lifecycleScope.launch {
                    fragment.openLink(link, source, title)
                }
            }
            9 -> {
                val fragment = this.owner as LinkPageFragment
                // Same as kind 6, but for a LinkPageFragment owner.
                val lifecycleScope = fragment.viewLifecycleOwner.lifecycleScope
                val link = this.third as String
                val source = this.first as TrackingSource
                val title = this.second as String
                lifecycleScope.launch {
                    fragment.openLink(link, source, title)
                }
            }
            11 -> {
                val context = (this.owner as LinkSheetFragment).context
                // A null context means the fragment is detached, and then no navigation happens.
                if (context != null) {
                    val component = ComponentHolder.component()
                    // The link kind is derived from third, while first and second provide the
                    // tracking source and the URL.
                    val linkKind = LinkKind.from(this.third as String)
                    val navigator = component.navigator as Navigator
                    val source = this.first as TrackingSource
                    val url = this.second as String
                    navigateTo(navigator, context, source, url, linkKind)
                }
            }
        }
    }
}
