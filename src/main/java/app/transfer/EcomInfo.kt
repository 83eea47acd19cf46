/*
 * Parcelable holder for an emitentUrl and optional string parameters for the emitent request.
 */
package app.transfer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EcomInfo(
    val emitentUrl: String,
    val emitentRequestParameters: Map<String, String>?
) : Parcelable {
    companion object
}
