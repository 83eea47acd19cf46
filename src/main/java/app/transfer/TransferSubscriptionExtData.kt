/*
 * Holds four optional subscription strings and writes them to a Parcel in declaration order;
 * CREATOR reads them back through ParcelCreator type 1.
 */
package app.transfer

import android.os.Parcel
import android.os.Parcelable

data class TransferSubscriptionExtData(
  val fullName: String?,
  val subscriptionId: String?,
  val savedDescription: String?,
  val unsavedDescription: String?
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(fullName)
    dest.writeString(subscriptionId)
    dest.writeString(savedDescription)
    dest.writeString(unsavedDescription)
  }

  companion object `-Creator` {
    @JvmField val CREATOR = ParcelCreator<TransferSubscriptionExtData>(
        type = 1
    )

    /**
     * Builds a new instance that copies fullName and both descriptions from the given one and
     * takes subscriptionId from the argument, which may be null; the given instance is immutable
     * and stays as it was.
     */
    @JvmStatic
    fun withSubscriptionId(transferSubscriptionExtData: TransferSubscriptionExtData, subscriptionId: String?): TransferSubscriptionExtData = TransferSubscriptionExtData(
        fullName = transferSubscriptionExtData.fullName,
        savedDescription = transferSubscriptionExtData.savedDescription,
        unsavedDescription = transferSubscriptionExtData.unsavedDescription,
        subscriptionId = subscriptionId
    )
  }
}
