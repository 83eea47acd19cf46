/*
 * Shows an image from a URI or a bitmap in a crop view, lets the user crop or rotate it according
 * to the configured crop type, and uploads the result to the action URL from the params. Arguments
 * travel as a parcelable Args attached by create and read lazily. onCreateView builds and
 * configures the view, onViewCreated loads the image into it, and the menu actions send either the
 * cropped bitmap or the untouched source through SendImageAction. Outcomes are reported by firing
 * Success or Failed as the fragment result.
 */
package kz.garroro.mobile.modules.common.chooseimage.views

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.canhub.cropper.CropImageView

import kz.garroro.mobile.R
import kz.garroro.mobile.core.ResultFragment
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.modules.common.chooseimage.action.SendImageAction
import kz.garroro.mobile.modules.common.chooseimage.model.ChooseImageParams
import kz.garroro.mobile.modules.common.chooseimage.model.ChooseImageResult
import kz.garroro.mobile.modules.common.chooseimage.model.CropType
import kz.garroro.mobile.utils.KParcelable

class ChooseImageFragment : ResultFragment<ChooseImageResult>() {

    override var title: String? = null

    private var cropImageView: CropImageView? = null

    /**
     * Lazy, so the arguments attached by create are read on first use, not at construction;
     * unparcelling throws if params are missing.
     */
    private val chooseArgs by lazy { getArgs<Args>() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        setHasOptionsMenu(true)
        title = chooseArgs.params.title

        return CropImageView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            background = ContextCompat.getDrawable(context, R.color.garroro_black)

            // RECTANGLE and CIRCLE show a crop overlay with auto zoom; every other type, including
            // NONE, hides the overlay.
            when (chooseArgs.params.cropType) {
                CropType.RECTANGLE -> {
                    cropShape = CropImageView.CropShape.RECTANGLE
                    isAutoZoomEnabled = true
                }
                CropType.CIRCLE -> {
                    cropShape = CropImageView.CropShape.OVAL
                    isAutoZoomEnabled = true
                }
                else -> {
                    isShowCropOverlay = false
                    // No cropping: swallow touches so the image can't be moved
                    this.setOnTouchListener { _, _ -> true }
                }
            }

        }.also {
            // Kept so onViewCreated, the menu handlers and onDetach can reach the view after it is
            // returned.
            cropImageView = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A URI takes priority over a bitmap when both are given; with neither, Failed is fired at
        // once.
        cropImageView?.also { cropImage ->
            when {
                chooseArgs.imageUri != null -> cropImage.setImageUriAsync(chooseArgs.imageUri)
                chooseArgs.bitmap != null -> cropImage.setImageBitmap(chooseArgs.bitmap)
                else -> fireFragmentResult(ChooseImageResult.Failed)
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clears any completion listener so the view holds no callback once the fragment is
        // detached.
        cropImageView?.setOnCropImageCompleteListener(null)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // NONE gets its own menu; all other crop types share the crop menu.
        when (chooseArgs.params.cropType) {
            CropType.NONE -> inflater.inflate(R.menu.menu_crop_none_image, menu)
            else -> inflater.inflate(R.menu.menu_crop_image, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.main_action_crop_ok ->  {
                // Sends the source unchanged, preferring the bitmap over the URI, which is the
                // reverse of the order used when loading. With neither present nothing is sent,
                // but the item is still reported as handled.
                when {
                    chooseArgs.bitmap != null -> sendBitmapImage(chooseArgs.bitmap)
                    chooseArgs.imageUri != null -> sendUriImage(chooseArgs.imageUri)
                }
                true
            }
            R.id.main_action_crop -> {
                // croppedImage is null when the view is missing, and sendBitmapImage turns that
                // into Failed.
                sendBitmapImage(cropImageView?.croppedImage)
                true
            }
            R.id.main_action_rotate -> {
                // Each tap turns the image a further 90 degrees, so four taps bring it back to its
                // starting orientation.
                cropImageView?.rotateImage(90)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * A null bitmap fails at once without any upload. If baseActivity is null, nothing runs and no
     * result is fired. Only AsyncException is mapped to Failed; any other exception from the
     * upload is not caught here.
     */
    private fun sendBitmapImage(bitmap: Bitmap?) {
        if (bitmap == null) {
            fireFragmentResult(ChooseImageResult.Failed)
            return
        }

        baseActivity?.lockAsync {
            try {
                SendImageAction.call(bitmap, chooseArgs.params.actionUrl).awaitAsync()
                fireFragmentResult(ChooseImageResult.Success)
            } catch (exception: AsyncException) {
                fireFragmentResult(ChooseImageResult.Failed)
            }
        }
    }

    /**
     * Same flow as sendBitmapImage, but the image is passed to SendImageAction as a URI.
     */
    private fun sendUriImage(uri: Uri?) {
        if (uri == null) {
            fireFragmentResult(ChooseImageResult.Failed)
            return
        }

        baseActivity?.lockAsync {
            try {
                SendImageAction.call(uri, chooseArgs.params.actionUrl).awaitAsync()
                fireFragmentResult(ChooseImageResult.Success)
            } catch (exception: AsyncException) {
                fireFragmentResult(ChooseImageResult.Failed)
            }
        }
    }

    /**
     * Bundles the params with the optional image sources so they survive in the fragment
     * arguments.
     */
    private class Args(
        val params: ChooseImageParams,
        val imageUri: Uri? = null,
        val bitmap: Bitmap? = null
    ) : KParcelable {

        /**
         * The write order (params, imageUri, bitmap) must match the read order in
         * createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(params, flags)
            dest.writeParcelable(imageUri, flags)
            dest.writeParcelable(bitmap, flags)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<Args> {
                override fun createFromParcel(source: Parcel): Args {
                    // params are required, so a null here throws; the URI and the bitmap may both
                    // come back null.
                    val params = source.readParcelable<ChooseImageParams>(ChooseImageParams::class.java.classLoader)
                        ?: throw Exception("Expected ${ChooseImageParams::class.java.simpleName}, got null")

                    val imageUri = source.readParcelable<Uri>(Uri::class.java.classLoader)
                    val bitmap = source.readParcelable<Bitmap>(Bitmap::class.java.classLoader)
                    return Args(params, imageUri, bitmap)
                }

                override fun newArray(size: Int): Array<Args?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {

        /**
         * Either source may be omitted; if both are, the fragment fires Failed once its view is
         * created.
         */
        fun create(params: ChooseImageParams, imageUri: Uri? = null, bitmap: Bitmap? = null): ChooseImageFragment {
            return ChooseImageFragment().apply { withArgs(Args(params, imageUri, bitmap)) }
        }
    }
}
