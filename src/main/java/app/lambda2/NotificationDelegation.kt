@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.lambda2

import com.bumptech.glide.getMessagingPreferences
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.BaseBundle
import android.os.Build
import tasks.CompletionSource
import tasks.TaskResults
import work.DelegationTask

// Firebase Messaging's proxy notification setup (the delegation flag read from the manifest), a copy of the library's internals moved out of BadgeConverter: no project file calls it.

fun initNotificationDelegation(context: Context) {
    // Once the preference flag is set, this returns without touching the package manager.
    if (context.getMessagingPreferences().getBoolean("proxy_notification_initialized", false)) {
        return
    }
    var shouldInitFcm: Boolean
    try {
        val applicationContext = context.applicationContext
        val packageManager = applicationContext.packageManager
        if (packageManager != null) {
            val applicationInfo: ApplicationInfo? =
                    packageManager.getApplicationInfo(applicationContext.packageName, PackageManager.GET_META_DATA)
            if (applicationInfo != null) {
                val metaData: BaseBundle? = applicationInfo.metaData
                // Delegation defaults to enabled when the manifest metadata or the key is missing.
                shouldInitFcm =
                        if (metaData != null && metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                            applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled")
                        } else {
                            true
                        }
            } else {
                shouldInitFcm = true
            }
        } else {
            shouldInitFcm = true
        }
    } catch (e: PackageManager.NameNotFoundException) {
        // A package that cannot be found also falls back to enabled.
        shouldInitFcm = true
    }

    // The delegation task runs only on API 29 and above. Lower levels do nothing further.
    if (Build.VERSION.SDK_INT >= 29) {
        val taskCompletionSource = CompletionSource()
        DelegationTask(1, context, taskCompletionSource, shouldInitFcm).run()
    } else {
        TaskResults.forResult(null)
    }
}
