package transferdomain

import android.os.Parcelable
import app.currency2.Currency
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

/**
 * The account behind a transfer source or target: what the dropdowns show (type title, masked
 * number, balance, badge) and the informer banner shown under them.
 */
@Parcelize
data class AccountDetails(
    val id: String?,
    val typeId: String,
    val isChangeable: Boolean,
    val accountType: Type,
    val number: String?,
    val amount: BigDecimal?,
    val currency: Currency,
    val badge: Badge? = null,
    val banner: Banner? = null,
) : Parcelable {

    @Parcelize
    data class Type(val title: String) : Parcelable

    @Parcelize
    data class Badge(val title: String) : Parcelable

    @Parcelize
    data class Icon(val url: String) : Parcelable

    @Parcelize
    data class Banner(
        val icon: Icon?,
        val title: String,
        val description: String?,
    ) : Parcelable
}
