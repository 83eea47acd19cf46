package app.model4

import android.os.Parcel
import android.os.Parcelable
import app.oauth.error.TypedParcelCreator

data class BottomTab (
    val order : Int  )
   : Parcelable {

 override fun describeContents () = 0

 /**
  * The order is written as one int with no null flag, since order cannot be null.
  */
 override fun writeToParcel (
  parcel : Parcel, flags : Int
                 ) { parcel .writeInt (order )
 }

 companion object {
        @JvmField
  
   val CREATOR : Parcelable.Creator<BottomTab> = TypedParcelCreator(8)
    }

}
