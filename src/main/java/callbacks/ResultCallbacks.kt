package callbacks

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import permissions.ComposeHostFragment

/**
 * The result callback of ComposeHostFragment's settings launcher (`ResultCallbacks(this, 24)`, the
 * launcher PermissionDialogArgsProvider kind 1 and the permission alert open the app's system settings
 * with): on return the permissions are re-read, as PermissionsFragment's settings launcher does, since the
 * user may have changed them there.
 */
class ResultCallbacks(private val owner: Any?, @JvmField val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        (owner as ComposeHostFragment).viewModel.refreshPermissions()
    }
}
