/*
 * Extensions that tie a LoadingOverlay to Android lifecycles. They collect its eventsView flow
 * while an owner is at least a given state, find the overlay from a fragment's host, and gate
 * navigation on the overlay's state. collectWhenStarted is launchStateCollection fixed at STARTED,
 * with its two callbacks wrapped in a StateCallback.
 */
@file:JvmName("LifecycleExtensionsKt")

package app.lifecycle2

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import transfer.ui.StateCallback
import app.core.flow.LambdaCollector
import app.host.HostActivity
import app.overlay.LoadingOverlay
import app.scenario5.Scenario
import app.sheet.FragmentLoadingHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun LoadingOverlay.collectWhenStarted(
    lifecycleOwner: LifecycleOwner,
    onButtonLoading: () -> Unit,
    onButtonDefault: () -> Unit
): Job = launchStateCollection(
    lifecycleOwner,
    Lifecycle.State.STARTED,
    StateCallback(onButtonDefault, onButtonLoading, 1)
)

fun LoadingOverlay.launchStateCollection(
    lifecycleOwner: LifecycleOwner,
    lifecycleState: Lifecycle.State,
    onStateReceived: (Any?) -> Unit
): Job = lifecycleOwner.lifecycleScope.launch {
    // repeatOnLifecycle restarts collection each time the owner reaches the state and cancels it
    // when the owner drops below, so nothing is collected while stopped.
    lifecycleOwner.repeatOnLifecycle(lifecycleState) {
        eventsView.collect(LambdaCollector(1, onStateReceived))
    }
}

/**
 * Falls back to context when the fragment has no activity; a host that is not a HostActivity gives
 * null.
 */
fun Fragment.findHostStore(): LoadingOverlay? = (activity ?: context).let {
    (it as? HostActivity)?.loadingOverlay
}

fun LoadingOverlay.proceedIfNavigationAllowed(onNavigationAllowed: () -> Unit) {
    with(this) {
        // Navigation is blocked while attached with a scenario on top and an overlay view present.
        if (attached && events.value.firstOrNull() is Scenario && overlayView != null) return
        FragmentLoadingHelper.hideLoading(this)
        onNavigationAllowed()
    }
}
