@file:JvmName("SessionTimers")

package app.user.session

import kz.garroro.mobile.core.SingleActivity

/**
 * The signed-in session's inactivity timer (the user session's [SessionTimer]) as the activity
 * handles it when a session-closed notice comes in (app.groups.ui.ActionRunner kind 1, by the
 * platformSettings feature relaunchSessionTimeoutByTimer). Members the newer callers use on
 * SingleActivity, kept here beside the timer, which is not in the build yet.
 */

/** Starts the timer again from now (start stops a running timer first). */
fun SingleActivity.restartSessionTimer() {
    ServiceLocator.instance().session.lazyService.value.start()
}

/** Stops the timer's checks. */
fun SingleActivity.stopSessionTimer() {
    ServiceLocator.instance().session.lazyService.value.stop()
}
