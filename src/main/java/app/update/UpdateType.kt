package app.update

import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder

/**
 * How the app asks the user to update: a light reminder for the app or the OS (shown every
 * few days), or a forced update of either. Each kind gives its own fields as its state.
 */
sealed class UpdateType : Parcelable, StateHolder {
    companion object {
        /**
         * Reads the type from its name ("type") and its fields ("ext"), the names AppUpdateCache
         * writes; null for a missing or unknown name.
         */
        @JvmField
        val PARSER: (JSObject) -> UpdateType? = { json ->
            val ext = json.getJSObjectOpt("ext")
            when (json.getStringOpt("type")) {
                "mobileLight" -> MobileLight(ext?.getIntOpt("frequency") ?: 0)
                "osLight" -> OsLight(ext?.getIntOpt("daysToDisplay") ?: 0, ext?.getIntOpt("frequency") ?: 0)
                "mobileForce" -> DefaultUpdateType
                "osForce" -> NoneUpdateType
                else -> null
            }
        }

        /** [PARSER] under the name the update check's state handler reads it by. */
        val parser: (JSObject) -> UpdateType? get() = PARSER
    }
}
