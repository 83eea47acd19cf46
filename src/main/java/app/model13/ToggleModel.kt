/*
 * Describes a checkable toggle with an amount, texts, optional expression strings and an optional
 * informer and alert, and flattens it into an Android Parcel field by field. The order of the
 * writes is the Parcel layout, so any reader must take values back in exactly this sequence.
 */
package app.model13

import android.os.Parcel
import android.os.Parcelable
import app.account.model2.InformerData
import base.error.BaseError
import app.parcel10.ResultCreator
import java.math.BigDecimal

data class ToggleModel(
    val id: String,
    val priority: Int,
    val type: ToggleKind,
    val amount: BigDecimal,
    val title: String,
    val description: String,
    val isVisibleExp: String?,
    val usedAmountExp: String?,
    val forceUncheckExp: String?,
    val informerData: InformerData?,
    val alert: BaseError?,
    val isChecked: Boolean
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(priority)
        // The enum is written by name, so reading it back depends on the ToggleKind constant names
        // rather than their positions.
        dest.writeString(type.name)
        // BigDecimal goes through Java serialization, which keeps its exact unscaled value and
        // scale.
        dest.writeSerializable(amount)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(isVisibleExp)
        dest.writeString(usedAmountExp)
        dest.writeString(forceUncheckExp)
        // Presence flag followed by the informer data itself
        if (informerData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            informerData.writeToParcel(dest, flags)
        }
        // writeParcelable accepts a null alert and records it as null instead of a class name.
        dest.writeParcelable(alert, flags)
        dest.writeInt(if (isChecked) 1 else 0)
    }

    override fun describeContents() = 0

    override fun toString() =
        "Toggle(id=$id, priority=$priority, type=$type, amount=$amount, title=$title, description=$description, " +
            "isVisibleExp=$isVisibleExp, usedAmountExp=$usedAmountExp, forceUncheckExp=$forceUncheckExp, " +
            "informerData=$informerData, alert=$alert, isChecked=$isChecked)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ToggleModel> = ResultCreator(12) as Parcelable.Creator<ToggleModel>
    }
}
