/*
 * Holds one account's display, requisite and card data as a Parcelable value that is built from
 * JSON by the companion's FACTORY lambda. The factory reads each field from a JSObject by key and
 * resolves the "viewType" string against AccountIcon.ALL. The nested currency, alert, banner and
 * bottom-sheet objects are read through their own mappers. An unknown viewType throws JSException,
 * so no Account is produced for that JSON at all.
 */
package account5

import android.os.Parcelable
import app.currency3.Currency
import app.json.JSObject
import kz.garroro.mobile.core_utils.json.JSException
import app.models.ModelCreator
import app.transfer.model.StyledMessage
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code for every constructor property, and data class equality and
 * copy cover all of them too. Although viewType is nullable here, FACTORY always sets it to a
 * matched AccountIcon or throws. When "totalAmount" is absent, totalAmount and debtAmount are both
 * null. When the flags are absent, they are true rather than null.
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
     * Groups the two static entry points: a ModelCreator and the JSON reader lambda.
     */
    public companion object {
        /**
         * JvmField exposes creator to Java callers as a plain static field with no getter.
         */
        @JvmField
        public val creator: ModelCreator = ModelCreator(11)

        /** The JSON reader of an account (kind 11 of the merged app.accounts2.SwitchFunction). */
        @JvmField
        public val FACTORY: (JSObject) -> Account = { jsObj ->
            val id = jsObj.getStringOpt("id")
            val iconUrl = jsObj.getString2("iconUrl")
            val viewTypeString = jsObj.getString2("viewType")
            // The "viewType" string must equal one of the keys in AccountIcon.ALL; any other
            // value aborts the whole account parse.
            val iconType = AccountIcon.ALL.firstOrNull { it.key == viewTypeString }
                ?: throw JSException(
                    "viewType",
                    "Cannot find value for key : 'viewType' in AccountViewType"
                )
            // Both amounts are read from "totalAmount", as SwitchFunction's reader does.
            val amount = jsObj.getBigDecimalOpt("totalAmount")
            Account(
                id = id,
                iconUrl = iconUrl,
                type = jsObj.getString2("type"),
                viewType = iconType,
                currency = jsObj.getObject("currency", Currency.MAPPER) as Currency,
                debtAmount = amount,
                totalAmount = amount,
                title = jsObj.getString2("title"),
                description = jsObj.getStringOpt("description"),
                // The three flags default to true when absent.
                isEnabled = jsObj.getBooleanOpt("isEnabled") ?: true,
                isAvailable = jsObj.getBooleanOpt("isAvailable") ?: true,
                isChangeable = jsObj.getBooleanOpt("isChangeable") ?: true,
                requisiteType = jsObj.getStringOpt("requisiteType"),
                requisiteValue = jsObj.getStringOpt("requisiteValue"),
                requisiteInputMethod = jsObj.getStringOpt("requisiteInputMethod"),
                bankName = jsObj.getStringOpt("bankName"),
                alert = jsObj.getObjectOpt("alert", AlertData.ANALYTICS_CREATOR) as AlertData?,
                banner = jsObj.getObjectOpt("banner", StyledMessage.mapper) as StyledMessage?,
                bottomSheetData = jsObj.getObjectOpt("booSheetData", BottomSheetData.ANALYTICS_CREATOR) as BottomSheetData?,
                cardNumber = jsObj.getStringOpt("cardNumber"),
                cardHolderName = jsObj.getStringOpt("cardHolderName"),
                cardExpireDate = jsObj.getStringOpt("cardExpireDate"),
                cardCVV = jsObj.getStringOpt("cardCVV"),
                scannedExpDate = jsObj.getStringOpt("scannedExpDate"),
                scannedEmbossedName = jsObj.getStringOpt("scannedEmbossedName")
            )
        }
    }
}
