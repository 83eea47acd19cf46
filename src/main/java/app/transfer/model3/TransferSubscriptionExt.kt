/*
 * Subscription details for a transfer: a name, an optional subscription id and two descriptions.
 * Only the four constructor fields go into a parcel, and withSubscriptionId builds a copy with a
 * new id.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable

data class TransferSubscriptionExt(
    val fullName: String?,
    val subscriptionId: String?,
    val savedDescription: String?,
    val unsavedDescription: String?
) : Parcelable {
    /** The subscription switch's latest checked state, set when the user toggles it (TransferSubscriptionWidget). */
    var newState: Boolean? = null

    /**
     * A blank string still counts as an id; only null does not.
     */
    fun hasSubscriptionId() = subscriptionId != null

    override fun describeContents() = 0
    /**
     * newState is not written, so after a parcel round trip it is null again.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(fullName)
        writeString(subscriptionId)
        writeString(savedDescription)
        writeString(unsavedDescription)
        // Makes the with block return Unit, which the override's expression body needs.
        Unit
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferSubscriptionExt> = TypedParcelCreator(28) as Parcelable.Creator<TransferSubscriptionExt>
        
        /**
         * Builds a new object, so newState is not carried over and starts as null.
         */
        @JvmStatic
        fun withSubscriptionId(data: TransferSubscriptionExt, subscriptionId: String?) = TransferSubscriptionExt(
            fullName = data.fullName,
            subscriptionId = subscriptionId,
            savedDescription = data.savedDescription,
            unsavedDescription = data.unsavedDescription
        )
    }
}
