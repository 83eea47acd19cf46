/*
 * While the view is resumed, it watches selected miniapps for the subscribe and unsubscribe
 * titles. Each emission becomes a ToggleIntent through EventCollector index 2.
 */
package groups.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.navigation3.AppBootstrap

suspend fun GroupsFragment.resumedStatusLauncher() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        // The cast fails if session is not an AppBootstrap.
        val pushService = (session as AppBootstrap).pushServiceGateway
        val titles = arrayOf(pushService.subscribeTitle, pushService.unsubscribeTitle)
        pushService.pushService.observeSelectedMiniapps(*titles).collect(EventCollector(this@resumedStatusLauncher, 2))
    }
}
