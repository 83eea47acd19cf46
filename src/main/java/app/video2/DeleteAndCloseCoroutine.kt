/*
 * Deletes the given Uri on the IO dispatcher, then pops the editor's back-stack entry inclusively
 * and sends an empty closed result to the parent.
 */
package app.video2

import android.net.Uri
import androidx.fragment.app.FragmentManager
import app.image3.BundleUtils
import app.ui.dialog.ViewUtils

suspend fun VideoEditFragment.deleteAndClose(uri: Uri?) {
    deleteUriAsync(uri)
  parentFragmentManager.popBackStack(
    KEY_VIDEO_EDIT_TRANSACTION_TAG,
    FragmentManager.POP_BACK_STACK_INCLUSIVE
  )

    ViewUtils.sendFragmentResult(BundleUtils.emptyBundle(),
    this,
    KEY_RESULT_EDITED_VIDEO_FRAGMENT_CLOSED
  )
}
