/*
 * Deletes the Uri only when the edited video is temporary, then closes the editor the same way
 * deleteAndClose does.
 */
package app.video2

import android.net.Uri
import androidx.fragment.app.FragmentManager
import app.image3.BundleUtils
import app.ui.dialog.ViewUtils

suspend fun VideoEditFragment.deleteTempAndClose(uri: Uri?) {
  if (isTemporaryFile) {
      deleteUriAsync(uri)
  }

  // Popping the back stack after state is saved would throw, so in that case both the close and
  // the result are skipped.
  if (parentFragmentManager.isStateSaved.not()) {
      parentFragmentManager.popBackStack(
      KEY_VIDEO_EDIT_TRANSACTION_TAG,
      FragmentManager.POP_BACK_STACK_INCLUSIVE
    )

      ViewUtils.sendFragmentResult(BundleUtils.emptyBundle(),
      this,
      KEY_RESULT_EDITED_VIDEO_FRAGMENT_CLOSED
    )
  }
}
