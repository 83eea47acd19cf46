/*
 * Caps the parent NavContainerFragment's selected tab at STARTED while the NavController back
 * stack holds more than two entries, and resumes it otherwise; for example, size 3 gives STARTED
 * and size 2 gives RESUMED.
 */
package app.launch

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDestination

class DestinationListener(
    val fragment: OuterNavContainerFragment
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        if (controller.currentBackStack.value.size > 2) {
            (fragment.parentFragment as? NavContainerFragment)
                ?.setTabsLifecycleState(Lifecycle.State.STARTED)
        } else {
            (fragment.parentFragment as? NavContainerFragment)
                ?.setTabsLifecycleState(Lifecycle.State.RESUMED)
        }
    }
}
