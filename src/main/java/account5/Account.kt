package account5

import android.os.Parcelable
import app.currency3.Currency
import app.json.JSObject
import app.models.ModelCreator
import app.transfer.model.StyledMessage
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes all fields, so adding, removing or reordering them changes the parcel layout.
 * Nullable fields may be absent.
 */
@Parcelize
public data class Account(
    val id: String?,
    val iconUrl: String?,
    val type: String,
    val viewType: AccountIcon?,
    val currency: Currency,
    val totalAmount: BigDecimal?,
    val debtAmount: BigDecimal?,
    val title: String,
    val description: String?,
    val isEnabled: Boolean?,
    val isAvailable: Boolean?,
    val isChangeable: Boolean?,
    val requisiteType: String?,
    val requisiteValue: String?,
    val requisiteInputMethod: String?,
    val bankName: String?,
    val alert: AlertData?,
    val banner: StyledMessage?,
    val bottomSheetData: BottomSheetData?,
    val cardNumber: String?,
    val cardHolderName: String?,
    val cardExpireDate: String?,
    val cardCVV: String?,
    val scannedExpDate: String?,
    val scannedEmbossedName: String?
) : Parcelable {
    /**
     * The number given to ModelCreator differs from those used by the widget models.
     */
    public companion object {
        @JvmField
        public val creator: ModelCreator = ModelCreator(11)

        /** The JSON reader of an account (this package's ModelFactory, kind 11). */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        public val FACTORY: (JSObject) -> Account = ModelFactory(11) as (JSObject) -> Account
    }
}
