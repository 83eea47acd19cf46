/*
 * Parcelable record of an update: its type, hash, platform version, build string and widgets.
 */
package app.update

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ApplicationUpdateData(
        val type: UpdateType,
        val hash: String,
        val platformVersion: String,
        val appBuild: String,
        val widgets: ArrayList<Parcelable>
) : Parcelable
