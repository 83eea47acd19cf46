package f8

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import kz.garroro.mobile.core.AppPreferences
import y30.PermissionAskRationale
import y30.PermissionDenied
import y30.PermissionGranted
import y30.PermissionState

/**
 * Runtime permission checks of the newer requests. The status rule is the one of
 * kz.garroro.mobile.core.permission.permissionStatus: no rationale due and no denial recorded in
 * AppPreferences means the system prompt will not show, so only the settings are left.
 */
object PermissionUtils {

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun getPermissionStatus(activity: Activity, permission: String): PermissionState = when {
        hasPermission(activity, permission) -> PermissionGranted
        !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) &&
                !AppPreferences.isPermissionDenied(permission) -> PermissionDenied
        else -> PermissionAskRationale
    }

    /** The same check for the activity the fragment is attached to. */
    @JvmStatic
    fun checkPermission(fragment: Fragment, permission: String): PermissionState =
        getPermissionStatus(fragment.requireActivity(), permission)
}

fun Activity.checkPermissionStatus(permission: String): PermissionState =
    PermissionUtils.getPermissionStatus(this, permission)
