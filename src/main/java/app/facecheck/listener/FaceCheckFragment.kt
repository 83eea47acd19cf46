/*
 * Runs a full-screen camera face-check dialog: it inflates the layout, gathers its views into a
 * ScreenBinding, creates a FaceCheckProcessor with itself as listener, and starts camera binding
 * once camera permission is held. Its listener callbacks then drive the screen: onSuccess and
 * onFailure swap the status icon and message text and flip isLoading, while onResult copies the
 * current frame size and on-screen view bounds into the shared FaceOverlayGeometry. The processor,
 * binding and status icon live only between onCreateView and teardown, so each callback reads them
 * through null-safe calls. Teardown cancels the processor's check job and resets
 * FaceOverlayGeometry.
 */
package app.facecheck.listener

import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.core2.ViewFinder
import app.facecheck4.FaceOverlayGeometry
import app.flow.base.FlowDelegate
import app.location.ScreenBinding
import app.pincode.dialog.BackPressDialog
import app.scenario.model.Mode2
import androidx.camera.core.ImageCapture
import androidx.core.content.ContextCompat
import dialog.BaseDialog
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.face_check.process.presentation.model.results.FaceCheckException
import kz.garroro.mobile.feature_public_services.impl.PhotoDocumentFlow
import logging.wrapClassOf
import payment.models.Category
import thumbnails.ThumbnailBitmapTask
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.atomic.AtomicBoolean

class FaceCheckFragment : BaseDialog(), FaceCheckListener {

    /**
     * The flow is resolved through this delegate on every read of flow and can be null, so each
     * use below falls back with ?. or ?: rather than assuming a flow.
     */
    private val flowDelegate: FlowDelegate =
        FlowDelegate(PhotoDocumentFlow::class.java)

    override val flow: PhotoDocumentFlow?
        get() = flowDelegate.delegate(this) as PhotoDocumentFlow?

    internal var binding: ScreenBinding? = null
    /**
     * Set to true when a check succeeds and back to false at the start of a failure.
     */
    internal val isLoading = AtomicBoolean(false)
    /**
     * Created in onCreateView and nulled in both onDestroyView and onDestroy.
     */
    internal var processor: FaceCheckProcessor? = null
    /**
     * Kept apart from binding so onResult can read the icon's bounds as the overlay rectangle.
     */
    private var statusIcon: ImageView? = null
    internal var helper: ImageCapture? = null

    /**
     * Registered as a field initializer because Android requires activity-result registration
     * before the fragment reaches STARTED; the permission result goes to PhotoCaptureCallback with
     * this fragment.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        PhotoCaptureCallback(this),
    )

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        setStyle(0, 2132017807)
    }

    override fun onCreateDialog(
        state: Bundle?
    ): Dialog {
        return BackPressDialog(this, requireContext(), theme, 13)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        state: Bundle?
    ): View? {
        // The base result is discarded; the root inflated below is the view that is returned.
        super.onCreateView(inflater, container, state)
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        val root = inflater.inflate(2131558484, container, false)
        val i = 2131362153
        // Each required child throws a NullPointerException naming its resource when absent, so a
        // layout mismatch fails here instead of at first use.
        val previewViewFinder = ViewFinder.findChildViewById(root, i) as PreviewView?
            ?: throw NullPointerException(("Missing required view with ID: " + root.resources.getResourceName(i)))

        val i2 = 2131362225
        val overlayView = ViewFinder.findChildViewById(root, i2) as ImageView?
            ?: throw NullPointerException(("Missing required view with ID: " + root.resources.getResourceName(i2)))

        val i3 = 2131362277
        val titleView = ViewFinder.findChildViewById(root, i3) as TextView?
            ?: throw NullPointerException(("Missing required view with ID: " + root.resources.getResourceName(i3)))

        val i4 = 2131362671
        val iconView = ViewFinder.findChildViewById(root, i4) as ImageView?
            ?: throw NullPointerException(("Missing required view with ID: " + root.resources.getResourceName(i4)))

        val i5 = 2131363894
        val closeView = ViewFinder.findChildViewById(root, i5) as ImageView?
            ?: throw NullPointerException(("Missing required view with ID: " + root.resources.getResourceName(i5)))

        val i6 = 2131364044
        val maskTopView = ViewFinder.findChildViewById(root, i6)
            ?: throw NullPointerException(("Missing required view with ID: " + root.resources.getResourceName(i6)))

        val i7 = 2131364045
        val maskLeftView = ViewFinder.findChildViewById(root, i7)
            ?: throw NullPointerException(("Missing required view with ID: " + root.resources.getResourceName(i7)))

        val i8 = 2131364046
        val maskRightView = ViewFinder.findChildViewById(root, i8)
            ?: throw NullPointerException(("Missing required view with ID: " + root.resources.getResourceName(i8)))

        val i9 = 2131364049
        val maskBottomView = ViewFinder.findChildViewById(root, i9)
            ?: throw NullPointerException(("Missing required view with ID: " + root.resources.getResourceName(i9)))

        val i10 = 2131364050
        val frameView = ViewFinder.findChildViewById(root, i10)
            ?: throw NullPointerException(("Missing required view with ID: " + root.resources.getResourceName(i10)))

        val i11 = 2131364051
        val hintView = ViewFinder.findChildViewById(root, i11)
            ?: throw NullPointerException(("Missing required view with ID: " + root.resources.getResourceName(i11)))

        val i12 = 2131364131
        val subtitleView = ViewFinder.findChildViewById(root, i12) as TextView?
            ?: throw NullPointerException(("Missing required view with ID: " + root.resources.getResourceName(i12)))

        // The root must be a ConstraintLayout; any other root type throws ClassCastException.
        val constraintLayout = root as ConstraintLayout
        // ScreenBinding takes the views by position, so this argument order has to match its
        // constructor.
        binding = ScreenBinding(
            constraintLayout,
            previewViewFinder,
            titleView,
            iconView,
            closeView,
            maskTopView,
            maskLeftView,
            maskRightView,
            maskBottomView,
            frameView,
            hintView,
            subtitleView
        )

        // Without a flow, centering validation is turned off.
        val requiresCenteringValidation = flow?.isCenteringValidationEnabled() ?: false
        processor = FaceCheckProcessor(flow, this, requiresCenteringValidation)
        statusIcon = iconView

        // Both listeners share one class and differ only in the integer passed with the fragment.
        closeView.setOnClickListener(PhotoCaptureClickListener(this, 0))
        titleView.setOnClickListener(PhotoCaptureClickListener(this, 1))

        // checkSelfPermission returns PERMISSION_GRANTED, which is 0, when the permission is held.
        val cameraPermissionGranted = ContextCompat.checkSelfPermission(
            requireContext(),
            "android.permission.CAMERA"
        ) == 0

        if (cameraPermissionGranted) {
            // Tied to the view lifecycle, so camera binding waits until the view is started and is
            // cancelled when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted(
                CameraBindingCoroutine(this, null)
            )
        } else {
            permissionLauncher.launch(
                "android.permission.CAMERA"
            )
        }

        return constraintLayout
    }

    override fun onDestroyView() {
        // The check job is cancelled and the stored result cleared before the processor and
        // binding are dropped, so the running check is stopped before the views it updates go
        // away.
        processor?.let { processor ->
            processor.latestResult = null
            processor.checkJob?.cancel(null)
            processor.checkJob = null
        }
        processor = null
        binding = null
        // FaceOverlayGeometry is shared through static calls, so it is reset to keep this view's
        // geometry from carrying into the next one.
        FaceOverlayGeometry.reset()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Repeats the view teardown; if onDestroyView already ran, processor is null and only the
        // assignment below has any effect.
        processor?.let { processor ->
            processor.latestResult = null
            processor.checkJob?.cancel(null)
            processor.checkJob = null
        }
        processor = null
        super.onDestroy()
    }

    override fun onSuccess() {
        // requireContext throws if the fragment is detached; onSuccess has no guard for that.
        statusIcon?.let { imageView ->
            com.bumptech.glide.Glide.with(requireContext()).load(2131231325).into(imageView)
        }
        binding?.run {
            (third as TextView).text = null
        }
        isLoading.set(true)
    }

    override fun onFailure(exception: Exception) {
        // The whole body is guarded so that a failure while building the message, such as a
        // detached fragment or a bad cast, is reported rather than thrown back to the caller.
        try {
            isLoading.set(false)

            statusIcon?.let { imageView ->
                com.bumptech.glide.Glide.with(requireContext()).load(2131231326).into(imageView)
            }

            // Example: a FaceCheckException whose errorCode ordinal is 7 picks the BRIGHTNESS
            // extra with a GREATER_THAN_OR_EQUAL config and shows its error title; if no extra
            // matches, the message is null and the text is cleared.
            val errorMessage = if (exception is FaceCheckException) {
                // Branches follow the declaration order of the face check error types
                when (exception.errorCode.ordinal) {
                    6 ->
                        getString(2131952144)

                    1 -> {
                        val flow = flow
                        val processorResult = flow?.data
                        processorResult?.extras?.find {
                            it.code == Category.POSITION
                        }?.config?.error?.title
                    }

                    7 -> {
                        val flow = flow
                        val processorResult = flow?.data
                        processorResult?.extras?.find {
                            it.code == Category.BRIGHTNESS &&
                                it.config.type == Mode2.GREATER_THAN_OR_EQUAL
                        }?.config?.error?.title
                    }

                    8 -> {
                        val flow = flow
                        val processorResult = flow?.data
                        processorResult?.extras?.find {
                            it.code == Category.BRIGHTNESS &&
                                it.config.type == Mode2.LESS_THAN_OR_EQUAL
                        }?.config?.error?.title
                    }

                    9 -> {
                        val flow = flow
                        val processorResult = flow?.data
                        // This case searches items by checkLabel and takes the status title, not
                        // an extra's config error title.
                        processorResult?.items?.find {
                            it.checkLabel == "sunglasses"
                        }?.status?.title
                    }

                    else ->
                        getString(2131951987)
                }
            } else if (exception is AsyncException) {
                // Any other AsyncException shows the title carried by its own error.
                exception.error.title
            } else {
                getString(2131951987)
            }

            // A null message clears the text, as onSuccess does.
            binding?.run {
                (third as TextView).text = errorMessage
            }

        } catch (gatheredException: Exception) {
            // Logged under the fragment's own class.
            wrapClassOf(this).report(gatheredException)
        }
    }

    override fun onResult(visionImageWrapper: ThumbnailBitmapTask) {
        // The preview's left, top, right and bottom are relative to its parent; without a binding
        // this becomes an all-zero Rect.
        val imageGeometry = run {
            val binding = binding
            Rect(
                (binding?.anchor as PreviewView?)?.left ?: 0,
                (binding?.anchor as PreviewView?)?.top ?: 0,
                (binding?.anchor as PreviewView?)?.right ?: 0,
                (binding?.anchor as PreviewView?)?.bottom ?: 0
            )
        }

        // Falls back to an all-zero Rect when the icon is gone.
        val overlayGeometry = run {
            val statusIcon = statusIcon
            Rect(
                statusIcon?.left ?: 0,
                statusIcon?.top ?: 0,
                statusIcon?.right ?: 0,
                statusIcon?.bottom ?: 0
            )
        }

        val presentationSize = FaceOverlayGeometry.cameraRect

        // The wrapped source must be an ML Kit InputImage, or this cast throws ClassCastException.
        val vision = visionImageWrapper.source as InputImage

        // Pairs the frame's pixel size with the two on-screen rectangles so that frame coordinates
        // can be related to the preview and the icon.
        FaceOverlayGeometry.setCameraGeometry(
            vision.width,
            vision.height,
            imageGeometry,
            overlayGeometry
        )
    }
}
