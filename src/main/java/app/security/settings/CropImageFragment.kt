/*
 * Shows an image in a crop view with a fixed aspect ratio, where the image `Uri` comes from the
 * fragment's arguments. The user can rotate the image, crop it or skip this step. The arguments
 * are read in `onCreate`, before the view is built, because `onCreateView` loads the lateinit
 * `Uri` into the crop view. A back press, like the cancel callback, dismisses the dialog. Skipping
 * also deletes the image file, but only when the image came from the camera.
 */
package app.security.settings

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.canhub.cropper.CropImageView
import androidx.core.net.toFile
import app.bitmap.ImageResult
import dialog.ResultDialog
import androidx.activity.OnBackPressedCallback as BackCallback
import backhandling.addBackCallback

class CropImageFragment : ResultDialog<ImageResult>() {

    private lateinit var imageUriArgs: Uri
    private var isFromCamera = false
    private var cropView: CropImageView? = null
    private var backCallback: BackCallback? = null

    companion object {
        private const val IMAGE_URI_KEY = "kz.garroro.mobile.settings.view.CropImageFragment#imageUri"
        private const val IS_FROM_CAMERA_KEY =
            "kz.garroro.mobile.settings.view.CropImageFragment#isFromCamera"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DsBottomSheetActAnimation)
        // Must complete before `onCreateView` reads the lateinit `imageUriArgs`. A missing `Uri`
        // fails here with a clear message instead of later with an uninitialized-property error.
        arguments?.getParcelable<Uri>(IMAGE_URI_KEY)?.let { uri ->
            imageUriArgs = uri
        } ?: throw IllegalArgumentException(
            "ImageUri is null, create fragment through static create() fun"
        )
        // The unchecked cast needs the flag to be present: a missing key yields null, and `null as
        // Boolean` throws.
        isFromCamera = requireArguments().get(IS_FROM_CAMERA_KEY) as Boolean
        // Registered with this fragment as owner and also removed explicitly in `onDestroy`, so a
        // back press only dismisses this dialog.
        backCallback = requireActivity().onBackPressedDispatcher.addBackCallback(this) {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.re_verification_fragment_crop_image, container, false)
        setCancelCallback {
            dismiss()
        }
        cropView = view.findViewById(R.id.crop_image_view)
        cropView?.setFixedAspectRatio(true)
        cropView?.setImageUriAsync(imageUriArgs)
        (view.findViewById(R.id.tv_skip) as View?)?.setOnClickListener {
            dismiss()
            deleteTempImage()
        }
        view.findViewById<View>(R.id.tv_crop).setOnClickListener {
            // Only starts the asynchronous crop; nothing in this class receives the cropped
            // result.
            cropView?.croppedImageAsync()
        }
        view.findViewById<View>(R.id.tv_rotate).setOnClickListener {
            // Each tap adds 90 degrees, so four taps bring the image back to its original
            // orientation.
            cropView?.rotateImage(90)
        }

        return view
    }

    override fun onDestroy() {
        backCallback?.remove()
        super.onDestroy()
    }

    private fun deleteTempImage() {
        // Gallery images are left untouched; only camera captures are deleted.
        if (!isFromCamera) return
        // `toFile()` throws for a non-file scheme. `runCatching` swallows that and any delete
        // failure, and the boolean returned by `delete()` is not checked.
        kotlin.runCatching {
            imageUriArgs.toFile().delete()
        }
    }
}
