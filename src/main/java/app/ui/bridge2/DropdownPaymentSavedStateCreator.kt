/*
 * Rebuilds a DropdownPaymentSavedState from a parcel by constructing it with a class loader and
 * then reading the payment state.
 */
package app.ui.bridge2

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.core.ui.design_system.core_components.DsDestination

class DropdownPaymentSavedStateCreator : Parcelable.Creator<DropdownPaymentSavedState> {
    override fun createFromParcel(source: Parcel): DropdownPaymentSavedState {
        // This loader is handed to the constructor, which reads from the parcel before
        // paymentState does.
        val classLoader = DsDestination::class.java.classLoader
        return DropdownPaymentSavedState(source, classLoader).apply {
            paymentState = source.readParcelable(DropdownPaymentState::class.java.classLoader)
        }
    }
    override fun newArray(size: Int): Array<DropdownPaymentSavedState?> = arrayOfNulls(size)
}
