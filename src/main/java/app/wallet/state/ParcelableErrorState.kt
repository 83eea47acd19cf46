/*
 * Holds a BaseError as a UiState. The error is written with writeParcelable, which records its
 * class name, and the state is rebuilt through BlockCreator code 25.
 */
package app.wallet.state

import android.os.Parcel
import android.os.Parcelable
import base.error.BaseError
import app.blocks.BlockCreator

data class ParcelableErrorState(
  val error: BaseError
) : UiState(), Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
    writeParcelable(error, flags)
  }

  override fun describeContents(): Int = 0

  override fun toString(): String = "Error(error=$error)"

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<ParcelableErrorState> = BlockCreator(25) as Parcelable.Creator<ParcelableErrorState>
  }
}
