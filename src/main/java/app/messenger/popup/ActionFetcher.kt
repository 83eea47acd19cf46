package app.messenger.popup

import android.os.Parcelable
import app.model.WebLink

/**
 * Gives the popup menu the action behind one of its items, and whether the popup may be
 * dismissed; passed to the popup dialog in its arguments, so it is Parcelable.
 */
interface ActionFetcher : Parcelable {
    suspend fun fetchAction(item: WebLink): Result<*>

    fun canDismiss(): Boolean
}
