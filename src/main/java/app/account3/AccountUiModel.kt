/*
 * Holds one account's display data for the account UI and carries it between Android components as
 * a Parcelable. writeToParcel flattens the properties in declaration order and hands the currency,
 * alert, banner and bottom-sheet models to their own writeToParcel. CREATOR rebuilds instances
 * through a shared creator object. equals compares all nineteen constructor properties, and
 * hashCode folds in the same nineteen in the same order.
 */
package app.account3

import android.os.Parcel
import android.os.Parcelable
import app.banner6.BannerUiModel
import app.bottomsheet.BottomSheetUiModel
import hashing.HashUtils
import app.international.ui.CurrencyUiModel
import app.international.ui.ParcelableModelCreator
import app.text2.CommonHelpers
import app.transfer.alert.MileVelUiModel
import java.math.BigDecimal

public class AccountUiModel(
    public val id: String,
    public val iconUrl: String,
    public val type: String,
    public val viewType: TransactionType,
    public val currency: CurrencyUiModel,
    public val totalAmount: BigDecimal,
    public val debtAmount: BigDecimal,
    public val title: String,
    public val description: String?,
    public val isEnabled: Boolean,
    public val isAvailable: Boolean,
    public val isChangeable: Boolean,
    public val requisiteType: String,
    public val requisiteValue: String,
    public val requisiteInputMethod: String,
    public val bankName: String,
    public val alert: MileVelUiModel?,
    public val banner: BannerUiModel,
    public val bottomSheetModel: BottomSheetUiModel
) : Parcelable {
    /**
     * Returns 0, which reports no special contents such as file descriptors for this object.
     */
    override fun describeContents(): Int =
        0

    /**
     * The field order here is the wire format. Whatever reads this parcel must take values in
     * exactly this sequence, so adding, removing or reordering a property means changing the
     * reader to match.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(iconUrl)
        parcel.writeString(type)
        // The enum is stored by its name, so reading it back needs a TransactionType constant with
        // that same name.
        parcel.writeString(viewType.name)
        currency.writeToParcel(parcel, flags)
        // BigDecimal goes through Java serialization, which keeps both the unscaled value and the
        // scale, so 10.50 comes back as 10.50 and not 10.5.
        parcel.writeSerializable(totalAmount)
        parcel.writeSerializable(debtAmount)
        parcel.writeString(title)
        parcel.writeString(description)
        // Booleans are written as ints, 1 for true and 0 for false, for the reader to turn back
        // into booleans.
        parcel.writeInt(if (isEnabled) 1 else 0)
        parcel.writeInt(if (isAvailable) 1 else 0)
        parcel.writeInt(if (isChangeable) 1 else 0)
        parcel.writeString(requisiteType)
        parcel.writeString(requisiteValue)
        parcel.writeString(requisiteInputMethod)
        parcel.writeString(bankName)
        // alert is optional, so a presence flag of 1 or 0 comes before it. The reader must check
        // that flag before reading an alert body, or it would misread the banner that follows.
        if (alert != null) {
            parcel.writeInt(1)
            alert.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        // banner and bottomSheetModel are non-null, so they are written without any presence flag.
        banner.writeToParcel(parcel, flags)
        bottomSheetModel.writeToParcel(parcel, flags)
    }

    override fun toString(): String =
        "AccountUiModel(id=$id, iconUrl=$iconUrl, type=$type, viewType=$viewType, currency=$currency, totalAmount=$totalAmount, debtAmount=$debtAmount, title=$title, description=$description, isEnabled=$isEnabled, isAvailable=$isAvailable, isChangeable=$isChangeable, requisiteType=$requisiteType, requisiteValue=$requisiteValue, requisiteInputMethod=$requisiteInputMethod, bankName=$bankName, alert=$alert, banner=$banner, bottomSheetModel=$bottomSheetModel)"

    /**
     * Chains the properties in the same order that equals checks them, multiplying the running
     * value by 31 between steps. A null description or alert adds 0. The booleans add
     * Boolean.hashCode, which is 1231 for true and 1237 for false.
     */
    override fun hashCode(): Int {
        var result = CommonHelpers.combineHash(CommonHelpers.combineHash(id.hashCode() * 31, 31, iconUrl), 31, type)
        result = (viewType.hashCode() + result) * 31
        result = (currency.hashCode() + result) * 31
        result = HashUtils.combine(totalAmount.hashCode(), result, 31)
        result = CommonHelpers.combineHash(HashUtils.combine(debtAmount.hashCode(), result, 31), 31, title)
        result = (result + (description?.hashCode() ?: 0)) * 31
        result = (isEnabled.hashCode() + result) * 31
        result = (isAvailable.hashCode() + result) * 31
        result = (isChangeable.hashCode() + result) * 31
        result = CommonHelpers.combineHash(result, 31, requisiteType)
        result = CommonHelpers.combineHash(result, 31, requisiteValue)
        result = CommonHelpers.combineHash(result, 31, requisiteInputMethod)
        result = CommonHelpers.combineHash(result, 31, bankName)
        result = (result + (alert?.hashCode() ?: 0)) * 31
        result = (banner.hashCode() + result) * 31
        return bottomSheetModel.hashCode() + result
    }

    /**
     * The two amounts are compared with BigDecimal.equals, which also compares scale. Amounts of
     * 1.0 and 1.00 therefore make two otherwise identical models unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountUiModel) return false
        if (id != other.id) return false
        if (iconUrl != other.iconUrl) return false
        if (type != other.type) return false
        if (viewType != other.viewType) return false
        if (currency != other.currency) return false
        if (totalAmount != other.totalAmount) return false
        if (debtAmount != other.debtAmount) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (isEnabled != other.isEnabled) return false
        if (isAvailable != other.isAvailable) return false
        if (isChangeable != other.isChangeable) return false
        if (requisiteType != other.requisiteType) return false
        if (requisiteValue != other.requisiteValue) return false
        if (requisiteInputMethod != other.requisiteInputMethod) return false
        if (bankName != other.bankName) return false
        if (alert != other.alert) return false
        if (banner != other.banner) return false
        if (bottomSheetModel != other.bottomSheetModel) return false
        return true
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AccountUiModel> =
            ParcelableModelCreator<AccountUiModel>(20)
    }
}
