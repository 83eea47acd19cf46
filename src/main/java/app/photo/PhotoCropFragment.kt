/*
 * Shows a crop view for the image named in PhotoArgs and turns the chosen menu action into an
 * upload. onCreateView builds the CropImageView before onViewCreated loads the URI into it. "Done"
 * submits the cropped area and "close" submits the whole original image. Both go through
 * submitBitmap, which transforms the bitmap, uploads it off the main thread and reports success or
 * failure to the flow. When the image came from the camera, the camera is released afterwards
 * whatever the outcome.
 */
package app.photo

import actions.model.AsyncError
import actions.model.Failure
import actions.model.Success
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import app.base5.BaseFragment
import app.flow.base.FlowDelegate
import payment.models.ImageResponse
import app.picker.CaptureSource
import com.canhub.cropper.CropImageView
import imaging.BitmapUtils
import imageupload.ImageUploader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.feature_public_services.impl.PhotoDocumentFlow

internal class PhotoCropFragment : BaseFragment {

    public constructor() : super()

    private val flowDelegate: app.flow.base.FlowDelegate = FlowDelegate(
        PhotoDocumentFlow::class.java
    )

    protected var cropView: com.canhub.cropper.CropImageView? = null

    // The PhotoArgs passed in the fragment's arguments bundle
    private val args5: PhotoArgs by kotlin.lazy {
        // Evaluated lazily on first use, this scans every value in the arguments bundle and takes
        // the first PhotoArgs. A missing bundle throws IllegalArgumentException, and a bundle
        // without PhotoArgs throws NoSuchElementException.
        val bundle = requireNotNull(arguments)
        bundle.keySet().map { bundle.get(it) }.filterIsInstance<PhotoArgs>().first()
    }

    override val flow: PhotoDocumentFlow?
        get() = flowDelegate.delegate(this) as PhotoDocumentFlow?

    override val title: String? get() = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fullScreenModeConfig = flow?.fullScreenModeConfig
        // If onCreateView has not set cropView, nothing loads and no failure is reported. If a URI
        // is present, return@apply skips the failure report.
        cropView?.apply {
            args5.uri?.run {
                setImageUriAsync(this)
                return@apply
            }
            flow?.onFailed(AsyncError())
        }

        flow?.setMenu(R.menu.crop_menu) { item -> handleMenuItem(item) }
    }

    fun handleMenuItem(item: android.view.MenuItem?): Boolean {
        when (item?.itemId) {
            // Each press turns the image a further 90 degrees.
            app.media.R.id.main_action_rotate -> cropView?.rotateImage(90)
            R.id.crop_close -> {
                if (args5.uri != null) {
                    val uri = args5.uri
                    if (uri == null) {
                        flow?.onFailed(AsyncError(code = "UNKNOWN_ERROR"))
                    } else {
                        try {
                            // If sourcePair is null, nothing is submitted and no failure is
                            // reported. Otherwise its two values are cast back to the activity and
                            // the URI to reach the content resolver.
                            val sourcePair = app.call.status.UiHelpers.pairIfNotNull(
                                baseActivity,
                                uri
                            )
                            sourcePair?.let {
                                val activity: app.flow.async.BaseActivity =
                                    sourcePair.first as app.flow.async.BaseActivity
                                val sourceUri: android.net.Uri = sourcePair.second as android.net.Uri
                                val cr: android.content.ContentResolver =
                                    activity.contentResolver
                                submitBitmap(BitmapUtils.decodeBitmap(sourceUri, cr, null, null))
                            }
                        } catch (ex: AsyncException) {
                            flow?.onFailed(ex.error, ex.error.httpCode)
                        } catch (e: Exception) {
                            flow?.onFailed(AsyncError(code = "UNKNOWN_ERROR"))
                        }
                    }
                }
            }
            // A null cropView gives a null bitmap, which submitBitmap reports as a failure.
            R.id.crop_done -> submitBitmap(cropView?.getCroppedImage())
            else -> return false
        }
        return true
    }

    private fun submitBitmap(bitmap: android.graphics.Bitmap?) {
        // A null bitmap is reported straight away, before any coroutine starts or the camera is
        // released.
        if (bitmap == null) {
            flow?.onFailed(AsyncError(code = "UNKNOWN_ERROR"))
            return
        }
        // Without a baseActivity the block never runs, so neither the upload nor the camera
        // release in finally happens.
        baseActivity?.launchCoroutine {
            try {
                val image = flow?.data?.image
                val bitmapWithRotation = BitmapUtils.transformBitmap(
                    bitmap,
                    image?.rotation,
                    image?.width, false
                )
                // Without an image URL there is no upload and no callback to the flow, though the
                // finally block still runs.
                image?.url?.let {
                    when (val result = withContext(Dispatchers.IO) {
                        ImageUploader().upload(
                            bitmapWithRotation,
                            it,
                            image.height
                        )
                    }) {
                        is Success<*> -> (result.data as ImageResponse).let { imgResp ->
                            flow?.onSuccess(imgResp.json, imgResp.code, args5.imageSource)
                        }
                        is Failure<*> -> flow?.onFailed(
                            result.error,
                            result.error.httpCode
                        )
                    }
                }
            } catch (ex: Exception) {
                // Errors other than AsyncException become a default AsyncError.
                val error: AsyncError = (ex as? AsyncException)?.error ?: AsyncError()
                flow?.onFailed(error)
            } finally {
                // finally runs after success, failure or exception, so a camera source is always
                // released once the coroutine runs.
                if (CaptureSource.CAMERA == args5.imageSource) {
                    withContext(Dispatchers.IO) { releaseCamera() }
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        cropView?.setOnCropImageCompleteListener(null)
    }

    override fun onDestroyView() {
        // Hiding the bars undoes the showActionBarAndHeader call made in onCreateView.
        hideActionBarAndHeader()
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // The fragment takes part in the options menu, which delivers the rotate, close and done
        // items to handleMenuItem.
        setHasOptionsMenu(true)
        showActionBarAndHeader()
        return CropImageView(requireContext(), null).apply {
            setLayoutParams(
                android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT
                )
            )
            setBackground(
                ContextCompat.getDrawable(
                    context, R.color.black_crop
                )
            )
            cropShape = CropImageView.CropShape.RECTANGLE
            // When the flow has no image data, both fallbacks apply and the crop box keeps a 3:4
            // ratio.
            setAspectRatio(flow?.data?.image?.rotation ?: 3, flow?.data?.image?.width ?: 4)
            // The reference is kept so that onViewCreated, handleMenuItem and onDetach can reach
            // the same view.
            cropView = this
        }.also {
            flow?.setVisibleHeader(true)
        }
    }

}
