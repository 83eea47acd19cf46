@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.lambda2

import android.content.Context
import android.content.pm.PackageManager
import perf.PerfLogger

// Firebase Performance's logcat switch read from the manifest, a copy of the library's internals moved out of BadgeConverter: no project file calls it.

fun isPerformanceLogcatEnabled(context: Context): Boolean {
    // A null value means not yet read. Only a successful read is cached, so failures are retried
    // on each call.
    val available = BadgeConverter.logcatEnabled
    if (available != null) {
        return available
    }

    return try {
        val packageManager = context.packageManager
        val packageName = context.packageName
        val applicationInfo =
                packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        // A missing metadata bundle throws here and is handled by the NullPointerException branch
        // below as false.
        val enabled =
                applicationInfo.metaData!!.getBoolean(
                        "firebase_performance_logcat_enabled",
                        false
                )

        BadgeConverter.logcatEnabled = enabled
        enabled
    } catch (e: PackageManager.NameNotFoundException) {
        PerfLogger.getInstance().log()
        false
    } catch (e: NullPointerException) {
        PerfLogger.getInstance().log()
        false
    }
}
