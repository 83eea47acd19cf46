/*
 * Shows the face-check intro screen as a dialog fragment, binds its views by hand and drives a
 * FaceCheckViewModel through intents. onCreateView publishes the camera-access state, inflates and
 * wires the layout, registers result listeners on the child fragment manager and then sends
 * LoadScenarios; onViewCreated then starts collecting the view model's events and states. Results
 * travel as Bundles holding a ScreenResult under the FaceCheckFragment#faceCheckResult key, and
 * handleFragmentResult both handles and forwards them before dismissing. The nullable binding is
 * read by onResume and trackLinkVisibility and cleared by onDestroyView.
 */
package face_check.presentation

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.analytics2.ChatScreenBinding
import app.ui.levels.PaymentType
import app.component2.ComponentHolder
import app.core2.ViewFinder
import app.facecheck.event.Amount
import app.facecheck.event.FaceCheckEvent
import app.facecheck.event.FaceCheckIntroduction
import app.facecheck.event.FailedProcess
import app.flow.async.BaseActivity
import androidx.core.content.res.ResourcesCompat as FontLoader
import app.frame.config.CameraAccessInfo
import app.callbacks.ViewModelStoreLambda
import app.callback.ErrorLogger
import app.pincode.dialog.BackPressDialog
import app.result.ContextWrapper2
import app.scenario3.resetActivityState
import app.share.analytics.AnalyticsSink
import app.typeface.TypefaceUtils
import app.image3.BundleUtils
import app.viewmodel.ViewModelOwnerProvider
import face_check.presentation.intent.ScenarioSelected
import faceCheck.FaceCheckErrorNavigator
import face_check.presentation.intent.LoadScenarios
import kotlinx.coroutines.launch
import kz.garroro.mobile.face_check.process.presentation.views.widgets.ClickableLinkTextView
import transfer.navigation.ContactInfo
import transfer.navigation.ScreenResult
import app.ui.dialog.ViewUtils

class FaceCheckFragment : PaymentType(), AnalyticsSink {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every reader must treat it as null
     * outside the view's lifetime.
     */
    var binding: ChatScreenBinding? = null

    val errorLogger: ErrorLogger by lazy { FaceCheckFragmentProvider(this, 0)() as ErrorLogger }
    val viewModel: FaceCheckViewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelOwnerProvider(ViewModelOwnerProvider(this, 1), 2)).let { owner ->
        createViewModelLazy(FaceCheckViewModel::class, ViewModelStoreLambda(owner, 14), FaceCheckViewModelExtrasProvider(owner), FaceCheckFragmentProvider(this, 4))
    }
    /**
     * Saved in onSaveInstanceState and attached to every ScreenResult this fragment builds; when
     * it is null, reportResult sends no verificationId.
     */
    val faceCheckData: ContactInfo? by lazy { FaceCheckFragmentProvider(this, 1)() as ContactInfo? }
    val delegateLazy: FaceCheckErrorNavigator by lazy { FaceCheckFragmentProvider(this, 3)() as FaceCheckErrorNavigator }
    val permissionDialogConfig by lazy(FaceCheckFragmentProvider(this, 2))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, 2132017807)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BackPressDialog(this, requireContext(), theme, 11)
    }

    fun dismissDialog() {
        val context = context ?: return
        // Fails fast when the face-check controller is missing.
        ComponentHolder.getInstance().faceCheckController.javaClass
        (context as? BaseActivity)?.loadingDialog?.dismiss()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("FaceCheckStartingPageFragment#faceCheckData", faceCheckData)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both collectors run in the view lifecycle scope, so they stop when the view is destroyed
        // and start again with each new view.
        viewLifecycleOwner.lifecycleScope.launch { collectEventsOnLifecycle() }
        viewLifecycleOwner.lifecycleScope.launch { collectStatesOnLifecycle() }
    }

    /**
     * Wraps the event and faceCheckData in a ScreenResult and sends it under this fragment's
     * result key; any exception goes to errorLogger instead of propagating.
     */
    fun publishFaceCheckResult(event: FaceCheckEvent) {
        fun safeBlock() {
            ViewUtils.sendFragmentResult(BundleUtils.bundleOf("FaceCheckFragment#faceCheckResult" to ScreenResult(event, faceCheckData, null)), this, "FaceCheckFragment#faceCheckFragmentResult")
        }
        try {
            safeBlock()
        } catch (e: Exception) {
            errorLogger.onError(e)
        }
    }

    /**
     * Runs in two steps: a ScreenResult found under the result key is handled by ContextWrapper2,
     * then the whole Bundle is re-sent and the dialog dismissed. Because of the inner try, a
     * failure while handling is only logged and forwarding and dismissal still happen; only a
     * failure in the second step skips dismissal.
     */
    fun handleFragmentResult(screenResult: Bundle) {
        fun safeBlock() {
            val transferScreenResult = screenResult.get("FaceCheckFragment#faceCheckResult") as? ScreenResult
            if (transferScreenResult != null) {
                ContextWrapper2(requireContext(), 1).handle(transferScreenResult)
            }
        }
        fun safeBlock2() {
            ViewUtils.sendFragmentResult(screenResult, this, "FaceCheckFragment#faceCheckFragmentResult")
            // dismissAllowingStateLoss lets this run even after the state has been saved.
            dismissAllowingStateLoss()
        }
        try {
            try {
                safeBlock()
            } catch (e: Exception) {
                errorLogger.onError(e)
            }
            safeBlock2()
        } catch (e: Exception) {
            errorLogger.onError(e)
        }
    }

    fun requestCameraPermission() {
        // Does nothing when resetActivityState returns null; otherwise the listener and rationale
        // texts are set before CAMERA is requested with FaceCheckPermissionCallback.
        resetActivityState(requireActivity())?.apply {
            listener = permissionDialogConfig
            BundleUtils.setRationaleTexts(this, getString(2131953022), getString(2131952156))
            requestPermissions(listOf("android.permission.CAMERA"), FaceCheckPermissionCallback(this@FaceCheckFragment, 0))
        }
    }

    /**
     * Null values are dropped from the extra pairs: with verificationId "v1" and an event that is
     * not a FailedProcess, only verificationId=v1 is passed, and a FailedProcess with error code
     * "E1" adds errorCode=E1. Going through handleFragmentResult means the result is handled,
     * forwarded and the dialog dismissed.
     */
    fun reportResult(event: Amount) {
        handleFragmentResult(BundleUtils.bundleOf("FaceCheckFragment#faceCheckResult" to ScreenResult(event, faceCheckData, null, *mapOf("verificationId" to faceCheckData?.verificationId, "errorCode" to (event as? FailedProcess)?.error?.code).entries.mapNotNull { (key, value) -> value?.let { key to it } }.toTypedArray())))
    }

    fun trackLinkVisibility() {
        dismissDialog()
        // Passes null when there is no binding, otherwise whether eleventhDependency is VISIBLE
        // (0).
        viewModel.handleIntent(ScenarioSelected(binding?.let { (it.eleventhDependency as View).visibility == 0 }))
    }

    override fun onDestroyView() {
        // Cleared first so no view outlives the view lifecycle; later binding?. calls become
        // no-ops.
        binding = null
        dismissDialog()
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Published before inflation, so the camera-access state is reported even if a lookup
        // below throws.
        publishFaceCheckResult(FaceCheckIntroduction(if (hasCameraPermission()) CameraAccessInfo.ENABLED else CameraAccessInfo.DISABLED))
        val view = inflater.inflate(2131558620, container, false)
        // Every view looked up here is required by the layout; a missing one fails with its resource name.
        fun requiredChild(id: Int): View = ViewFinder.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Lookups without a variable only check that those views exist; they are not kept in the
        // binding.
        val firstDependency = requiredChild(2131362672) as Button
        val secondDependency = requiredChild(2131362673) as TextView
        requiredChild(2131362674) as AppCompatImageView
        val thirdDependency = requiredChild(2131362675) as TextView
        val fourthDependency = requiredChild(2131362676) as TextView
        requiredChild(2131362677) as AppCompatImageView
        val fifthDependency = requiredChild(2131362680) as TextView
        val sixthDependency = requiredChild(2131362681) as AppCompatImageView
        val seventhDependency = requiredChild(2131363502) as FrameLayout
        val eighthDependency = requiredChild(2131363654) as ScrollView
        requiredChild(2131363825) as AppCompatImageView
        requiredChild(2131363826) as AppCompatImageView
        requiredChild(2131363827) as AppCompatImageView
        requiredChild(2131363828) as AppCompatImageView
        val ninthDependency = requiredChild(2131363991) as Toolbar
        val tenthDependency = requiredChild(2131364004) as TextView
        val eleventhDependency = requiredChild(2131364065) as ClickableLinkTextView
        return ChatScreenBinding(view as FrameLayout, firstDependency, secondDependency, thirdDependency, fourthDependency, fifthDependency, sixthDependency, seventhDependency, eighthDependency, ninthDependency, tenthDependency, eleventhDependency, 4).let {
            // Stored before the listeners and LoadScenarios are set up, so anything they trigger
            // can already read the binding.
            binding = it
            firstDependency.setOnClickListener(FaceCheckClickListener(this, 1))
            tenthDependency.setText(getString(2131952147))
            tenthDependency.setTextAppearance(2132017488)
            ninthDependency.setNavigationIcon(2131231174)
            ninthDependency.setNavigationOnClickListener(FaceCheckClickListener(this, 0))
            thirdDependency.setTypeface(FontLoader.getFont(requireContext(), 2131296257))
            fifthDependency.setTypeface(TypefaceUtils.getTypeface(requireContext()))
            secondDependency.setTypeface(TypefaceUtils.getTypeface(requireContext()))
            fourthDependency.setTypeface(TypefaceUtils.getTypeface(requireContext()))
            firstDependency.setTypeface(TypefaceUtils.getTypeface(firstDependency.getContext()))
            firstDependency.setTextColor(ContextCompat.getColor(firstDependency.getContext(), 2131100016))
            firstDependency.setBackgroundColor(ContextCompat.getColor(firstDependency.getContext(), 2131099970))
            // Results under this fragment's own key and under the error-process key go to separate
            // FaceCheckResultListener instances, tied to this fragment's lifecycle.
            childFragmentManager.setFragmentResultListener("FaceCheckFragment#faceCheckFragmentResult", this, FaceCheckResultListener(this, 1))
            childFragmentManager.setFragmentResultListener("FaceCheckErrorProcess#errorProcessFragmentResult", this, FaceCheckResultListener(this, 2))
            // Sent last, once the views and result listeners are in place.
            viewModel.handleIntent(LoadScenarios)
            it.rootView as View
        }
    }

    override fun onResume() {
        // Rechecked on every resume so a permission change made while paused shows up: when
        // granted, both views are hidden (GONE, 8); when denied, they are shown (VISIBLE, 0).
        super.onResume()
        (binding?.sixthDependency as View?)?.let { view ->
            view.setVisibility(if (hasCameraPermission()) 8 else 0)
        }
        (binding?.fifthDependency as View?)?.let { view ->
            view.setVisibility(if (hasCameraPermission()) 8 else 0)
        }
    }

    fun hasCameraPermission(): Boolean {
        // Returns false when the fragment has no context; 0 is PackageManager.PERMISSION_GRANTED.
        return context?.let { context -> ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == 0 } ?: false
    }
}
