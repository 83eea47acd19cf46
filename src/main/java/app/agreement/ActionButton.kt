package app.agreement

import android.os.Parcelable
import app.json.JSObject
import kotlinx.parcelize.Parcelize

/**
 * Only buttonLabel is required; the title and subtitle may be null.
 */
@Parcelize
class ActionButton(
    val title: String?,
    val buttonLabel: String,
    val subtitle: String?,
) : Parcelable {
    companion object {
        /** Reads a button with the keys the OAuth error's button has: buttonLabel is required, redirectUrl and iconUrl may be absent. */
        @JvmField
        val PARSER: (JSObject) -> ActionButton = {
            ActionButton(it.getStringOpt("redirectUrl"), it.getString("buttonLabel"), it.getStringOpt("iconUrl"))
        }
    }
}
