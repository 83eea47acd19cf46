package app.entrance.ui

import entrance2.EntranceComponentHolder

// Coroutine to avatar change
suspend fun subscribeEntranceCoroutine(fragment: PinCodeFragment) {
    val entranceComponent = EntranceComponentHolder.component
    val uploader = entranceComponent.profileImageManager.imageHashFlow
    // Suspends until the image hash flow completes or the caller is cancelled.
    uploader.collect(FlowEventCollector(fragment, 0))
}
