/*
 * Parcelable screen model that holds texts, an Int illustration and a list of PermissionModel
 * entries.
 */
package app.permission

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PermissionScreenModel(
    val title: String?,
    val caption: String?,
    val btnText: String?,
    val skipBtnText: String?,
    val illustration: Int,
    val permissions: List<PermissionModel>
) : Parcelable
