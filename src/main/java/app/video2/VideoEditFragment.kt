/*
 * Hosts the video trimmer screen. Its arguments supply the source Uri, a temporary flag and the
 * minimum and maximum duration in seconds, and onViewCreated passes these to the trimmer and wires
 * up the buttons. The back handler, the nav icon and the exit button all go through
 * exitWithConfirmation, which asks before deleting a temporary video and closing. Closing pops the
 * back stack inclusively to the entry tagged KEY_VIDEO_EDIT_TRANSACTION_TAG and sends an empty
 * closed result. Any export in progress is cancelled in onStop.
 */
package app.video2

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.net.toFile
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.media3.transformer.Transformer
import app.image3.BundleUtils
import app.kid.AlertDialogBuilder
import androidx.activity.OnBackPressedCallback as BackPressHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.garroro.mobile.choose_image.databinding.FragmentVideoEditBinding
import app.logging.logger
import androidx.activity.addCallback as addBackPressedHandler
import progress.ProgressDialogHost
import app.ui.dialog.ViewUtils

const val ARG_VIDEO_URI = "kz.garroro.mobile.choose_image.mvvm.take_picture.videoEditFragment#argVideoUri"
const val ARG_IS_TEMPORARY_FILE = "kz.garroro.mobile.choose_image.mvvm.take_picture.videoEditFragment#argIsTemporaryFile"
const val ARG_VIDEO_MAX_DURATION = "kz.garroro.mobile.choose_image.mvvm.take_picture.videoEditFragment#argVideoMaxDuration"
const val ARG_VIDEO_MIN_DURATION = "kz.garroro.mobile.choose_image.mvvm.take_picture.videoEditFragment#argVideoMinDuration"
/**
 * Tag of the back-stack entry; popping it inclusively also removes every entry added above it.
 */
const val KEY_VIDEO_EDIT_TRANSACTION_TAG = "kz.garroro.mobile.choose_image.mvvm.take_picture.videoEditFragment#transactionTag"
const val KEY_RESULT_EDITED_VIDEO_FRAGMENT_CLOSED =
  "kz.garroro.mobile.choose_image.mvvm.take_picture.videoEditFragment#resultEditedVideoFragmentClosed"

class VideoEditFragment : Fragment(2131558639) {

  /**
   * Valid only between onViewCreated and onDestroyView; every use goes through a safe call.
   */
  var binding: FragmentVideoEditBinding? = null

  var videoUri: Uri? = null

  var isTemporaryFile: Boolean = false

  var backPressHandle: BackPressHandle? = null

  var outputUri: Uri? = null

  /**
   * Set by the trim click, then cancelled and cleared in onStop.
   */
  var transformer: Transformer? = null

  // Удаляет content:// через ContentResolver, остальные Uri — как файл
  suspend fun deleteUriAsync(uri: Uri?): Result<Any?> = withContext(Dispatchers.IO) {
    // Errors are logged and returned as a failed Result rather than thrown; on success the Result
    // carries the delete call's value, or null.
    runCatching {
      if (uri != null && uri.scheme == "content") {
        context?.contentResolver?.delete(uri, null, null)
      } else {
        // toFile throws for schemes other than file, so such Uris end in the logged failure; a
        // null Uri yields null.
        uri?.toFile()?.delete()
      }
    }.onFailure {
      logger().error(it)
    }
  }

  fun exitWithConfirmation(resultUri: Uri?) {
    if (isTemporaryFile) {
      val dialogBuilder = AlertDialogBuilder(title = getString(2131952892))
      dialogBuilder.addButton(getString(2131951781), null)
      // The first button has no action; the second deletes the video and closes inside
      // lifecycleScope, which is cancelled when the fragment is destroyed.
      dialogBuilder.addButton(getString(2131952891)) {
        lifecycleScope.launch {
          deleteAndClose(resultUri)
        }
      }
      dialogBuilder.show(requireContext())
    } else {
      // Non-temporary videos close at once and are never deleted.
      parentFragmentManager.popBackStack(
        KEY_VIDEO_EDIT_TRANSACTION_TAG,
        FragmentManager.POP_BACK_STACK_INCLUSIVE
      )
      ViewUtils.sendFragmentResult(
        BundleUtils.emptyBundle(), this,
        KEY_RESULT_EDITED_VIDEO_FRAGMENT_CLOSED
      )
    }
  }

  fun setLoading(isLoading: Boolean) {
    binding?.let {
      // Only clicks and focus are turned off; the buttons stay visible while the loader shows.
      it.loader.visibility = if (isLoading) View.VISIBLE else View.GONE
      val isEnabled = !isLoading
      it.btTrim.isClickable = isEnabled
      it.btTrim.isFocusable = isEnabled
      it.btExit.isClickable = isEnabled
      it.btExit.isFocusable = isEnabled
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher
    // The callback runs only while this fragment is at least started, and it is removed explicitly
    // in onDestroy.
    backPressHandle = onBackPressedDispatcher.addBackPressedHandler(this) {
      exitWithConfirmation(videoUri)
    }
  }

  override fun onDestroy() {
    backPressHandle?.remove()
    super.onDestroy()
  }

  override fun onDestroyView() {
    binding = null
    super.onDestroyView()
  }

  override fun onStop() {
    super.onStop()
    (activity as? ProgressDialogHost)?.hideProgressDialog()
    // Leaving the screen aborts the export, so the user must trim again after returning; the
    // loader is hidden as well.
    val currentTransformer = transformer
    if (currentTransformer != null) {
      currentTransformer.cancel()
      transformer = null
    }
    setLoading(false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding = FragmentVideoEditBinding.bind(view)
    val parcelable: Parcelable? = requireArguments().getParcelable<Parcelable>(ARG_VIDEO_URI)
    videoUri = parcelable as? Uri
    isTemporaryFile = requireArguments().getBoolean(ARG_IS_TEMPORARY_FILE, false)
    // Missing duration arguments read as 0; seconds are turned into milliseconds, so 15 becomes
    // 15000.
    val maxDurationSeconds: Int = requireArguments().getInt(ARG_VIDEO_MAX_DURATION)
    val minDurationSeconds: Int = requireArguments().getInt(ARG_VIDEO_MIN_DURATION)
    binding?.let {
      val uri = videoUri
      if (uri != null) {
        it.trimmer.setVideoURI(uri)
        it.trimmer.maxDuration = maxDurationSeconds * 1000
        it.trimmer.minDuration = minDurationSeconds * 1000
      }
      it.navBar.setStartIconResource(2131231640)
      // Codes 0 and 2 both reach the exit branch of TrimmerClickListener, and 1 starts the export.
      it.navBar.setLeftFirstIconClickListener(TrimmerClickListener(this, 0))
      it.btTrim.setOnClickListener(TrimmerClickListener(this, 1))
      // The exit label depends on whether the video is temporary.
      it.btExit.text = getString(if (isTemporaryFile) 2131952900 else 2131951781)
      it.btExit.setOnClickListener(TrimmerClickListener(this, 2))
    }
  }
}
