/*
 * Hosts a crop screen. It reads a CropRequest from its arguments, loads the request's image into a
 * CropImageView shaped by the crop type, and on a toolbar action transforms and uploads a bitmap.
 * Results of loading and uploading go to the parent fragment manager under REQUEST_KEY, and the
 * fragment then pops itself. Uploads run on the IO dispatcher and switch back to Main to report
 * results and dismiss the dialog. While visible, the screen hides the action bar and header; when
 * its view is destroyed, it applies the request's fullscreen settings and banner rule.
 */
package app.choose.crop

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.base5.BaseFragment
import app.image3.BundleUtils.createBundle
import app.crop.CropResultBuilder
import androidx.core.net.toFile
import fragments.findParentHostFragment
import kk.FlowUtils.pairOfNotNull as pairIfNotNull
import imaging.BitmapUtils
import images.loadBitmap
import app.logging.logger
import app.parcel17.FullScreenMode
import app.parcel17.FullScreenModeConfig
import app.picker.CodedLabel
import kz.garroro.mobile.modules.common.chooseimage.model.CropType
import app.picker.ErrorState
import app.picker.IdleState
import app.picker.LoadingState
import app.picker.XhrResult
import actions.model.Result as CropResult
import actions.model.Failure
import actions.model.Success
import app.picker.StatusInfo
import app.ui.dialogs.LoadingDialog
import com.canhub.cropper.CropImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kz.garroro.core_domain.models.async.AsyncException

class CropImageFragment : BaseFragment() {

    private var cropView: CropImageView? = null
    /**
     * Parsed lazily from the fragment arguments by getArgs on first access, so every later read
     * returns the same request object.
     */
    private val viewModel: CropRequest by lazy { getArgs<CropRequest>() }

    private var toolbar: Toolbar? = null
    private var titleView: TextView? = null

    /**
     * True when the parent host's banner should be hidden as this view is destroyed; it is kept
     * across recreation under KEY_CLOSE_BUTTON_STATE.
     */
    private var closeButtonState: Boolean = false

    /**
     * Always null; the visible toolbar title is set from params.caption in onCreateView instead.
     */
    override val title: String?
        get() = null

    override fun onDetach() {
        super.onDetach()
        // release CropImageView resources
        cropView?.setOnCropImageCompleteListener(null)
    }

    /**
     * Always returns true, which consumes the back press; it pops this fragment without setting
     * any fragment result.
     */
    override fun onBackPressedOverride(): Boolean {
        return goBack()
    }

    /**
     * Shared by back handling and sendResult, so every reported result also closes the screen.
     */
    private fun goBack(): Boolean {
        parentFragmentManager.popBackStack()
        return true
    }

    /**
     * Flattens an XhrResult into a Bundle whose RESULT_KEY entry is the result's Java class name,
     * so the listener tells states apart by that name. CodedLabel adds its code and label, and
     * ErrorState adds its code and message, under CODE_KEY and KEY_BODY; the other two states
     * carry nothing more.
     */
    private fun sendResult(result: XhrResult) {
        // Used as an expression with no else branch, so it compiles only while each XhrResult
        // subtype has a branch here.
        val args = when (result) {
            is LoadingState, is IdleState -> {
                createBundle(RESULT_KEY to result::class.java.name)
            }
            is CodedLabel -> {
                createBundle(
                    RESULT_KEY to result::class.java.name,
                    CODE_KEY to result.code,
                    KEY_BODY to result.label
                )
            }
            is ErrorState -> {
                createBundle(
                    RESULT_KEY to result::class.java.name,
                    CODE_KEY to result.code,
                    KEY_BODY to result.message
                )
            }
        }
        // Sets the result before popping, so a listener registered under REQUEST_KEY receives it
        // as this fragment leaves.
        parentFragmentManager.setFragmentResult(REQUEST_KEY, args)
        goBack()
    }

    private fun saveCroppedImage(bitmap: Bitmap?) {
        // A null bitmap is reported as code 3 with a null body, and no background work starts.
        if (bitmap == null) {
            sendResult(CodedLabel(3, null as String?))
            return
        }
        // Null when the fragment has no context; each dismiss below is null-safe for that case.
        val dialog = context?.let {
            LoadingDialog(it)
        }
        // Transformation, upload and file deletion run on the IO dispatcher, and each UI step
        // switches back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Passes params.limit as the width and params.spanCount as the height, with
                // filtering on; for example, limit 800 and spanCount 600 request an 800 by 600
                // result.
                val resultImage = viewModel.params.let { params ->
                    BitmapUtils.transformBitmap(
                        bitmap = bitmap,
                        width = params.limit,
                        height = params.spanCount,
                        filter = true
                    )
                }

                // Uploads the transformed bitmap to params.actionUrl with the crop view's source
                // uri and the fragment's context; the returned CropResult is handed to
                // dismissAndEmit on Main.
                CropResultBuilder(viewModel.tag, viewModel.params).uploadBitmap(
                    bitmap = resultImage,
                    url = viewModel.params.actionUrl,
                    uri = cropView?.imageUri,
                    context = requireContext()
                ).also {
                    withContext(Dispatchers.Main) {
                        dismissAndEmit(dialog, it)
                    }
                }
            } catch (ex: AsyncException) {
                // Only AsyncException is turned into a code 3 result here; the finally block still
                // runs for any throw.
                withContext(Dispatchers.Main) {
                    showErrorAsync()
                }
            } finally {
                // Runs after success or failure. Uri.toFile accepts only file-scheme uris and
                // throws otherwise, and runCatching turns that into a log entry rather than a
                // crash.
                if (viewModel.deleteOriginal) {
                    runCatching { viewModel.uri?.toFile()?.delete() }.onFailure { logger().error(it) }
                }
                // Makes sure the dialog is dismissed on Main on every path through the try.
                withContext(Dispatchers.Main) {
                    dismiss(dialog)
                }
            }
        }
    }

    /**
     * Runs on Main; it dismisses the dialog and maps the upload result to a fragment result.
     * Success data must be a StatusInfo, or the cast throws.
     */
    private fun CoroutineScope.dismissAndEmit(
        dialog: LoadingDialog?,
        result: CropResult<*>
    ) {
        dialog?.dismiss()
        // On success, the upload's code and body are sent as ErrorState; every failure as code 3 (DismissAndEmitCoroutine).
        when (result) {
            is Success -> sendResult(ErrorState((result.data as StatusInfo).code, (result.data as StatusInfo).message))
            is Failure -> sendResult(CodedLabel(3, null as String?))
        }
    }

    /**
     * Reports code 3 with a null body, the same result as the other failure paths.
     */
    private fun CoroutineScope.showErrorAsync() {
        sendResult(CodedLabel(3, null as String?))
    }

    private fun CoroutineScope.dismiss(dialog: LoadingDialog?) {
        dialog?.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflates the layout without attaching it; toolbar, title and crop view are looked up
        // inside apply, so cropView is set before onViewCreated reads it.
        val view = inflater.inflate(R.layout.fragment_crop_image_v2, container, false).apply {
            toolbar = findViewById(R.id.toolbar)
            titleView = toolbar?.findViewById(R.id.toolbar_title)
            toolbar?.apply {
                setNavigationIcon(R.drawable.xx_ic_cross_arrow)
                setNavigationOnClickListener {
                    // Routes the cross icon through the activity's back-press dispatcher, the same
                    // path as the system back button.
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }

                titleView?.text = viewModel.params.caption

                // CropType.NONE gets the menu without a rotate item, and every other type gets the
                // menu with it.
                inflateMenu(
                    when (viewModel.params.cropType) {
                        CropType.NONE -> R.menu.main_actions_without_rotate
                        else -> R.menu.main_actions_with_rotate
                    }
                )
                // Handled items return true so the toolbar stops dispatching; unknown ids return
                // false.
                setOnMenuItemClickListener { menuItem ->
                    when (menuItem?.itemId) {
                        R.id.main_action_done -> {
                            // Saves only the region currently selected in the crop view.
                            saveCroppedImage(cropView?.croppedImage)
                            true
                        }
                        R.id.main_action_crop -> {
                            if (viewModel.uri != null) {
                                val uri = viewModel.uri
                                if (uri == null) {
                                    sendResult(CodedLabel(3, null as String?))
                                } else {
                                    try {
                                        // pairIfNotNull yields null when there is no activity; the
                                        // click is then consumed with no result and no navigation.
                                        val (context, fileUri) = pairIfNotNull(activity, uri) ?: return@setOnMenuItemClickListener true

                                        // Decodes the whole source image from the request uri, not
                                        // the crop selection, and sends that bitmap through the
                                        // same upload path.
                                        context.contentResolver.run {
                                            // load bitmap by Uri
                                            loadBitmap(fileUri, this, null, null).also {
                                                // and save it
                                                saveCroppedImage(it)
                                            }
                                        }
                                    } catch (ex: AsyncException) {
                                        // A load failure, whether AsyncException or any other
                                        // Exception, is reported as code 3 with a null body.
                                        sendResult(CodedLabel(3, null as String?))
                                    } catch (ex: Exception) {
                                        sendResult(CodedLabel(3, null as String?))
                                    }
                                }
                            }
                            true
                        }
                        R.id.main_action_rotate -> {
                            // Each tap turns the image a further 90 degrees, so four taps return
                            // it to its starting orientation.
                            cropView?.rotateImage(90)
                            true
                        }
                        else -> false
                    }
                }
            }

            cropView = findViewById<CropImageView>(R.id.cropView).apply {
                background = ContextCompat.getDrawable(this.context, R.color.black)
                when (viewModel.params.cropType) {
                    CropType.CIRCLE -> {
                        this.cropShape = CropImageView.CropShape.OVAL
                        isAutoZoomEnabled = true
                        // A non-null showHint is passed as the fixed-aspect-ratio flag; null
                        // leaves the view's default.
                        viewModel.params.showHint?.let {
                            setFixedAspectRatio(it)
                        }
                    }
                    CropType.RECTANGLE -> {
                        this.cropShape = CropImageView.CropShape.RECTANGLE
                        isAutoZoomEnabled = true
                    }
                    CropType.NONE -> {
                        this.isShowCropOverlay = false
                        // Consumes every touch, so the image cannot be moved or cropped when
                        // cropping is off.
                        this.setOnTouchListener { _, _ -> true}
                    }
                }
            }

            // Hides the action bar and header as soon as the view exists; onResume does this
            // again.
            hideActionBarAndHeader()
        }
        return view
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // With no uri, the screen reports code 3 and pops at once; otherwise CropImageView decodes
        // the image in the background.
        cropView?.let { cropView ->
            when (viewModel.uri) {
                null -> sendResult(CodedLabel(3, null as String?))
                else -> cropView.setImageUriAsync(viewModel.uri)
            }
        }

        // Elvis binds tighter than ==, so the Boolean found (the saved one, or else the parent's
        // close-button visibility) is compared with false; a missing parent gives null, which
        // makes the flag false.
        closeButtonState = savedInstanceState?.getBoolean(KEY_CLOSE_BUTTON_STATE)
            ?: findParentHostFragment()?.isCloseButtonVisible() == false

    }

    override fun onDestroyView() {

        // Sets the chrome for the screen being returned to: fullscreen true shows the action bar
        // and header, and false keeps them hidden.
        when(viewModel.fullscreen){
            true -> showActionBarAndHeader()
            false -> hideActionBarAndHeader()
        }

        // Applies the request's full-screen config as the view goes away; a null config skips the
        // call.
        viewModel.fullscreenConfig?.let(::configureFullScreenMode)

        if(closeButtonState){
            findParentHostFragment()?.setBannerVisible(false)
        }

        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the flag so a recreated fragment restores it in onViewCreated instead of asking
        // the parent host.
        outState.putBoolean(KEY_CLOSE_BUTTON_STATE, closeButtonState)
    }

    override fun onResume() {
        super.onResume()
        // Dispatchers.Main posts the block, so the header is hidden after onResume returns.
        lifecycleScope.launch(Dispatchers.Main) {
            hideActionBarAndHeader()
        }
        // Switches full-screen mode off while this screen is shown.
        configureFullScreenMode(FullScreenModeConfig(FullScreenMode.DISABLED))
    }

    companion object {
        /**
         * Key under which sendResult posts results; the listener must register with the same
         * string.
         */
        const val REQUEST_KEY = "CropImageFragment_REQUEST_KEY"
        /**
         * Bundle entry holding the result's class name.
         */
        const val RESULT_KEY = "CropImageFragment_RESULT_KEY"

        const val CODE_KEY = "code"
        const val KEY_BODY = "body"
        const val KEY_CLOSE_BUTTON_STATE = "kz.garroro.mobile.choose_image.views.CropImageFragment#closeButtonState"
    }
}
