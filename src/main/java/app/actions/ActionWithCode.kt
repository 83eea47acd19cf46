package app.actions

import app.platform2.PlatformInfo

/**
 * The app metadata providers the network module builds AppMetadata from (kinds 6 to 10, in its
 * constructor's order): the install id, the platform type, the app version, the platform version
 * and the app build. The platform is always "ANDROID" and the build 731, as the app settings
 * request and PlatformInfo carry them; the rest are read from the app's platform info. Only these
 * kinds are written.
 */
class ActionWithCode(val code: Int) : () -> Any? {

    override fun invoke(): Any? = when (code) {
        6 -> PlatformInfo.getInstance().installId
        7 -> "ANDROID"
        8 -> PlatformInfo.getInstance().appVersion
        9 -> PlatformInfo.getInstance().platformVersion
        10 -> 731
        // Other kinds (PermissionCheckTask's alert message, 28) are not told by their users.
        else -> throw IllegalStateException("ActionWithCode kind $code")
    }
}
