/*
 * Restores ViewState by giving DsButton's class loader to the base constructor. It then reads the
 * header, body and footer states and the extras in the order ViewState writes them.
 */
package model.mode

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.core.ui.design_system.core_components.button.DsButton

class ViewStateCreator : Parcelable.Creator<ViewState> {
    override fun createFromParcel(source: Parcel): ViewState {
        return ViewState(source, DsButton::class.java.classLoader).apply {
            // Each sub-state is read with its own type's loader, and a value written as null reads
            // back as null.
            headerState = source.readParcelable(ButtonSize::class.java.classLoader)
            bodyState = source.readParcelable(ButtonState::class.java.classLoader)
            footerState = source.readParcelable(ButtonStyle::class.java.classLoader)
            extras = source.readSparseArray(ViewState::class.java.classLoader)
        }
    }

    override fun newArray(size: Int): Array<ViewState?> {
        return arrayOfNulls(size)
    }
}
