package app.chooseimage.camera

import android.net.Uri
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The result is shared on the IO dispatcher before the overview is popped, so the pop waits for it
 * to finish. With no photo (DispatchFunction kind 7 launches it with a missing argument as null)
 * nothing is shared and the overview is still popped.
 */
suspend fun PictureOverviewFragment.closeOverview(photoUri: Uri?) {
    withContext(Dispatchers.IO) {
        photoUri?.shareFileResult()
    }
    // Pops the tagged transaction and everything above it, closing the whole overview flow.
    parentFragmentManager.popBackStack(
        "kz.garroro.mobile.choose_image.mvvm.take_picture.PictureOverviewFragment#transactionTag",
        FragmentManager.POP_BACK_STACK_INCLUSIVE
    )
}

/**
 * [closeOverview] as the suspend block the fragment's click handlers launch
 * (CoroutineLauncher.launch(scope, null, null, CloseOverviewCoroutine(fragment, uri, null), 3)).
 */
class CloseOverviewCoroutine(
    val fragment: PictureOverviewFragment,
    val photoUri: Uri?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { fragment.closeOverview(photoUri) }.startCoroutineUninterceptedOrReturn(continuation)
}
