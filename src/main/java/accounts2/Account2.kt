package accounts2

import account5.AccountViewType
import domestic.accounts.model.Currency
import java.math.BigDecimal
import kotlinx.serialization.Serializable

/**
 * Only type and title lack defaults, so a payload without them fails to decode; every other field
 * falls back to null, except currency, which falls back to Currency.DEFAULT.
 */
@Serializable
data class Account(
    val id: String? = null,
    val iconUrl: String? = null,
    val type: String,
    val viewType: AccountViewType? = null,
    val currency: Currency = Currency.DEFAULT,
    val totalAmount: BigDecimal? = null,
    val debtAmount: BigDecimal? = null,
    val title: String,
    val description: String? = null,
    val isEnabled: Boolean? = null,
    val isAvailable: Boolean? = null,
    val isChangeable: Boolean? = null,
    val requisiteType: String? = null,
    val requisiteValue: String? = null,
    val requisiteInputMethod: String? = null,
    val bankName: String? = null,
    val alert: Alert? = null,
    val banner: ArrestedBannerData? = null,
    val bottomSheetData: BottomSheetData? = null,
    val cardNumber: String? = null,
    val cardHolderName: String? = null,
    val cardExpireDate: String? = null,
    val cardCVV: String? = null,
    val scannedExpDate: String? = null,
    val scannedEmbossedName: String? = null,
)
