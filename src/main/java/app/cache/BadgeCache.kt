/*
 * Holds an optional app build and badge id, written to a Parcel in that order and exported as
 * JSObject state; equality and hashing use both fields.
 */
package app.cache

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder
import app.parcel2.ParcelableFactory

class BadgeCache(
  val appBuild: String?,
  val badgeId: String?
) : Parcelable, StateHolder {

  /**
   * The reading side must take appBuild first, then badgeId.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(appBuild)
    dest.writeString(badgeId)
  }

  override fun describeContents(): Int = 0

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<BadgeCache> = ParcelableFactory(23) as Parcelable.Creator<BadgeCache>
  }

  override fun getState(): JSObject = JSObject(null as String?).apply {
    putNonBlankString("appBuild", appBuild)
    putNonBlankString("badgeId", badgeId)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other !is BadgeCache) return false

    if (appBuild != other.appBuild) return false
    if (badgeId != other.badgeId) return false

    return true
  }

  /**
   * Nullable fields hash through Kotlin's Any?.hashCode(), so a null counts as 0; for example,
   * both null gives 31*0+0 = 0.
   */
  override fun hashCode(): Int = 31 * appBuild.hashCode() + badgeId.hashCode()

  override fun toString(): String = "BadgeCache(" +
      "appBuild=$appBuild, " +
      "badgeId=$badgeId" +
      ")"
}
