/*
 * Hand-written Parcelable for one account's display data. writeToParcel writes the fields in a
 * fixed order, and CREATOR.createFromParcel reads them back in exactly that order, so any change
 * to one side must be mirrored on the other. Nullable nested values (period, informerData,
 * actions) are framed by a 1/0 presence int. linkCellData is instead written with writeParcelable,
 * which records its class so the concrete DataBundle subtype is rebuilt on read.
 */
package app.model17

import account.action.AccountActionUiModel
import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.parcelableCreator

data class AccountInfoUiModel(
    val id: String?,
    val accountType: String?,
    val name: String,
    val iconUrl: String?,
    val bonusAnimated: Boolean,
    val bonusLabelExp: String?,
    val bonusPercent: BigDecimal?,
    val amount: BigDecimal?,
    val balance: String?,
    val amountTextColorRes: Int,
    val description: String?,
    val period: Int?,
    val monthlyPaymentExp: String?,
    val linkCellData: DataBundle?,
    val informerData: InformerDataUiModel?,
    val actions: ArrayList<AccountActionUiModel>?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(accountType)
            writeString(name)
            writeString(iconUrl)
            // The Boolean is stored as an int, and the reader treats any nonzero value as true.
            writeInt(if (bonusAnimated) 1 else 0)
            writeString(bonusLabelExp)
            // The BigDecimal values go through Java serialization; on read, a safe cast turns a
            // null or non-BigDecimal value into null.
            writeSerializable(bonusPercent)
            writeSerializable(amount)
            writeString(balance)
            writeInt(amountTextColorRes)
            writeString(description)
            // Nullable values are preceded by a 1/0 presence marker
            if (period != null) {
                writeInt(1)
                writeInt(period)
            } else {
                writeInt(0)
            }
            writeString(monthlyPaymentExp)
            // writeParcelable stores the class name with the data, so readParcelable can rebuild
            // an Offer, a Url or another DataBundle subtype.
            writeParcelable(linkCellData, flags)
            when {
                informerData != null -> {
                    parcel.writeInt(1)
                    // The informer is written inline with no class name, so the reader must call
                    // InformerDataUiModel.createFromParcel directly after the marker.
                    informerData.writeToParcel(parcel, flags)
                }

                else -> parcel.writeInt(0)
            }
            when {
                actions != null -> {
                    writeInt(1)
                    // The layout is marker, count, then each item's own fields with no per-item
                    // framing; two actions give 1, 2, item, item, an empty list gives 1, 0, and
                    // null gives just 0.
                    writeInt(actions.size)
                    actions.forEach { item ->
                        item.writeToParcel(parcel, flags)
                    }
                }

                else -> parcel.writeInt(0)
            }
        }
    }

    override fun toString(): String {
        return "AccountInfoUiModel(" +
            "id=$id, " +
            "accountType=$accountType, " +
            "name=$name, " +
            "iconUrl=$iconUrl, " +
            "bonusAnimated=$bonusAnimated, " +
            "bonusLabelExp=$bonusLabelExp, " +
            "bonusPercent=$bonusPercent, " +
            "amount=$amount, " +
            "balance=$balance, " +
            "amountTextColorRes=$amountTextColorRes, " +
            "description=$description, " +
            "period=$period, " +
            "monthlyPaymentExp=$monthlyPaymentExp, " +
            "linkCellData=$linkCellData, " +
            "informerData=$informerData, " +
            "actions=$actions)"
    }

    companion object CREATOR : Parcelable.Creator<AccountInfoUiModel> {
        override fun createFromParcel(parcel: Parcel): AccountInfoUiModel {
            with(parcel) {
                // Kotlin evaluates named arguments in source order, so the parcel is consumed in
                // the same sequence writeToParcel produced it.
                return AccountInfoUiModel(
                    id = readString(),
                    accountType = readString(),
                    name = readString().orEmpty(),
                    iconUrl = readString(),
                    bonusAnimated = readInt() != 0,
                    bonusLabelExp = readString(),
                    bonusPercent = readSerializable() as? BigDecimal,
                    amount = readSerializable() as? BigDecimal,
                    balance = readString(),
                    amountTextColorRes = readInt(),
                    description = readString(),
                    period = when {
                        // The first readInt consumes the presence marker, and the value int is
                        // read only when the marker is nonzero, keeping the cursor aligned for
                        // monthlyPaymentExp.
                        readInt() != 0 -> readInt()
                        else -> null
                    },
                    monthlyPaymentExp = readString(),
                    linkCellData = parcel.readParcelable(DataBundle::class.java.classLoader),
                    informerData = when {
                        readInt() != 0 -> InformerDataUiModel.createFromParcel(parcel)
                        else -> null
                    },
                    actions = when {
                        readInt() != 0 -> {
                            val size = parcel.readInt()
                            // The list is presized to the written count, and repeat reads exactly
                            // that many items with the parcelize-generated creator.
                            ArrayList<AccountActionUiModel>(size).apply {
                                repeat(size) {
                                    add(parcelableCreator<AccountActionUiModel>().createFromParcel(parcel))
                                }
                            }
                        }

                        else -> null
                    }
                )
            }
        }

        /**
         * Part of the Parcelable.Creator contract, it returns an all-null array of the requested
         * length.
         */
        override fun newArray(size: Int): Array<AccountInfoUiModel?> = arrayOfNulls(size)
    }
}
