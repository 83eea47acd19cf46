/*
 * Collects the user controller's image hash flow into a kind-0 FlowEventCollector.
 */
package app.entrance.ui

import entrance2.EntranceComponentHolder
import app.user.session.ProfileImageManager

// Coroutine to avatar change
suspend fun subscribeEntranceCoroutine(fragment: PinCodeFragment) {
    val entranceComponent = EntranceComponentHolder.component
    // userController is cast to ProfileImageManager to reach its image hash flow.
    val uploader = (entranceComponent.userController as ProfileImageManager).imageHashFlow
    uploader.collect(FlowEventCollector(fragment, 0))
}
