package app.scanqr

/**
 * Callback raised once the camera has opened, telling whether it supports the torch.
 */
data class TorchAvailableEvent(
    val isAvailable: Boolean
) : AdapterCallbacks
