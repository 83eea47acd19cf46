/*
 * Parcelable recipient header for a transfer receipt, with separate share variants of title and
 * description.
 */
package transfer.action

import android.os.Parcelable
import app.json.JSObject
import kotlinx.parcelize.Parcelize

@Parcelize
class TransferTitle(
    val title: String,
    val titleForShare: String?,
    val description: String?,
    val descriptionForShare: String?,
    val iconUrl: String?
) : Parcelable {
    companion object {
        /**
         * Only title uses a non-Opt getter; the share variants, description and iconUrl stay null
         * when absent.
         */
        val parser = { it: JSObject ->
            TransferTitle(
                title = it.getString("title"),
                titleForShare = it.getStringOpt("titleForShare"),
                description = it.getStringOpt("description"),
                descriptionForShare = it.getStringOpt("descriptionForShare"),
                iconUrl = it.getStringOpt("iconUrl")
            )
        }
    }
}
