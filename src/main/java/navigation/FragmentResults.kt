package navigation

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

/**
 * Listens on [fragmentManager] for the result sent under [requestKey] while [owner] is at least
 * started; [listener] gets the result bundle. The transfer routes observe their error alerts'
 * button results this way (the alert is built with the same request key).
 */
fun observeFragmentResult(
    fragmentManager: FragmentManager,
    requestKey: String,
    owner: LifecycleOwner,
    listener: (Bundle) -> Unit,
) = fragmentManager.setFragmentResultListener(requestKey, owner) { _, result -> listener(result) }
