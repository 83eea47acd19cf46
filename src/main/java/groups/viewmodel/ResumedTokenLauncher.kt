/*
 * While the view is resumed, each push-gateway update sends a ToggleIntent through EventCollector
 * index 3. The session must be an AppBootstrap.
 */
package groups.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.navigation3.AppBootstrap

suspend fun GroupsFragment.resumedTokenLauncher() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        (session as AppBootstrap).pushServiceGateway.updates().collect(EventCollector(this@resumedTokenLauncher, 3))
    }
}
