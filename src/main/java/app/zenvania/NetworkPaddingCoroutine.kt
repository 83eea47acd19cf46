/*
 * Positions and shows a ModalBinding's network banner for a ModalDialogFragment once that fragment
 * is resumed. The top-padding choice is split into two helpers: zero while the content toolbar is
 * visible, a dimension resource otherwise.
 */
package app.zenvania

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStateAtLeast
import app.ui.binding7.ModalBinding

// Waits until the fragment is resumed, then offsets the network banner below the toolbar.
internal suspend fun ModalBinding.awaitNetworkPadding(fragment: ModalDialogFragment) {
    fragment.withStateAtLeast(Lifecycle.State.RESUMED) {
        if (content.root.isVisible) {
            applyVisiblePadding()
        } else {
            applyDefaultPadding(fragment)
        }
        // The banner is shown after either padding, using the content root's current height.
        networkNotification.show(content.root.height.toFloat())
    }
}

private fun ModalBinding.applyVisiblePadding() {
    networkNotification.setPadding(
        networkNotification.paddingLeft,
        0,
        networkNotification.paddingRight,
        networkNotification.paddingBottom,
    )
}

/**
 * The Result from runCatching is ignored, so a failed lookup just leaves the top padding as it
 * was.
 */
private fun ModalBinding.applyDefaultPadding(fragment: ModalDialogFragment) = fragment.runCatching {
    val notificationMargin = fragment.resources.getDimensionPixelOffset(2131165289)
    networkNotification.setPadding(
        networkNotification.paddingLeft,
        notificationMargin,
        networkNotification.paddingRight,
        networkNotification.paddingBottom,
    )
}
