/*
 * Shows a taken photo passed in the arguments and lets the user confirm or discard it. Confirming
 * launches closeOverview in the view's lifecycle scope, which sets the uri as a fragment result
 * and then pops back past the transaction tag. Discarding pops the same tag with no result, while
 * the system back button pops only the top entry. The binding exists only between onViewCreated
 * and onDestroyView, and the back callback lives from onCreate to onDestroy.
 */
package app.chooseimage.camera

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.R
import backhandling.addBackCallback
import app.databinding.ChooseImageFragmentPictureOverviewBinding
import androidx.activity.OnBackPressedCallback as BackCallback
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch

class PictureOverviewFragment : Fragment(R.layout.choose_image_fragment_picture_overview) {

    private var binding: ChooseImageFragmentPictureOverviewBinding? = null
    private var backCallback: BackCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The returned callback is kept so onDestroy can unregister it from the activity's
        // dispatcher.
        backCallback = requireActivity().onBackPressedDispatcher.addBackCallback(this) {
            parentFragmentManager.popBackStack()
        }
    }

    override fun onDestroy() {
        backCallback?.remove()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The views are gone after this point, which is why binding is nullable and read through
        // binding?.let.
        binding = null
        super.onDestroyView()
    }

    /**
     * Hands the confirmed photo back to the camera screen (closeOverview): CameraFragment listens
     * under the take-picture result key and ResultUriHandler(0) reads this uri under the result
     * photo key, the same result ActionClickListener kind 22 sends for this screen.
     */
    fun Uri.shareFileResult() {
        val result = Bundle()
        // The receiver uri goes under the photo key, and the listener reads it after matching the
        // request key below.
        result.putParcelable("kz.garroro.mobile.choose_image.mvvm.take_picture.PictureOverviewFragment#resultPhotoUri", this)
        parentFragmentManager.setFragmentResult(
            "kz.garroro.mobile.choose_image.mvvm.take_picture.PictureOverviewFragment#takePictureResult",
            result
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ChooseImageFragmentPictureOverviewBinding.bind(view)
        // `as? Uri` gives null when the argument is missing or of another type, and then the
        // confirm button does nothing.
        val photoUri = requireArguments()
            .get("kz.garroro.mobile.choose_image.mvvm.take_picture.PictureOverviewFragment#argPhotoUri") as? Uri
        binding?.let { ovb ->
            Glide.with(requireContext()).load(photoUri).centerCrop().into(ovb.imageView)
            ovb.button.setOnClickListener {
                photoUri?.let {
                    // Tied to the view lifecycle, so the close is cancelled if the view is
                    // destroyed first.
                    viewLifecycleOwner.lifecycleScope.launch {
                        closeOverview(it)
                    }
                }
            }
            ovb.button1.setOnClickListener {
                // An inclusive pop by name removes this overview's entry and everything added
                // above it, and sends no result.
                parentFragmentManager.popBackStack(
                    "kz.garroro.mobile.choose_image.mvvm.take_picture.PictureOverviewFragment#transactionTag",
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            }
        }
    }
}
