/*
 * Rebuilds one of three parcelable types from a Parcel, with the type fixed by the variant given
 * at construction. Variant 0 reads the fields that ParkingScanRequest.writeToParcel writes, in the
 * same order. Variant 1 consumes one int and returns FenveToCancel. Any other variant reads a
 * counted list of FenveTo records plus a total into a TicketListParcel. newArray uses the same
 * variant switch, so both methods of one instance agree on the element type.
 */
package app.payments.barcode

import android.os.Parcel
import android.os.Parcelable
import analytics9.Params
import app.fetch.Action
import app.form.ParamPath
import app.payment.model.EditMode
import app.payment.model.FenveTo
import java.util.ArrayList

/**
 * Parcelable creator shared by [ParkingScanRequest], [PaymentType] and
 * [TicketListParcel].  The variant passed to the constructor selects
 * which type is read and created.
 */
class ParcelCreator(val variant: Int) : Parcelable.Creator<Any?> {
    /**
     * Reads are positional, so each read here must stay in step with the matching write. A null
     * where a value is required throws (IllegalStateException, or Exception for the analytics
     * parameters) rather than building a partial object.
     */
    override fun createFromParcel(source: Parcel): Any? {
        when (variant) {
            0 -> {
                val feature = source.readString()
                val parcelable = source.readParcelable<ParamPath>(ParamPath::class.java.getClassLoader())
                val actorName = source.readString()
                // The scan type travels as its code string and is mapped back through
                // Action.findByCode.
                val serviceAction = Action.findByCode(actorName)
                val element = source.readString() ?: throw IllegalStateException("Expected String, got null")
                val flagValue = source.readInt()
                // The boolean arrives as 1 or 0, and -1 is treated as a missing value.
                if (flagValue == -1) {
                    throw IllegalStateException("Expected Int, not null")
                }
                val callback = flagValue == 1
                val style = source.readString() ?: throw IllegalStateException("Expected String, got null")
                val loginRequest = source.readString()
                val command = source.readString()
                val order = source.readString()
                val screen = source.readInt()
                // The edit mode arrives as its ordinal, with -1 meaning null; for example, 2
                // becomes EditMode.values()[2].
                if (screen == -1) {
                    throw IllegalStateException("Expected " + EditMode::class.java.getSimpleName() + ", got null")
                }
                val baseAction2 = EditMode.values()[screen]
                // analyticsParameters parcelable
                val actionParcelable = source.readParcelable<Parcelable>(Params::class.java.getClassLoader())
                if (actionParcelable == null) {
                    throw kotlin.Exception("Expected " + Params::class.java.getSimpleName() + ", got null")
                }
                return ParkingScanRequest(
                    feature,
                    parcelable,
                    serviceAction,
                    element,
                    callback,
                    style,
                    loginRequest,
                    command,
                    order,
                    baseAction2,
                    actionParcelable as Params
                )
            }
            1 -> {
                // The int is read only to move past it, and its value is discarded.
                source.readInt()
                return FenveToCancel
            }
            else -> {
                // The layout is a count, then that many FenveTo records, then a total; with a
                // count of 2 the loop reads two records and the following int becomes the total.
                val size = source.readInt()
                val list = ArrayList<FenveTo>(size)
                var index = 0
                while (true) {
                    if (index == size) {
                        break
                    }
                    list.add(FenveTo.CREATOR.createFromParcel(source)); index++
                }
                val total = source.readInt()
                return TicketListParcel(list, total)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        return when (variant) {
            0 -> arrayOfNulls<ParkingScanRequest>(size) as Array<Any?>
            1 -> arrayOfNulls<FenveToCancel>(size) as Array<Any?>
            else -> arrayOfNulls<TicketListParcel>(size) as Array<Any?>
        }
    }
}
