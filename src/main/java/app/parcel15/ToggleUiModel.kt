package app.parcel15

import android.os.Parcel
import android.os.Parcelable
import app.model13.ToggleKind
import app.model17.InformerDataUiModel
import base.error.BaseError
import kz.garroro.mobile.utils.readParcelableOpt as ParcelableCompat
import java.math.BigDecimal

/**
 * Model to hold data for toggles section.
 *
 * @param id toggle identifier.
 * @param isChecked is toggle checked.
 * @param priority toggle priority.
 * @param type toggle type.
 * @param title name of toggle.
 * @param description describes the purpose of the toggle.
 * @param usedAmountExp expression for the used amount.
 * @param forceUncheckExp expression to force unchecking the toggle.
 * @param informerData data for the informer.
 * @param alert [BaseError] to show as alert.
 */
data class ToggleUiModel(
    val id: String,
    val isChecked: Boolean,
    val priority: Int,
    val type: ToggleKind,
    val amount: BigDecimal,
    val title: String,
    val description: String,
    val usedAmountExp: String?,
    val forceUncheckExp: String?,
    val informerData: InformerDataUiModel?,
    val alert: BaseError?,
): Parcelable {

    /**
     * Reads in the same order as writeToParcel; id, amount, title and description must be present
     * or reading throws.
     */
    constructor(parcel: Parcel) : this(
        requireNotNull(parcel.readString()),
        parcel.readInt() == 1,
        parcel.readInt(),
        parcel.readString().orEmpty().let { ToggleKind.valueOf(it) },
        requireNotNull(parcel.readSerializable() as BigDecimal),
        requireNotNull(parcel.readString()),
        requireNotNull(parcel.readString()),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { InformerDataUiModel.CREATOR.createFromParcel(parcel) },
        parcel.ParcelableCompat<BaseError>(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeInt(if (isChecked) 1 else 0)
            writeInt(priority)
            // Written by name to pair with ToggleKind.valueOf on read.
            writeString(type.name)
            writeSerializable(amount)
            writeString(title)
            writeString(description)
            writeString(usedAmountExp)
            writeString(forceUncheckExp)
            // Marker int is needed because writeToParcel is called on the object directly and
            // cannot handle null.
            if (informerData == null) {
                writeInt(0)
            } else {
                writeInt(1)
                informerData.writeToParcel(parcel, flags)
            }
            writeParcelable(alert, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ToggleUiModel> {
        override fun createFromParcel(parcel: Parcel): ToggleUiModel {
            return ToggleUiModel(parcel)
        }

        override fun newArray(size: Int): Array<ToggleUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
