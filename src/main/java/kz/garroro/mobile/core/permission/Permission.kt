/*
 * Classifies runtime permissions for a BaseActivity as granted, needing the system request, or
 * needing the app's own request. It combines the platform grant check and rationale flag with
 * denials recorded in AppPreferences.
 */
package kz.garroro.mobile.core.permission

import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.BaseActivity

fun BaseActivity.permissionStatus(permission: String): PermissionStatus = when {
    hasPermission(permission) -> {
        PermissionStatus.PermissionGranted
    }
    // Custom request applies when the platform would show no rationale and AppPreferences records
    // no denial, such as before the first request.
    !ActivityCompat.shouldShowRequestPermissionRationale(this, permission) &&
            !AppPreferences.isPermissionDenied(permission) -> {
        PermissionStatus.CustomPermissionRequired
    }
    else -> PermissionStatus.SystemPermissionRequired
}


/**
 * A Custom status returns at once; otherwise any System status replaces Granted. An empty list
 * gives Granted. Every entry's status is computed by map before the fold starts.
 */
fun BaseActivity.permissionStatus(permissions: ArrayList<String>): PermissionStatus =
    permissions.map { permissionStatus(it) }
        .fold<PermissionStatus, PermissionStatus>(PermissionStatus.PermissionGranted) { acc, status ->
            when (status) {
                PermissionStatus.CustomPermissionRequired -> return status
                PermissionStatus.SystemPermissionRequired -> status
                else -> acc
            }
        }


fun BaseActivity.hasPermission(permission: String) =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED


fun BaseActivity.permissionDontAskAgain(permission: String) =
    !ActivityCompat.shouldShowRequestPermissionRationale(this, permission) ||
            !AppPreferences.isPermissionDenied(permission)
