/*
 * Holds four optional subscription strings, parcelled in field order, plus a helper that swaps in
 * another subscription id.
 */
package app.transfer7

import android.os.Parcel
import android.os.Parcelable

data class TransferSubscriptionExtModel(
  val fullName: String?,
  val subscriptionId: String?,
  val savedDescription: String?,
  val unsavedDescription: String?
 ) : Parcelable {
  /**
   * Reads the four strings in the same order that writeToParcel writes them.
   */
  constructor(source: Parcel) : this(source.readString(), source.readString(),source.readString(),source.readString())

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(fullName)
    dest.writeString(subscriptionId)
    dest.writeString(savedDescription)
    dest.writeString(unsavedDescription)

  }


  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<TransferSubscriptionExtModel> =
        TransferParcelCreator(5) as Parcelable.Creator<TransferSubscriptionExtModel>

    /**
     * Builds a new instance equal to model except for subscriptionId, which may be null, and
     * leaves model unchanged. JvmStatic exposes it to Java as a static method.
     */
    @JvmStatic
    fun withSubscriptionId(model: TransferSubscriptionExtModel, subscriptionId: String?): TransferSubscriptionExtModel {
      return TransferSubscriptionExtModel(model.fullName, subscriptionId, model.savedDescription,model.unsavedDescription)
    }
  }
}
