package app.model4

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject

data class CookieConfig(
     val regionCookie :
           String?,
      val defaultCookies : List<String>?,

      val kspCookies:
         List<String>? ) : Parcelable {

 override fun describeContents() = 0

 /**
  * Three fields in fixed order; writeString and writeStringList accept null, so absent lists need
  * no extra flag here.
  */
 override fun writeToParcel(parcel: Parcel, i: Int ) {
  parcel
   .writeString(regionCookie)
  parcel.
   writeStringList(defaultCookies)
  parcel.
   writeStringList(kspCookies)
 }

 companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<CookieConfig> =
         ConfigParcelCreator<CookieConfig>( 12 ) as Parcelable.Creator<CookieConfig>

     @JvmField
     val factory : (JSObject) -> CookieConfig = ConfigMappers.COOKIE_CONFIG
 }
}
