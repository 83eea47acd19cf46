package entrance

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavViewModelStoreProvider
import java.util.UUID

/**
 * AndroidX Navigation's back stack entry factory (NavBackStackEntry.create with a fresh random id)
 * that R8 merged into NetworkHelper's companion, split out as it stood there. No project file
 * calls it; Navigation makes its own entries.
 */
object NavBackStackEntryFactory {
        @JvmStatic
        fun createNavBackStackEntry(
            context: Context?,
            destination: NavDestination,
            arguments: Bundle?,
            hostLifecycleState: Lifecycle.State,
            viewModelStoreProvider: NavViewModelStoreProvider?,
        ): NavBackStackEntry {
            // Each entry gets a fresh random id so two entries for the same destination stay
            // distinct.
            val entryId = UUID.randomUUID().toString()
            return NavBackStackEntry.create(
                context, destination, arguments, hostLifecycleState, viewModelStoreProvider, entryId,
                null
            )
        }
}
