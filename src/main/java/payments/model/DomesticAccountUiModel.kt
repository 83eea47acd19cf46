/*
 * Describes an account card for display. It holds a type, title and formatted total, optional icon
 * link, banner and description, a nullable changeable flag, and card number, CVV and expiry
 * strings. Every field takes part in equality and hashing. When parceling, nullable non-string
 * fields are written with a leading presence int, and strings go in directly since Parcel handles
 * null strings.
 */
package payments.model

import account5.AccountIcon
import app.parcel7.ParcelCreator
import app.text2.CommonHelpers
import app.transfer.model.StyledMessage
import android.os.Parcel
import android.os.Parcelable

data class DomesticAccountUiModel(
    val viewType: AccountIcon?,
    val title: String,
    val totalAmount: String,
    val iconUrl: String?,
    val arrestedBannerData: StyledMessage?,
    val cardDescription: String?,
    val isChangeable: Boolean?,
    val cardNumber: String?,
    val cvvNumber: String?,
    val dateExpire: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is DomesticAccountUiModel) return false

        if (viewType != other.viewType) return false
        if (title != other.title) return false
        if (totalAmount != other.totalAmount) return false
        if (iconUrl != other.iconUrl) return false
        if (arrestedBannerData != other.arrestedBannerData) return false
        if (cardDescription != other.cardDescription) return false
        if (isChangeable != other.isChangeable) return false
        if (cardNumber != other.cardNumber) return false
        if (cvvNumber != other.cvvNumber) return false
        if (dateExpire != other.dateExpire) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the nullable viewType, so a null type contributes 0. Every later field is
        // folded in with factor 31, in the same order equals uses.
        var result = viewType?.hashCode() ?: 0
        result = 31 * result + title.hashCode()
        result = 31 * result + totalAmount.hashCode()
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (arrestedBannerData?.hashCode() ?: 0)
        result = 31 * result + (cardDescription?.hashCode() ?: 0)
        result = 31 * result + (isChangeable?.hashCode() ?: 0)
        result = 31 * result + (cardNumber?.hashCode() ?: 0)
        result = 31 * result + (cvvNumber?.hashCode() ?: 0)
        result = 31 * result + (dateExpire?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DomesticAccountUiModel(viewType=$viewType, title=$title, totalAmount=$totalAmount, iconUrl=$iconUrl, arrestedBannerData=$arrestedBannerData, cardDescription=$cardDescription, isChangeable=$isChangeable, cardNumber=$cardNumber, cvvNumber=$cvvNumber, dateExpire=$dateExpire)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null type writes only 0. Otherwise 1 is followed by the constant's name rather than
        // its ordinal, so reordering AccountIcon constants doesn't change what is written.
        if (this.viewType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(this.viewType.name)
        }
        dest.writeString(this.title)
        dest.writeString(this.totalAmount)
        dest.writeString(this.iconUrl)
        // The banner uses the same 0/1 marker, then writes its own fields when present.
        if (this.arrestedBannerData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.arrestedBannerData.writeToParcel(dest, flags)
        }
        dest.writeString(this.cardDescription)
        // Null writes a single 0; a present value is passed to CommonHelpers.writeFlag along with
        // 1.
        if (this.isChangeable == null) {
            dest.writeInt(0)
        } else {
            CommonHelpers.writeFlag(dest, 1, this.isChangeable)
        }
        // The last three strings go in directly in declaration order; whatever reads them must use
        // the same order.
        dest.writeString(this.cardNumber)
        dest.writeString(this.cvvNumber)
        dest.writeString(this.dateExpire)
    }


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DomesticAccountUiModel> =
            ParcelCreator(24) as Parcelable.Creator<DomesticAccountUiModel>
    }
}
