package app.payments.barcode

import app.payment.model.FenveTo
import app.flow.action.ActionBase
import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable action that carries the ticket choices together with a count.
 */
class TicketListParcel(
    @JvmField val tickets: List<FenveTo>,
    @JvmField val ticketCount: Int
) : ActionBase() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The list size is written first; readers have to expect
        // each ticket followed by ticketCount, in that order.
        val iterator = tickets.also { dest.writeInt(it.size) }.iterator()
        while (iterator.hasNext()) {
            (iterator.next() as FenveTo).writeToParcel(dest, flags)
        }
        dest.writeInt(ticketCount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TicketListParcel> = ParcelCreator(2) as Parcelable.Creator<TicketListParcel>
    }
}
