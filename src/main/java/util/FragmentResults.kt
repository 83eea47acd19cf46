package util

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

/**
 * Listens for the fragment result sent under [requestKey] while [lifecycleOwner] is at least
 * started; a later listener for the same key replaces this one.
 */
fun FragmentManager.listenForResult(
    requestKey: String,
    lifecycleOwner: LifecycleOwner,
    callback: (String, Bundle) -> Unit,
) = setFragmentResultListener(requestKey, lifecycleOwner, callback)
