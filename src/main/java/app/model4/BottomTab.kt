/*
 * Parcels a tab's order as one Int, which createFromParcel reads back into a new BottomTab.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable

data class BottomTab (
    val order : Int  )
   : Parcelable {

 override fun describeContents () = 0

 override fun writeToParcel (
  parcel : Parcel, flags : Int
                 ) { parcel .writeInt (order )
 }

 companion object {
        @JvmField
  
   val CREATOR : Parcelable.Creator<BottomTab> = object : Parcelable.Creator<BottomTab> {
        override fun createFromParcel(source: Parcel) = BottomTab(source.readInt())
        // Every slot starts null for the caller to fill.
        override fun newArray(size: Int): Array<BottomTab?> = arrayOfNulls(size)
    }
    }

}
