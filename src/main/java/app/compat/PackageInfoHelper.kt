package app.compat

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.annotation.RequiresApi

/**
 * The API 33 form of PackageManager.getPackageInfo, kept apart so older levels never load
 * PackageInfoFlags. Its caller (app.miniapp.DravoLixTask, the mini-app's "is this app
 * installed" check) uses the int-flag overload below 33 with flags 0, and passes [defaultFlags]
 * here: the same no flags.
 */
@RequiresApi(33)
object PackageInfoHelper {

    /** Throws PackageManager.NameNotFoundException when [packageName] is not installed. */
    @JvmStatic
    fun getPackageInfo(pm: PackageManager, packageName: String, flags: PackageManager.PackageInfoFlags): PackageInfo =
        pm.getPackageInfo(packageName, flags)

    @JvmStatic
    fun defaultFlags(): PackageManager.PackageInfoFlags = PackageManager.PackageInfoFlags.of(0L)
}
