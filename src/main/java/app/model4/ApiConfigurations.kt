package app.model4

import android.os.Parcel
import android.os.Parcelable

data class ApiConfigurations (
    val endpoints : LinkedHashMap <
        String,
        String >?
                   )
    : Parcelable {

    override fun describeContents (
                     ) = 0

    override fun writeToParcel (
          parcel:
         Parcel,
          flags :
             Int) { val endpoints =
        endpoints
        // A leading 0 or 1 flag lets the reader tell a null map from an empty one.
        if (endpoints ==
                null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size is written before the pairs so the reader knows how many key and value
            // strings follow; LinkedHashMap keeps them in insertion order.
            parcel.writeInt(endpoints.size)
            endpoints.forEach { (k, v) ->
                parcel.writeString(k)
                parcel.writeString(v)
            }
        }
    }
companion  object {
        @JvmField
        val

        CREATOR : Parcelable.Creator<ApiConfigurations> = ConfigParcelCreator<ApiConfigurations>(6) as Parcelable.Creator<ApiConfigurations> }}
