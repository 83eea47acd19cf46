package app.model4

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject

data class Experiment(
 val branch: String,
  val analytics: LinkedHashMap<String ,String >?
)
 : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, i: Int) {
    // branch is written first, and the reader has to take it before the analytics map.
    parcel.writeString(branch)
    val extra = analytics
   // A 0 or 1 flag comes first, then the size and the key/value strings, so a null analytics map
   // stays distinct from an empty one.
   if (extra==null){
     parcel.writeInt(0)
   } else {
     parcel.
      writeInt(1)
     parcel.writeInt(
      extra.size
     )
     extra.forEach { (k, v) ->
      parcel.
        writeString(k)
      parcel.writeString(v)
     }
    }
  }

  companion object {
    @JvmField
    val CREATOR : Parcelable.Creator<Experiment> = ConfigParcelCreator<Experiment>( 13
     ) as Parcelable.Creator<Experiment>
      @JvmField
      val factory:
              (JSObject) -> Experiment =
      ConfigMappers.EXPERIMENT
  }
}
