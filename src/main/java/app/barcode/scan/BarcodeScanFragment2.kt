/*
 * Shows a barcode scanning dialog built on a CameraView, and sets its texts and frame background
 * from the fragment arguments. onCreateView binds the required child views into a WidgetBinding,
 * resolves the scan type from an argument code, creates a DsInputHolder for that type and attaches
 * a CameraFrameProcessor to the camera. The lifecycle methods then drive the camera. onResume
 * opens it and clears the controller's paused flag only when camera permission is granted, and
 * onPause sets the flag and closes it. The destroy callbacks release the controller and destroy
 * the camera.
 */
package app.barcode.scan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.otaliastudios.cameraview.CameraView
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.NoWhenBranchMatchedException
import app.fragment3.DsInputHolder
import app.model.currency.TransfersRouter
import app.model2.AppBarStyle
import app.model2.Close
import app.model2.NavBar2UiModel
import app.model2.TextOnly
import app.widgets.binding.WidgetBinding
import app.permissions.state.CameraPermission
import dialog.BaseDialog
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar2
import kz.garroro.qr.view.CameraFrameProcessor
import app.permissions.PermissionUtils
import ui.listeners2.TaggedClickListener
import app.core2.ViewFinder as ViewLookup

class BarcodeScanFragment2 :
    BaseDialog(){

    /**
     * Created in onCreateView from the resolved scan type and released and cleared in onDestroy,
     * so every lifecycle method null-checks it.
     */
    @JvmField
    var scanController: DsInputHolder? = null

    @JvmField
    var cameraStarted = false

    /**
     * Set in onCreateView once all required views are found; onDestroyView destroys the camera but
     * leaves this reference, and only onDestroy clears it.
     */
    @JvmField
    var binding: WidgetBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, 2132017821)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val root = inflater.inflate(2131558453, container, false)

        // Required children are looked up in turn; the first missing one is reported after this block.
        var missingId = 2131362155
        // missingId is updated before each lookup, so any return from bind leaves it holding
        // exactly the ID that was not found. A full pass returns the root and never reaches the
        // throw.
        run bind@{
            val cameraView = ViewLookup.findChildViewById(root, 2131362155) as CameraView? ?: return@bind
            // The root is cast without a null check, so a root of another type fails here with
            // ClassCastException instead of the missing-view error.
            val rootLayout = root as ConstraintLayout
            missingId = 2131362730
            val scanAreaView = ViewLookup.findChildViewById(root, 2131362730) as View? ?: return@bind
            missingId = 2131362746
            val scanFrame = ViewLookup.findChildViewById(root, 2131362746) as FrameLayout? ?: return@bind
            missingId = 2131363263
            val navBar = ViewLookup.findChildViewById(root, 2131363263) as DsNavBar2? ?: return@bind
            missingId = 2131363474
            // This child is only checked for presence and is not passed to WidgetBinding.
            ViewLookup.findChildViewById(root, 2131363474) as ConstraintLayout? ?: return@bind
            missingId = 2131363650
            val primaryText = ViewLookup.findChildViewById(root, 2131363650) as AppCompatTextView? ?: return@bind
            missingId = 2131363651
            val secondaryText = ViewLookup.findChildViewById(root, 2131363651) as AppCompatTextView? ?: return@bind
            missingId = 2131364044
            val overlayTop = ViewLookup.findChildViewById(root, 2131364044) as View? ?: return@bind
            missingId = 2131364046
            val overlayBottom = ViewLookup.findChildViewById(root, 2131364046) as View? ?: return@bind
            missingId = 2131364049
            val overlayStart = ViewLookup.findChildViewById(root, 2131364049) as View? ?: return@bind
            missingId = 2131364050
            val overlayEnd = ViewLookup.findChildViewById(root, 2131364050) as View? ?: return@bind

            binding = WidgetBinding(
                rootLayout, cameraView, scanAreaView, scanFrame, navBar, primaryText,
                secondaryText, overlayTop, overlayBottom, overlayStart, overlayEnd, 8
            )

            // The scan type comes from an optional argument code. The ordinal switches below
            // handle only 0, 1 and 2 and throw on any other value.
            val scanType = TransfersRouter.findByCode(
                arguments?.getString("kz.garroro.mobile.common.barcodescan#BarcodeScanType")
            )

            scanController = DsInputHolder(scanType)

            binding?.let { views ->
                (views.container as CameraView).addFrameProcessor(
                    CameraFrameProcessor(this, 2)
                )

                // Only ordinal 0 gets a title, with the ScanTitleText argument taking priority
                // over the default string. Ordinals 1 and 2 leave the nav bar title null.
                val title = when (scanType.ordinal) {
                    0 -> arguments?.getString("kz.garroro.mobile.common.barcodescan#ScanTitleText")
                        ?: getString(2131952926)
                    1, 2 -> null
                    else -> throw NoWhenBranchMatchedException()
                }
                (views.contentView as DsNavBar2).data =
                    NavBar2UiModel(
                        AppBarStyle.INVERSE,
                        false,
                        centerContent = TextOnly(title, null),
                        rightContent = Close(null)
                    )

                (views.actionView as FrameLayout).setBackgroundResource(
                    when (scanType.ordinal) {
                        0 -> 2131231822
                        1 -> 2131231199
                        2 -> 2131231385
                        else -> throw NoWhenBranchMatchedException()
                    }
                )

                (views.iconView as AppCompatTextView).text =
                    arguments?.getString("kz.garroro.mobile.common.barcodescan#BarcodeScanInfoText")
                        ?: when (scanType.ordinal) {
                            // The per-type defaults are used only when the BarcodeScanInfoText
                            // argument is absent. For example, ordinal 2 with no argument shows
                            // the third default string.
                            0 -> getString(2131952923)
                            1 -> getString(2131952910)
                            2 -> getString(2131952916)
                            else -> throw NoWhenBranchMatchedException()
                        }
                (views.textView as AppCompatTextView).text =
                    arguments?.getString("kz.garroro.mobile.common.barcodescan#BarcodeScanDescriptionText")
            }

            // Handlers are wired after the views are configured. Both the nav bar close button and
            // the cancel callback only dismiss, so neither posts a fragment result.
            binding?.let { views ->
                (views.inputView as View).setOnClickListener(
                    TaggedClickListener(4, this, views)
                )

                (views.contentView as DsNavBar2).onRightContentFirstClickListener = {
                    dismiss()
                }

                this.setCancelCallback {
                    dismiss()
                }
            }

            // Returns the bound root, which is the same ConstraintLayout inflated above.
            return binding?.rootView as ConstraintLayout?
        }

        throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(missingId)
        )
    }

    /**
     * Sends [bundle] as the [requestKey] result to the fragment manager holding this dialog, then
     * closes it (BarcodeScanLauncher closes with a Cancelled(null) result this way).
     */
    fun setResultAndClose(requestKey: String, bundle: Bundle) {
        parentFragmentManager.setFragmentResult(requestKey, bundle)
        dismiss()
    }

    override fun onDestroy() {
        // Unlike onDestroyView, this also nulls both references, so later calls see no controller
        // and no views. super runs last so the references are still reachable here.
        scanController?.release()
        scanController = null
        (binding?.container as CameraView?)?.destroy()
        binding = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Releases and destroys but keeps the references, which lets onDestroy reach them again.
        scanController?.release()
        (binding?.container as CameraView?)?.destroy()
        super.onDestroyView()
    }

    override fun onPause() {
        // The controller's paused flag is raised before the camera is closed.
        scanController?.let { (it.paused as AtomicBoolean).set(true) }
        binding?.let { (it.container as CameraView).close() }
        super.onPause()
    }

    override fun onResume() {
        // A null activity counts as not granted, since null never equals GRANTED.
        val permissionGranted = activity
            ?.let { PermissionUtils.getCameraPermissionState(it) } == CameraPermission.GRANTED

        // With no binding this is true, but the open call below is then skipped by let, so nothing
        // opens.
        val cameraIsNotOpened = binding?.let { !(it.container as CameraView).isOpened } ?: true
        // The camera is opened only when it is not already open. Without permission it stays
        // closed and the paused flag is left as it was.
        if (cameraIsNotOpened && permissionGranted) {
            scanController?.let { (it.paused as AtomicBoolean).set(false) }
            binding?.let { (it.container as CameraView).open() }
        }
        super.onResume()
    }
}
