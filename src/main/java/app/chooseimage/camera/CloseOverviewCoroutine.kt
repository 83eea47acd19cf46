package app.chooseimage.camera

import android.net.Uri
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The result is shared on the IO dispatcher before the overview is popped, so the pop waits for it
 * to finish.
 */
suspend fun PictureOverviewFragment.closeOverview(photoUri: Uri) {
    withContext(Dispatchers.IO) {
        photoUri.shareFileResult()
    }
    // Pops the tagged transaction and everything above it, closing the whole overview flow.
    parentFragmentManager.popBackStack(
        "kz.garroro.mobile.choose_image.mvvm.take_picture.PictureOverviewFragment#transactionTag",
        FragmentManager.POP_BACK_STACK_INCLUSIVE
    )
}
