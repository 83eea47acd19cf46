package results

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * A result callback that captures nothing (`ResultHandlers(15)`, ComposeHostFragment's second launcher):
 * its result is not read, as PermissionsFragment's permission launcher ignores its own.
 */
class ResultHandlers(@JvmField val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
    }
}
