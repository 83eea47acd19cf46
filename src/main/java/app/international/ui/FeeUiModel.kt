/*
 * Carries a fee title with minimum and percent amounts and writes them to a Parcel as a string,
 * then two serialized BigDecimals, which is the order type 2 of ParcelableModelCreator reads.
 */
package app.international.ui

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class FeeUiModel(
  val title: String,
  val min: BigDecimal,
  val percent: BigDecimal,
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(title)
    dest.writeSerializable(min)
    dest.writeSerializable(percent)
  }

  companion object {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR: Parcelable.Creator<FeeUiModel> = ParcelableModelCreator<FeeUiModel>(2) as Parcelable.Creator<FeeUiModel>
  }
}
