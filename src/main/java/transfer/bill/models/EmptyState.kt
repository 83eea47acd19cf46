package transfer.bill.models

import android.os.Parcel
import android.os.Parcelable
import app.payment.util.ModelCreator

/** The bill's "cancel" action, which carries no data. */
object EmptyState : ActionType() {

    @JvmField
    val CREATOR: Parcelable.Creator<EmptyState> = ModelCreator(8) as Parcelable.Creator<EmptyState>

    override fun describeContents(): Int = 0

    // ModelCreator kind 8 reads this int back before returning the object.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
