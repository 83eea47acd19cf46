package inputs

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Which fields the grouped card input shows beside the card number (DsInputGroupCard): the expiry
 * date and the CVV, the expiry date only, or the CVV only. The view's attribute gives 0, 1 or any
 * other number for them; saved with the view's state.
 */
@Parcelize
enum class CardValue : Parcelable {
    ExpireDateCVV,
    ExpireDate,
    CVV,
}
