/*
 * Runs a face check inside a full-screen dialog, with FaceCheckViewModel deciding each step.
 * onCreateView restores the saved FaceCheckStage. For a fresh or scenario stage, it starts the
 * view model, picks one of two camera widgets from the parsed config and pins it below the
 * toolbar. A restored DONE_KEEP_ACTIVITY stage ends the check at once. Lifecycle callbacks pass
 * ViewState stages to the view model through onDelegateData and drive the widget's pause, resume
 * and destroy, while coroutines on the view lifecycle collect results and loading. Each outcome
 * shown here leaves through finishWithResult, which sets a fragment result and dismisses the
 * dialog.
 */
package app.faceCheck

import app.result3.DataResult as ViewStateAction // the screen's lifecycle stage as the delegate data the view model's onDelegateData turns into ChangeViewStateEvent; nothing else builds it
import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.badges.actions.AlipayBinding
import app.di4.ComponentHolder
import app.core2.FaceCheckController
import app.coroutine3.FaceCheckView
import app.executors.SoftKeyboard
import app.facecheck.event.Amount
import actions.model.AsyncError
import app.facecheck.event.FailedProcess
import app.facecheck.event.OpenUrl
import app.facecheck.submit.FaceCheckViewModel
import app.frame.config.FaceCheckStage
import app.states.Closeables
import kz.garroro.mobile.core_utils.ViewModelFactory
import kotlinx.coroutines.launch
import kz.garroro.mobile.face_check.process.presentation.views.cameraOld.FaceCheckWidgetImpl
import kz.garroro.mobile.face_check.process.views.camerax.FaceCheckWidgetCameraXImpl
import delegate.FaceCheckDelegate
import app.facecheck4.FaceOverlayGeometry as FRect
import viewstate.ViewState
import app.result3.LoadingResult
import app.ui.dialogs.LoadingDialog
import transfer.navigation.ContactInfo
import transfer.navigation.ScreenResult

class FaceCheckFragment : AppCompatDialogFragment(), FaceCheckDelegate {
    /**
     * Read once, on first use. It is null when the fragment has no arguments or nothing is stored
     * under "contactInfo".
     */
    private val contactInfoLazy: Lazy<ContactInfo?> = lazy {
        @Suppress("DEPRECATION")
        arguments?.getSerializable("contactInfo") as ContactInfo?
    }
    /** The screen's arguments under the name its event collector (StateCollector) reads them by. */
    internal val argsLazy: Lazy<ContactInfo?> get() = contactInfoLazy
    /** The loading dialog StateCollector's loading branch shows while the view model loads; null when hidden. */
    internal var loadingDialog: LoadingDialog? = null

    lateinit var viewModelFactory: ViewModelFactory

    private val viewModel: FaceCheckViewModel by viewModels { viewModelFactory }
    /** The view model under the name the collectors and lambdas of this screen read. */
    internal val vm: FaceCheckViewModel get() = viewModel
    /**
     * Inflated in onCreateView and set to null in onDestroyView, so it is null outside the view's
     * lifetime and every use goes through a safe call.
     */
    internal var binding: AlipayBinding? = null
    /**
     * Kept so onDestroyView can remove the widget from the root; it stays null for the
     * SOFT_STEPS_LOADING stage.
     */
    private var cameraWidget: ConstraintLayout? = null
    /**
     * The camera widget seen as a FaceCheckView, or null if it is not one, in which case every
     * lifecycle call on it does nothing.
     */
    internal var cameraWidgetLifecycle: FaceCheckView? = null
    /**
     * Reflects the permission at the moment of the call, so onResume checks it again every time;
     * requireContext makes it usable only while attached.
     */
    internal fun hasCameraPermission(): Boolean = ContextCompat.checkSelfPermission(
        requireContext(),
        Manifest.permission.CAMERA
    ) == PackageManager.PERMISSION_GRANTED

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, because onCreateDialog reads theme when it builds the dialog.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back never closes this dialog by itself; closing happens through finishWithResult.
        val dialog = object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                viewModel.onDelegateData(LoadingResult.INSTANCE) // as BackPressDialog kind 9 sends this screen's back press
            }
        }
        dialog.window?.let { window ->
            window.attributes = window.attributes.apply {
                // Raises the window's brightness to 90 percent of maximum; onDestroyView clears
                // the override.
                screenBrightness = 0.90f
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflated without a parent; the returned root becomes the dialog's content.
        binding = AlipayBinding.inflate(inflater, null, false)
        // A first launch has no saved state, and the safe cast turns a missing or wrong-typed
        // value into NONE too.
        val currentStage = savedInstanceState?.getSerializable(FACE_CHECK_STAGE) as? FaceCheckStage
            ?: FaceCheckStage.NONE
        // Written back before branching, so the next onSaveInstanceState saves this stage unless
        // the view model changes it.
        viewModel.widgetState.value = currentStage
        when (currentStage) {
            FaceCheckStage.NONE,
            FaceCheckStage.SCENARIO -> {
                viewModel.init()
                binding?.let {
                    val component = ComponentHolder.component
                    val callback = component.faceCheckController as FaceCheckController
                    val parsedConfig = callback.parseFaceCheckConfig()
                    // CameraX is used only when a config was parsed and enabled is true; a null
                    // config or false falls back to FaceCheckWidgetImpl.
                    cameraWidget = if (parsedConfig?.enabled == true) {
                        FaceCheckWidgetCameraXImpl(requireContext())
                    } else {
                        FaceCheckWidgetImpl(requireContext())
                    }

                    // MATCH_CONSTRAINT gives a zero size, so the four constraints below set the
                    // widget's size.
                    cameraWidget?.layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    )
                    // ConstraintSet addresses views by id, so the new widget needs one before the
                    // set is built.
                    cameraWidget?.id = View.generateViewId()

                    // Index 1 puts it after the root's first child in drawing order, so later
                    // children draw above the camera.
                    it.root.addView(cameraWidget, 1)
                    // Cloned after addView, so that applyTo finds the new child in the layout.
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(it.root as ConstraintLayout)

                    with(constraintSet) {
                        // Together these four span the widget from the toolbar's bottom to the
                        // parent's bottom at full width.
                        connect(
                            cameraWidget?.id ?: 0,
                            ConstraintSet.TOP,
                            it.toolbar.id,
                            ConstraintSet.BOTTOM,
                        )
                        connect(
                            cameraWidget?.id ?: 0,
                            ConstraintSet.START,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.START,
                        )
                        connect(
                            cameraWidget?.id ?: 0,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.END,
                        )
                        connect(
                            cameraWidget?.id ?: 0,
                            ConstraintSet.BOTTOM,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.BOTTOM,
                        )
                        applyTo(it.root as ConstraintLayout)
                    }
                    cameraWidgetLifecycle = cameraWidget as? FaceCheckView?
                }
            }
            FaceCheckStage.DONE_KEEP_ACTIVITY -> {
                // This stage yields no view, only a failure result with code DONT_KEEP_ACTIVITY.
                finishWithResult(FailedProcess(AsyncError(code = "DONT_KEEP_ACTIVITY")))
                return null
            }
            FaceCheckStage.SOFT_STEPS_LOADING -> {}
        }
        // Sent after the widget is set up and before the observers and collectors start.
        viewModel.onDelegateData(ViewStateAction(ViewState.CREATE))
        viewModel.stateLiveData.observe(viewLifecycleOwner, UnitObserver(0, this)) // ActionLambda posts Unit here to restart the steps
        viewModel.finishedLiveData.observe(viewLifecycleOwner, UnitObserver(1, this))

        // Suspends the collector whenever the view is not resumed; it is cancelled when the view
        // lifecycle ends.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            collectResult(this@FaceCheckFragment) // the view model's results: the loaded steps the widget is set up with, step alerts, the end
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            collectWhenCreated(this@FaceCheckFragment) // chosen by elimination (steps are the results, setProgress the loading flag): the third collector, its events sent on as results
        }

        return binding?.root
    }

    override fun onDestroyView() {
        // DESTROY is sent first; the widget is then destroyed and detached while binding still
        // holds the root.
        viewModel.onDelegateData(ViewStateAction(ViewState.DESTROY))
        cameraWidgetLifecycle?.onDestroy()
        binding?.root?.removeView(cameraWidget)
        // Clears the brightness override on the activity's window.
        requireActivity().window?.let { window ->
            window.attributes = window.attributes.apply {
                screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            }
        }
        binding = null
        FRect.reset()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // The widget pauses after super.onPause, and STOP follows.
        cameraWidgetLifecycle?.onPause()
        viewModel.onDelegateData(ViewStateAction(ViewState.STOP))
    }

    override fun onResume() {
        super.onResume()
        viewModel.onDelegateData(ViewStateAction(ViewState.RESUME))

        view?.let(SoftKeyboard::hideKeyboard)

        // With permission the check resumes; without it the screen finishes with
        // PERMISSION_NOT_GRANTED. In both cases the widget's onResume still runs afterwards.
        if (hasCameraPermission())
            cameraWidgetLifecycle?.resumeCheck()
        else
            finishWithResult(
                FailedProcess(AsyncError(code = "PERMISSION_NOT_GRANTED"))
            )
        cameraWidgetLifecycle?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The view model's current stage, read back in onCreateView after recreation.
        outState.putSerializable(FACE_CHECK_STAGE, viewModel.widgetState.value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Restarts collectLoading on each resume and cancels it on pause.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                collectLoading(this@FaceCheckFragment) // the loading flag (StateCollector kind 1 shows the loading dialog)
            }
        }
    }

    /**
     * Packs the result into a ScreenResult. For example, FailedProcess(code
     * "PERMISSION_NOT_GRANTED") with a verificationId of "v1" yields two extras. An OpenUrl result
     * adds its url and no errorCode, and with no contact info and no error the extras are empty.
     * dismissAllowingStateLoss lets this run even after the state is saved.
     */
    internal fun finishWithResult(result: Amount) {
        val contactInfo = contactInfoLazy.value
        // Only extras with a value are passed on
        val extras = mapOf(
            "verificationId" to contactInfo?.verificationId,
            "errorCode" to (result as? FailedProcess)?.error?.code,
        ).filterValues { it != null }
            .map { (key, value) -> key to value }
            .toTypedArray()
        val screenResult = ScreenResult(
            result,
            contactInfo,
            (result as? OpenUrl)?.url,
            *extras,
        )
        setFragmentResult(KEY_FACE_CHECK_FRAGMENT_RESULT, bundleOf(
            KEY_FACE_CHECK_RESULT to screenResult,
        ))
        dismissAllowingStateLoss()
    }

    /**
     * Data arriving through the FaceCheckDelegate goes to the view model unchanged.
     */
    override fun submitData(data: Closeables) {
        viewModel.onDelegateData(data)
    }

    private val resultObserver = Observer<Closeables> { viewModel.onDelegateData(it) }
    private val errorObserver = Observer<Amount> { finishWithResult(it) }

    companion object {

        // Keys for requestKey
        const val KEY_FACE_CHECK_FRAGMENT_RESULT: String = "FaceCheckFragment#faceCheckFragmentResult"

        // Keys for resultKey
        const val KEY_FACE_CHECK_RESULT: String = "FaceCheckFragment#faceCheckResult"

        /**
         * Bundle key for the saved FaceCheckStage, written in onSaveInstanceState and read in
         * onCreateView.
         */
        const val FACE_CHECK_STAGE = "FACE_CHECK_STAGE"
    }
}
