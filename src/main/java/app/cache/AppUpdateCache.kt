/*
 * Holds one app update record (update type, hash, platform version, app build and last-seen time)
 * and exposes it three ways: written to a Parcel, exported as JSObject state with a string type
 * tag plus the type's own model, and compared by value.
 */
package app.cache

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder
import app.parcel2.ParcelableFactory
import app.update.DefaultUpdateType
import app.update.MobileLight as MobileLightType
import app.update.NoneUpdateType
import app.update.OsLight as OsLightType
import app.update.UpdateType as Owner

class AppUpdateCache(
  val type: Owner,
  val hash: String,
  val platformVersion: String,
  val appBuild: String,
  val lastSeenTimeMillis: Long
) : Parcelable, StateHolder {

  /**
   * Fields go out in a fixed order, and the creator from ParcelableFactory must read them back in
   * that same order, so adding or reordering a field means changing both sides.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(type, flags)
    dest.writeString(hash)
    dest.writeString(platformVersion)
    dest.writeString(appBuild)
    dest.writeLong(lastSeenTimeMillis)
  }

  override fun describeContents(): Int = 0

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<AppUpdateCache> = ParcelableFactory(22) as Parcelable.Creator<AppUpdateCache>
  }

  /**
   * Maps the type to a string tag; for example an OsLight type yields "osLight", while
   * NoneUpdateType yields "osForce", and putModel then also stores the type itself under "ext".
   */
  override fun getState(): JSObject = JSObject(null as String?).apply {
    val typeValue = when (type) {
      is MobileLightType -> "mobileLight"
      is OsLightType -> "osLight"
      is DefaultUpdateType -> "mobileForce"
      NoneUpdateType -> "osForce"
    }

    putNonBlankString("type", typeValue)
    putModel("ext", type)
    putNonBlankString("hash", hash)
    putNonBlankString("platformVersion", platformVersion)
    putNonBlankString("appBuild", appBuild)
    // The value comes before the key here, unlike the put calls above.
    putLong(lastSeenTimeMillis, "lastSeenTimeMillis")
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other !is AppUpdateCache) return false

    if (type != other.type) return false
    if (hash != other.hash) return false
    if (platformVersion != other.platformVersion) return false
    if (appBuild != other.appBuild) return false
    if (lastSeenTimeMillis != other.lastSeenTimeMillis) return false

    return true
  }

  /**
   * Combines the same five fields that equals compares, so equal instances hash alike.
   */
  override fun hashCode(): Int {
    var result = type.hashCode()
    result = 31 * result + hash.hashCode()
    result = 31 * result + platformVersion.hashCode()
    result = 31 * result + appBuild.hashCode()
    result = 31 * result + lastSeenTimeMillis.hashCode()
    return result
  }

  override fun toString(): String = "AppUpdateCache(" +
      "type=$type, " +
      "hash=$hash, " +
      "platformVersion=$platformVersion, " +
      "appBuild=$appBuild, " +
      "lastSeenTimeMillis=$lastSeenTimeMillis" +
      ")"
}
