/*
 * Parcelable holder for one account action: its category, title, link and icon URL, all nullable.
 */
package account.action

import account3.Category
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountActionUiModel(
    val urlType: Category?,
    val title: String?,
    val url: String?,
    val iconUrl: String?,
) : Parcelable
