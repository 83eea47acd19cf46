/*
 * Parcelable permission entry that the companion mapper builds from a JSON object, so it can be
 * passed between Android components.
 */
package app.permission

import android.os.Parcelable
import app.flow.wiring.JsonObjectMapper
import app.json.get
import kotlinx.parcelize.Parcelize
import permissions.AudioSource2

@Parcelize
data class PermissionModel(
    val title: String?,
    val description: String?,
    val icon: String?,
    val appPermission: AudioSource2?,
) : Parcelable {
    companion object {
        /**
         * The JSON key "permission" fills appPermission, while title, description and icon are
         * read from keys with the same names.
         */
        val mapper = JsonObjectMapper { PermissionModel(
            it["title"].optString(""),
            it["description"].optString(""),
            it["icon"].optString(""),
            it["permission"].getOptEnumFromStringOrNull(),
        ) }
    }
}
