/*
 * Permission-gated helpers: vibrate runs only when VIBRATE is granted, and hasCameraPermission
 * reports whether CAMERA is granted.
 */
package kz.garroro.mobile.common

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Vibrator

import androidx.core.content.ContextCompat

fun vibrate(context: Context?, duration: Long) {
    if (hasVibrationPermission(context)) {
        (context?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(duration)
    }
}

/**
 * A null context yields false, so vibrate silently does nothing for null; the check covers the
 * calling process or the app itself.
 */
private fun hasVibrationPermission(context: Context?): Boolean {
    return context != null && context.checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED
}

fun hasCameraPermission(context: Context): Boolean {
    return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==  PackageManager.PERMISSION_GRANTED
}
