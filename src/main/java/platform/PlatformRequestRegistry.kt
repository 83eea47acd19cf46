package platform

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.withResumed
import kotlinx.coroutines.Job
import java.util.concurrent.ConcurrentHashMap

/**
 * The newer host's running platform requests, by tag, and the permission requests it has made and
 * not yet had answered (request code to the permissions asked), so each answer goes to the
 * request that asked.
 */
class PlatformRequestRegistry {

    /** Null until the first request is registered or restored. */
    var entries: ConcurrentHashMap<String, PlatformRequestEntry>? = null

    /** The permission request waiting to be made; a newer one cancels it. */
    var job: Job? = null

    val pendingPermissions: MutableMap<Int, Array<String>> = ConcurrentHashMap()

    /**
     * Asks the system for the permissions once the activity is resumed (the dialog cannot be shown
     * before), and remembers the code so the answer reaches the registered requests.
     */
    suspend fun runActions(activity: AppCompatActivity, requestCode: Int, permissions: Array<String>) {
        activity.withResumed {
            pendingPermissions[requestCode] = permissions
            ActivityCompat.requestPermissions(activity, permissions, requestCode)
        }
    }
}
