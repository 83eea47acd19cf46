/*
 * Parcelable action payload holding a button, optional seller info and string analytics data.
 */
package transfer.bill.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
public data class AmountCheckData(
    val button: Button,
    val sellerInfo: SellerInfo?,
    val analyticsData: Map<String, String>,
) : ActionType(), Parcelable
