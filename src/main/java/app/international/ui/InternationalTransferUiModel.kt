/*
 * Gathers everything one international transfer screen shows into a single Parcelable and writes
 * it field by field. Nested models are written inline with their own writeToParcel, and the
 * notices, the rates and the analytics map are each preceded by their size. The Parcel constructor
 * must read exactly the same sequence, so a change on one side has to be mirrored on the other or
 * every later field reads the wrong bytes.
 */
package app.international.ui

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.account3.AccountUiModel
import app.bottomsheet.BottomSheetUiModel
import java.math.BigDecimal

data class InternationalTransferUiModel(
    val category: InternationalCategoryInfoUiModel,
    val vectors: List<Notice>,
    val fee: FeeUiModel,
    val sourceAccountModel: AccountUiModel,
    val targetAccountModel: AccountUiModel,
    val validateActionData: ValidateActionUiModel,
    val amount: BigDecimal,
    val currency: CurrencyUiModel,
    val isAmountFieldEditable: Boolean,
    val showMessageField: Boolean,
    val bottomSheetModel: BottomSheetUiModel,
    val exchangeRatesUiModel: ArrayList<ExchangeRateUiModel>,
    val analyticsData: Map<String, String>,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        InternationalCategoryInfoUiModel(parcel),
        ArrayList<Notice>().apply {
            repeat(parcel.readInt()) { add(Notice.CREATOR.createFromParcel(parcel)) }
        },
        FeeUiModel.CREATOR.createFromParcel(parcel),
        AccountUiModel.CREATOR.createFromParcel(parcel),
        AccountUiModel.CREATOR.createFromParcel(parcel),
        ValidateActionUiModel(parcel),
        parcel.readSerializable() as BigDecimal,
        parcelableCreator<CurrencyUiModel>().createFromParcel(parcel),
        1 == parcel.readInt(),
        1 == parcel.readInt(),
        BottomSheetUiModel.CREATOR.createFromParcel(parcel),
        ArrayList<ExchangeRateUiModel>().apply {
            repeat(parcel.readInt()) { add(ExchangeRateUiModel.CREATOR.createFromParcel(parcel)) }
        },
        mutableMapOf<String, String>().apply { repeat(parcel.readInt()) { put(parcel.readString()!!, parcel.readString()!!) } }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // The category is read back through its Parcel constructor rather than its CREATOR,
            // which gives the same result because that CREATOR only delegates.
            category.writeToParcel(parcel, flags)
            writeInt(vectors.size)
            vectors.forEach {
                it.writeToParcel(parcel, flags)
            }
            fee.writeToParcel(parcel, flags)
            sourceAccountModel.writeToParcel(parcel, flags)
            targetAccountModel.writeToParcel(parcel, flags)
            validateActionData.writeToParcel(parcel, flags)
            writeSerializable(amount)
            currency.writeToParcel(parcel, flags)
            writeInt(if (isAmountFieldEditable) 1 else 0)
            writeInt(if (showMessageField) 1 else 0)
            bottomSheetModel.writeToParcel(parcel, flags)
            writeInt(exchangeRatesUiModel.size)
            exchangeRatesUiModel.forEach {
                it.writeToParcel(parcel, flags)
            }
            writeInt(analyticsData.size)
            analyticsData.forEach {
                writeString(it.key)
                writeString(it.value)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<InternationalTransferUiModel> {
        override fun createFromParcel(parcel: Parcel): InternationalTransferUiModel =
            InternationalTransferUiModel(parcel)

        override fun newArray(size: Int): Array<InternationalTransferUiModel?> = arrayOfNulls(size)
    }
}
