/*
 * Checks permissions against the running Android version, filtering models by minimum API level
 * and resolving some types through combined or version-dependent checks.
 */
package app.notification

import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.permission.PermissionModel
import permissions.AudioSource2

class PermissionChecker(val context: Context) {

    fun filterByApiLevel(permissions: List<PermissionModel>): ArrayList<PermissionModel> {
        // For example, a minApiLevel of 33 on API 31 is dropped, and a null level always stays.
        return permissions.filterTo(ArrayList()) { model ->
            val minLevel = model.appPermission?.minApiLevel
            minLevel == null || minLevel <= Build.VERSION.SDK_INT
        }
    }

    fun isGranted(permissionType: AudioSource2): Boolean {
        // Some permission types need version-dependent or combined checks
        return when (permissionType.ordinal) {
            // Up to API 33 this always passes.
            2 -> Build.VERSION.SDK_INT <= 33 ||
                    (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                        .canUseFullScreenIntent()

            3 -> if (Build.VERSION.SDK_INT <= 33) {
                isGranted(AudioSource2.MICROPHONE)
            } else {
                isGranted(AudioSource2.MICROPHONE) && isGranted(AudioSource2.FSI)
            }

            4 -> isGranted(AudioSource2.LOCATION_FINE) ||
                    isGranted(AudioSource2.LOCATION_COARSE)

            else -> ContextCompat.checkSelfPermission(
                context,
                permissionType.manifestName
            ) == PackageManager.PERMISSION_GRANTED
        }
    }
}
