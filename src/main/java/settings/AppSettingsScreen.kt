@file:JvmName("AppSettingsScreen")

package settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher

/**
 * Opens the system screen of this app's settings (where a permission the user blocked can be
 * granted) through [launcher], so its caller hears when the user comes back.
 */
fun openAppSettings(context: Context, launcher: ActivityResultLauncher<Intent>) {
    launcher.launch(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${context.packageName}")))
}
