/*
 * Describes one service config entry that can be written out as JSON state or to a Parcel.
 */
package app.profile2

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder
import app.model12.ModelParcelCreator
import app.transfer6.ResponseMapper

data class ServiceConfig(
  val id: String,
  val value: String,
  val accessType: AccessType,
) : StateHolder, Parcelable {
  override fun getState(): JSObject = JSObject(null as String?).apply {
      putNonBlankString("id", id)
      putNonBlankString("value", value)
      putNonBlankString("accessType", accessType.code)
    }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ServiceConfig> = ModelParcelCreator(16)

    @JvmField
    val VALUE_FACTORY = ResponseMapper(27) as (JSObject) -> ServiceConfig
  }

  /**
   * Equality and the hash look only at value, so two configs with the same value but a different
   * id or access type count as equal, for example in sets or after distinct.
   */
  override fun equals(other: Any?): Boolean {
    return other is ServiceConfig && other.value == value
  }

  override fun hashCode(): Int = value.hashCode()

  override fun toString() = "ServiceConfig(id=$id, value=$value, accessType=$accessType)"

  override fun describeContents(): Int = 0

  /**
   * Writes id, then value, then access type; the reading side must follow this order.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(value)
    accessType.writeToParcel(dest, flags)
  }
}
