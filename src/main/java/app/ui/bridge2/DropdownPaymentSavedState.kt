package app.ui.bridge2

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import savedstate.DestinationType

/** The saved state of a destination icon (DsDestination): its [type], written after the view's own state. */
class DropdownPaymentSavedState : View.BaseSavedState {

    var type: DestinationType? = null

    /** [type] under the name [DropdownPaymentSavedStateCreator] restores it by. */
    var paymentState: DropdownPaymentState?
        get() = type
        set(value) {
            type = value
        }

    constructor(superState: Parcelable?) : super(superState)

    constructor(source: Parcel, classLoader: ClassLoader?) : super(source, classLoader)

    /** The write order must match [DropdownPaymentSavedStateCreator]'s read order. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeParcelable(type, flags)
    }

    companion object {
        @JvmField
        val CREATOR = DropdownPaymentSavedStateCreator()
    }
}

/** The destination icon's type as the creator of its saved state names it. */
typealias DropdownPaymentState = DestinationType
