/*
 * A fragment that loads the image at the Uri passed through create into a cropper with a fixed
 * aspect ratio. The menu lets the user rotate it or crop it. A crop saves the bitmap as the user's
 * profile image and returns Succeed as the fragment result, or Failed if no bitmap comes back. The
 * Uri is read in onCreate, loaded in onViewCreated, and used by the menu actions after that.
 */
package kz.garroro.mobile.modules.common.settings.view

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.canhub.cropper.CropImageView
import kz.garroro.mobile.R
import kz.garroro.mobile.core.ResultFragment
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.common.settings.view.profileimage.ProfileImageResult

class CropImageFragment : ResultFragment<ProfileImageResult>() {

    companion object {
        private const val IMAGE_URI = "kz.garroro.mobile.settings.view.CropImageFragment#imageUri"

        fun create(imageUri: Uri): CropImageFragment {
            return CropImageFragment().apply {
                arguments = Bundle().also {
                    it.putParcelable(IMAGE_URI, imageUri)
                }
            }
        }
    }

    /**
     * This stays null until onViewCreated finds the view; while it is null, rotate does nothing
     * and crop reports Failed.
     */
    private var cropImageView: CropImageView? = null

    private lateinit var imageUri: Uri

    override val title get() = getString(R.string.crop_image_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Uri must be ready before onViewCreated loads it; a missing argument throws here,
        // which makes create the only working way to build the fragment.
        imageUri = arguments?.getParcelable(IMAGE_URI) ?:
            throw IllegalArgumentException("ImageUri is null, create fragment through static create() fun")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // This enables the options menu, so the crop and rotate items from onCreateOptionsMenu are
        // shown.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.crop_image_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cropImageView = view.findViewById<CropImageView?>(R.id.cropImageView)?.apply {
            setFixedAspectRatio(true)
            setImageUriAsync(this@CropImageFragment.imageUri)
        }
    }

    override fun onDetach() {
        super.onDetach()
        cropImageView?.setOnCropImageCompleteListener(null)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_crop_image, menu)
    }

    @SuppressLint("NonConstantResourceId")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.main_action_crop -> {
                // The output is requested at 300 by 300 with SAMPLING; a null bitmap or a missing
                // view takes the Failed branch instead.
                cropImageView?.getCroppedImage(300, 300,  CropImageView.RequestSizeOptions.SAMPLING)?.let {
                    userUnit.userProfileImage.setImage(it)
                    fireFragmentResult(ProfileImageResult.Succeed)
                } ?: let {
                    fireFragmentResult(ProfileImageResult.Failed)
                }
                // Returning true marks the item as handled, so it is not passed on to the
                // superclass.
                true
            }
            R.id.main_action_rotate -> {
                // Each tap turns the image 90 degrees, so four taps bring it back to where it
                // started.
                cropImageView?.rotateImage(90)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
