/*
 * Runs a photo-picking flow inside a full-screen dialog. On a fresh start it adds a picker
 * fragment to its child fragment manager and passes the picker's fragment result (a Uri or
 * nothing) to the flow, and it turns flow failures into an alert. The lazily built flow is shared
 * by the navigator, the title logic and three coroutine collectors started in onCreate. The
 * toolbar arrow, the back key and the alert button all go through the activity's back dispatcher.
 * The toolbar title follows the last fragment in the flow's manager and is refreshed on every
 * child back-stack change.
 */
package app.dispatch5

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager.OnBackStackChangedListener as a0
import androidx.lifecycle.lifecycleScope
import app.base5.BaseFragment
import app.flow.base.FlowProvider
import app.kid.AlertDialogBuilder
import app.scenario.model.Mode2
import app.startup3.AppBootstrap
import app.ui.dialog.ViewUtils
import dialog.BaseDialog
import dialog.ResultDialog
import documentphoto.PhotoResult
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.face_check.process.presentation.model.results.FaceCheckException
import kz.garroro.mobile.feature_public_services.impl.PhotoDocumentFlow
import navigation.FlowNavigator
import payment.models.Category
import payment.models.ResultPayload

class PhotoDocumentDialog : ResultDialog<PhotoResult>(), FlowProvider, a0 {

    /**
     * Built on first access, which is the restoreState call in onCreate; the `as` cast throws if
     * the provider yields another type.
     */
    private val flowLazy: Lazy<PhotoDocumentFlow> = lazy {
        app.dispatch5.PhotoDocumentFlowProvider(this, 0)() as PhotoDocumentFlow
    }

    override val flow: PhotoDocumentFlow
        get() = flowLazy.value

    override fun onBackStackChanged() {
        updateTitle()
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null while no view exists; every
     * use goes through a safe call.
     */
    internal var toolbar: androidx.appcompat.widget.Toolbar? = null
    private var titleView: TextView? = null
    private var flowNavigator: FlowNavigator? = null

    private val elevationDp = 4

    /**
     * AsyncException shows its error title, and FaceCheckException looks up a title in the flow's
     * data by error code. An unlisted code gives error_common, and any other exception gives
     * error_unknown. Any null along a lookup chain also falls back to error_unknown through the
     * trailing elvis.
     */
    fun showError(e: Exception) {
        val text = when (e) {
            is AsyncException -> e.error.title
            is FaceCheckException -> {
                when (e.errorCode) {
                    FaceCheckException.ErrorCode.LowLighting -> {
                        // LowLighting takes the brightness note with a GREATER_THAN_OR_EQUAL rule
                        // and ToDark the one with LESS_THAN_OR_EQUAL. If there is no such note or
                        // no error title, the result is null and error_unknown is shown.
                        flow.data?.notes?.firstOrNull { it.code == Category.BRIGHTNESS && it.config.type == Mode2.GREATER_THAN_OR_EQUAL }?.config?.error?.title
                    }
                    FaceCheckException.ErrorCode.ToDark -> {
                        flow.data?.notes?.firstOrNull { it.code == Category.BRIGHTNESS && it.config.type == Mode2.LESS_THAN_OR_EQUAL }?.config?.error?.title
                    }
                    FaceCheckException.ErrorCode.Amcp -> {
                        // Takes the status title of the first item labelled "sunglasses", not a
                        // note.
                        flow.data?.items?.firstOrNull { it.checkLabel == "sunglasses" }?.status?.title
                    }
                    FaceCheckException.ErrorCode.PositionOrMovement -> {
                        flow.data?.notes?.firstOrNull { it.code == Category.POSITION }?.config?.error?.title
                    }
                    else -> {
                        getString(R.string.error_common)
                    }
                }
            }
            else -> {
                getString(R.string.error_unknown)
            }
        } ?: getString(R.string.error_unknown)
        // The single button dispatches back through the same path as the toolbar arrow.
        AlertDialogBuilder(
            message = text,
        ).setButton(getString(kz.garroro.mobile.core_ui.R.string.try_again)) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }.show(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme_ImagePickerDialog)
        // The flow's state is restored before any collector or result listener is registered.
        flow.restoreState(savedInstanceState)
        this@PhotoDocumentDialog.childFragmentManager.addOnBackStackChangedListener(this)
        // launchWhenStarted suspends its block below STARTED. The two collectors below run only
        // while RESUMED.
        lifecycleScope.launchWhenStarted {
            val finishProvider = DocumentPhotoFinishCollector(
                this@PhotoDocumentDialog,
            )
            finishProvider(this)
        }
        lifecycleScope.launchWhenResumed {
            val collector = VisibleHeaderStateCollector(
                this@PhotoDocumentDialog,
            )
            collector(this)
        }
        lifecycleScope.launchWhenResumed {
            val collector = MenuInflateStateCollector(
                this@PhotoDocumentDialog,
            )
            collector(this)
        }
        // For every result, onImagePickerStart is called first. A present Uri then goes to
        // onImagePick, and a missing one goes to onImagePickCancel.
        childFragmentManager.setFragmentResultListener(
            "kz.garroro.mobile.choose_image.mvvm.ImagePickerDialog#requestImagePick",
            this,
        ) { _, result ->
            flow.onImagePickerStart()
            val uri = result.getParcelable<Uri>("kz.garroro.mobile.choose_image.mvvm.ImagePickerDialog#imageUri")
            if (uri != null) {
                flow.onImagePick(uri)
            } else {
                flow.onImagePickCancel()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The back key is consumed on both down and up, but back is dispatched only on
            // ACTION_UP, so one press makes one back action.
            setOnKeyListener { _, keyCode, event ->
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        if (event?.action == KeyEvent.ACTION_UP) {
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        }
                        true
                    }
                    else -> false
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The superclass's view is discarded, and this layout is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_dialog, container, false).apply {
            toolbar = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
            titleView = toolbar?.findViewById<TextView>(R.id.textView_title)
            flowNavigator = FlowNavigator(flow, this@PhotoDocumentDialog)
        }
    }

    override fun onDestroy() {
        this.childFragmentManager.removeOnBackStackChangedListener(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        toolbar = null
        titleView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The picker is added only on a fresh start, because after recreation the child fragment
        // manager restores the existing one.
        if (savedInstanceState == null) {
            showImagePicker()
        }
        // elevationDp (4) is converted to pixels for the current screen.
        toolbar?.elevation = ViewUtils.dpToPx(elevationDp).toFloat()
        toolbar?.setNavigationIcon(R.drawable.ic_white_arrow_left)
        toolbar?.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        updateTitle()
        // The header starts hidden, and the header collector can change it later.
        flow.setVisibleHeader(isVisible = false)
    }

    private fun showImagePicker() {
        childFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            // flagged defaults to true when the argument is missing or not a ResultPayload, and
            // the camera is offered only when flagged is false.
            val flagged = (requireArguments().get("kz.garroro.mobile.feature_public_services.impl.flow#argPhotoDocData") as? ResultPayload)
                ?.flagged ?: true
            val allowedMimeTypes = flow.flowConfiguration?.pickerMediaTypes?.toTypedArray()
            // Without a camera video config, the limits default to 180 and 1 seconds.
            val maxVideoDurationSec = flow.flowConfiguration?.cameraVideoConfig?.maxDurationSec ?: 180
            val minVideoDurationSec = flow.flowConfiguration?.cameraVideoConfig?.trimMinDurationSec ?: 1
            val fragment = AppBootstrap.newPhotoPicker(
                tabSelectionId = R.id.frameLayout,
                withCamera = !flagged,
                arrayOfString = allowedMimeTypes,
                videoMaxDuration = maxVideoDurationSec,
                videoMinDuration = minVideoDurationSec,
            )
            // The picker is added with no container and a null tag. The back-stack entry lets a
            // back press pop it and fire onBackStackChanged.
            add(fragment, null)
            addToBackStack("kz.garroro.mobile.choose_image.mvvm.ImagePickerDialog#TransactionTag")
            commit()
        }
    }

    private fun updateTitle() {
        // Titled fragments without a title and dialogs leave the title as it is
        val title = when (val fragment = flow.flowManager.last()) {
            is BaseFragment -> fragment.title ?: return
            is BaseDialog -> return
            else -> null
        }
        // A null title comes from a last fragment that is neither a BaseFragment nor a BaseDialog,
        // and it hides the title view. For example, a BaseFragment titled "Photo" shows "Photo".
        when (title == null) {
            true -> {
                titleView?.isVisible = false
            }
            false -> {
                titleView?.text = title
                titleView?.isVisible = true
            }
        }
    }
}
