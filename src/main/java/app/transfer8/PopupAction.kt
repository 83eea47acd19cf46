package app.transfer8

import android.os.Parcelable

/**
 * An action picked in the subscription popup menu, returned to the transfers screen as a
 * fragment result.
 */
abstract class PopupAction : Parcelable

/** The popup menu's action, under the name its actions use. */
typealias CacheDirProvider = PopupAction
