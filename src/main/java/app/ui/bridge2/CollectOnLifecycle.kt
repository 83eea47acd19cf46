/*
 * Each time the fragment's view lifecycle reaches CREATED, runs a ShowBannerCoroutine with the
 * block and value, and cancels it when the lifecycle drops below CREATED.
 */
package app.ui.bridge2

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.alert.ParcelableBase

suspend fun CollectOnLifecycle(
    fragment: Fragment,
    block: (ParcelableBase) -> Unit,
    flow: ParcelableBase
) {
    val viewLifecycleOwner = fragment.viewLifecycleOwner

    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        ShowBannerCoroutine(block, flow, null).invokeSuspend(Unit)
    }
}
