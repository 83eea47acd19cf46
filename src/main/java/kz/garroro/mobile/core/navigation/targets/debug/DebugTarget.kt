/*
 * Gives the debug configurations menu item a target whose launch does nothing and which writes
 * nothing to a Parcel.
 */
package kz.garroro.mobile.core.navigation.targets.debug

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.navigation.Target

class DebugTarget : Target(
    navigationItemId = R.id.navigation_item_debug_configurations,
    titleRes = R.string.garroro_debug_menu
) {

    override val name: String
        get() = ""

    /**
     * Both flags are ignored, so launching this target leaves the flow stack unchanged.
     */
    override fun onLaunch(caller: Actor, clearTask: Boolean, forceLaunch: Boolean) {}

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DebugTarget> = object : Parcelable.Creator<DebugTarget> {
            // Because writeToParcel writes no fields, a new instance is built without reading from
            // source.
            override fun createFromParcel(source: Parcel): DebugTarget = DebugTarget()
            override fun newArray(size: Int): Array<DebugTarget?> = arrayOfNulls(size)
        }
    }
}
