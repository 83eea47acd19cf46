/*
 * Shows a bottom-sheet dialog of picking options and turns what the user picks into a fragment
 * result. Launchers for the visual media pickers, document pickers, camera permission and settings
 * screen are registered as properties, and each answers into a numbered PickerResultCallback. The
 * fragment also listens for results from other fragments and from two alerts. In onViewCreated the
 * ViewModel's state and effect flows are routed to PhotoPickerAction handlers, and the option
 * adapter is attached to the recycler view. Results go out through deliverResult, which publishes
 * once the fragment is at least started and closes the sheet for successful picks.
 */
package photopicker

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import app.core.flow.collectWhenStarted
import app.feature.factory.ButtonStyle
import app.feature.factory.StyledBottomSheetFragment
import app.imagepicker.CancelledResult
import app.imagepicker.MediaUriResult
import app.imagepicker.MediaUrisResult
import app.imagepicker.ParcelableMarker
import app.imagepicker.UrlResult
import app.ui.cell.IconCellAdapter
import app.ui.actions.CallbackHolder as IconCellDelegate // the adapter's click callback, built from the option handler
import app.ui.dialog.ViewUtils
import app.image3.BundleUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia as MediaPickContract // launched with a PickVisualMediaRequest, answers a List<Uri>
import databinding.ViewPickerDialogBinding
import kotlinx.coroutines.launch

class PhotoPickerDialogFragment : StyledBottomSheetFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reads outside that span see null.
     */
    private var binding: ViewPickerDialogBinding? = null

    internal val useMediaPicker: Boolean by lazy {
        // The media picker's availability, the check PickerOptionsFactory offers the media option by.
        ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(requireContext())
    }

    /**
     * Computed once on first read and then cached for this fragment instance; PickerOptionsFactory
     * reads it while building the ViewModel.
     */
    val pickerFileTypes: Array<String> by lazy {
        PhotoPickerArgsProvider(this, 7).invoke() as Array<String>
    }
    private val imagesCountLazy by lazy {
        // The images count argument, under the key PickerOptionsFactory reads it by.
        requireArguments().getInt("kz.garroro.mobile.choose_image.mvvm.PhotoPickerDialogFragment#imagesCount")
    }
    private val pickerOptionsLazy by lazy {
        resolvePickerOptions()
    }

    private val fileTypesLazy by lazy {
        resolveFileTypes()
    }
    /**
     * Each of these three is computed on first access and then cached.
     */
    val geolocationUrl: String by lazy(PhotoPickerArgsProvider(this, 0) as () -> String)
    val videoMaxDuration: Int by lazy(PhotoPickerArgsProvider(this, 8) as () -> Int)
    val videoMinDuration: Int by lazy(PhotoPickerArgsProvider(this, 9) as () -> Int)

    /**
     * The factory is used only when this fragment's store has no ViewModel yet. A fragment
     * recreated after a configuration change gets the existing instance, and its factory arguments
     * are not used.
     */
    val photoPickerViewModel: PhotoPickerViewModel by viewModels {
        PickerViewModelFactoryLambda(this).invoke() as ViewModelProvider.Factory
    }
    /**
     * This adapter instance is the one attached to the recycler view in onViewCreated.
     */
    internal val photoAdapter = IconCellAdapter(IconCellDelegate(PhotoPickerAction(this, 1)))

    /**
     * Launchers are registered during construction because registerForActivityResult must be
     * called before the fragment is created. pickerRequestType is read at this moment as the
     * contract's maximum item count, so changing it later affects only fragment instances created
     * afterwards.
     */
    internal val cameraLauncher =
        registerForActivityResult(MediaPickContract(pickerRequestType), PickerResultCallback(this, 0))

    internal val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia(), PickerResultCallback(this, 1))

    internal val documentLauncher =
        registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments(), PickerResultCallback(this, 2))

    internal val singleDocumentLauncher =
        registerForActivityResult(ActivityResultContracts.OpenDocument(), PickerResultCallback(this, 3))

    internal val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), PickerResultCallback(this, 4))

    internal val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PickerResultCallback(this, 5))

    /**
     * Runs in lifecycleScope and suspends until the lifecycle is at least STARTED, so a result
     * produced while the fragment is stopped is published after it starts again. If the fragment
     * is destroyed first, the coroutine ends and nothing is sent.
     */
    fun deliverResult(argResult: ParcelableMarker) {
        lifecycleScope.launch {
            lifecycle.withStateAtLeast(Lifecycle.State.STARTED) {
                ViewUtils.setFragmentResult(
                    BundleUtils.bundleOf(
                        Pair("kz.garroro.mobile.choose_image.mvvm.ImagePickerDialog#resultImagePick", argResult)
                    ),
                    this@PhotoPickerDialogFragment,
                    "kz.garroro.mobile.choose_image.mvvm.ImagePickerDialog#requestImagePick"
                )
                // Only successful picks close the sheet. CancelledResult and other markers are
                // published without a dismiss call; on cancel the dialog is already closing.
                if (argResult is MediaUriResult || argResult is MediaUrisResult || argResult is UrlResult) {
                    dismiss()
                }
            }
        }
    }

    /**
     * A cancelled dialog is reported to the result listener as CancelledResult.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        deliverResult(CancelledResult)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The cast throws if the superclass returns anything other than a BottomSheetDialog; the
        // typed reference is handed to the key listener.
        val bottomSheetDialog = dialog as BottomSheetDialog
        dialog.setOnKeyListener(PickerBackKeyListener(this, bottomSheetDialog))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The superclass view serves as the container; the picker layout is inflated into it, and
        // the binding is bound on that container.
        val view = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        inflater.inflate(R.layout.view_picker_dialog, view)
        binding = ViewPickerDialogBinding.bind(view)
        // Only one of the two request keys is listened to. The choice uses the same photo picker
        // check that decides whether PickerOptionsFactory offers the media option.
        if (useMediaPicker) {
            ViewUtils.setFragmentResultListener(
                this,
                "kz.garroro.mobile.choose_image.mvvm.TakePictureFragment#requestMediaPick",
                PickResultHandler(this, 0)
            )
        } else {
            ViewUtils.setFragmentResultListener(
                this,
                "kz.garroro.mobile.choose_image.mvvm.TakePictureFragment#requestImagePick",
                PickResultHandler(this, 1)
            )
        }
        // Results from the two alerts go to separate numbered PhotoPickerAction handlers,
        // registered again on every view creation.
        ViewUtils.setAlertResultListener(
            this,
            "kz.garroro.mobile.choose_image.mvvm.photo_picker.PhotoPickerDialogFragment#DsAlertCameraStartFailed",
            PhotoPickerAction(this, 2)
        )
        ViewUtils.setAlertResultListener(
            this,
            "kz.garroro.mobile.choose_image.mvvm.photo_picker.PhotoPickerDialogFragment#DsAlertCameraPermissionRationale",
            PhotoPickerAction(this, 3)
        )
        return view
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment does not keep the destroyed view hierarchy alive
        // while it has no view.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Effects come from a rendezvous channel in the ViewModel, so each pending send stays
        // suspended until this collector takes it.
        collectWhenStarted(photoPickerViewModel.stateHolder, block = PhotoPickerAction(this, 0)::invoke)
        collectWhenStarted(photoPickerViewModel.effectFlow, block = PhotoPickerAction(this, 4)::invoke)
        setStyle(ButtonStyle.Empty)
        binding?.recyclerView?.adapter = photoAdapter
    }

    companion object {
        /**
         * Shared by all instances and mutable. It is read only when an instance registers
         * cameraLauncher.
         */
        var pickerRequestType = 2
    }
}
