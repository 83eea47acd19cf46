package app.profile2

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder
import app.model12.ModelParcelCreator
import app.transfer6.ResponseMapper
import com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2

data class AppProfileService(
  val id: String,
  val name: String,
  val scheme: String?,
  val accessType: AccessType,
  val configs: List<ServiceConfig>,
) : StateHolder, Parcelable {
  override fun getState(): JSObject = JSObject(null as String?).apply {
      putNonBlankString("id", id)
      putNonBlankString("name", name)
      putNonBlankString("accessType", accessType.code)
      putList("configs", configs)
      putNonBlankString("scheme", scheme)
    }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AppProfileService> = ModelParcelCreator(14)

    @JvmField
    val VALUE_FACTORY = ResponseMapper(26)
  }

  override fun describeContents(): Int = 0

  /**
   * Field order here is the order ModelParcelCreator(14) must read back; reordering breaks
   * unparceling.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(name)
    dest.writeString(scheme)
    accessType.writeToParcel(dest, flags)
    // writes the list size, then each config
    val iterator = a_2.u(configs, dest)
    // Each element is written through its own writeToParcel, so the reader must rebuild configs as
    // ServiceConfig in the same order.
    while (iterator.hasNext()) {
      (iterator.next() as ServiceConfig).writeToParcel(dest, flags)
    }
  }
}
