package account5

import android.os.Parcel
import android.os.Parcelable
import app.parcel17.ParcelCreator

/**
 * Writes only the sheet's fields, so the parcel layout is exactly BottomSheetData's.
 */
data class ShowBackDrop(
  val bottomSheetData: BottomSheetData
) : DialogAction() {
  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    bottomSheetData.writeToParcel(dest, flags)
  }

  companion object {
    /**
     * Reading this parcel back must follow BottomSheetData's write order exactly.
     */
    @JvmField val CREATOR: Parcelable.Creator<ShowBackDrop> = ParcelCreator(4) as Parcelable.Creator<ShowBackDrop>
  }
}

/**
 * [ShowBackDrop] under the name the account picker sends it by (LambdaDispatcher 21: a disabled
 * account with a bottom sheet) and the checkout's account handler reads it by (AccountEventHandler:
 * `effect.bottomSheetData`); app.parcel17.ParcelCreator imports it under the same name.
 */
typealias ShowBottomSheet = ShowBackDrop
