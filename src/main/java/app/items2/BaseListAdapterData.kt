/*
 * Parcelable pairing of an ActionType with one ArrestedListener list item.
 */
package app.items2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BaseListAdapterData(
    val type: ActionType,
    val itemHolder: ArrestedListener
) : Parcelable
