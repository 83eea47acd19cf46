package app.navigation3

import android.os.Build
import kz.garroro.mobile.R

/**
 * The app's build numbers as the push sync compares them with the ones it last sent
 * (app.notifications.PushStateSyncer): the messenger protocol version, the installed build's
 * version code and its version name. Read once, when [repository] is built.
 */
class SyncResult(repository: BadgesRepositoryImpl) {
    val messengerVersion: Int = repository.context.resources.getInteger(R.integer.messenger_version)
    val buildVersion: Int
    val appVersion: String?

    init {
        val info = repository.context.packageManager.getPackageInfo(repository.context.packageName, 0)
        // longVersionCode exists from API 28; older releases only have the int versionCode.
        buildVersion = if (Build.VERSION.SDK_INT >= 28) info.longVersionCode.toInt() else @Suppress("DEPRECATION") info.versionCode
        appVersion = info.versionName
    }
}
