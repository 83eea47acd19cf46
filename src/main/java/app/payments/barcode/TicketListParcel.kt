package app.payments.barcode

import app.payment.model.FenveTo
import app.flow.action.ActionBase
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2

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
        // a_2.v is assumed to write the list header and return an iterator. readers have to expect
        // each ticket followed by ticketCount, in that order.
        val iterator = a_2.v(tickets, dest)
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
