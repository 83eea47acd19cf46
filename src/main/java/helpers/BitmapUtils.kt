package helpers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher

/**
 * The permission screens' way to the system settings of this app, where a permission the user
 * denied for good can be granted again.
 */
object BitmapUtils {

    /**
     * Opens the app's details page in the system settings through [launcher], so the screen hears
     * back when the user returns.
     */
    fun openSettings(context: Context, launcher: ActivityResultLauncher<Intent>) {
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:${context.packageName}")
        )
        launcher.launch(intent)
    }
}
