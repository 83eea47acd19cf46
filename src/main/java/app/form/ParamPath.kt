package app.form

import android.os.Parcel
import android.os.Parcelable

data class ParamPath(val controllerId: Int, val paramId: String, val arrayItem: ArrayItemPath?) :
        Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(controllerId)
    dest.writeString(paramId)
    // arrayItem may be null; writeParcelable records null as well.
    dest.writeParcelable(arrayItem, flags)
  }


  companion object {
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val CREATOR: Parcelable.Creator<ParamPath> =
      FormParcelCreator(8) as Parcelable.Creator<ParamPath>
  }
}
