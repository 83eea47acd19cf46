/*
 * Defines an EnablableItem that nests an optional parent mode and reports clearFlows as its
 * enabled state. Equality and hashing use both fields, and parceling writes the parent through
 * writeParcelable before clearFlows as an Int, which the creator reads back in the same order.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable

class MiniAppMode (
    val parentMode :
         EnablableItem? = null ,
    val clearFlows :
         Boolean = false
   ) : EnablableItem ( ) {

    override fun isEnabled () : Boolean {
        return clearFlows
    }

    override fun describeContents () = 0

    override fun equals (other : Any ? ) : Boolean {
        if (this === other)
            return true
        if (other !is
                  MiniAppMode)
            return false
        if (parentMode != other .parentMode)
            return false
        if (clearFlows != other .clearFlows)
            return false

        return true
    }

    override fun hashCode () : Int {
        var result =
            parentMode?.hashCode()?: 0
        // With a null parent the start is 0, so clearFlows true gives 31 * 0 + true.hashCode() =
        // 1231.
        result = 31 * result + clearFlows.hashCode ()
        return result
    }

    override fun toString () : String {
        return "MiniApp" + "(parentMode=" + parentMode + ", clearFlows=" + clearFlows + ")"
    }

    override fun writeToParcel (
        parcel : Parcel , flags : Int
        ) {
        // The parent is read back with MiniAppMode's class loader, so its class must be visible to
        // that loader.
        parcel .writeParcelable (parentMode , flags )
        parcel .writeInt (if (clearFlows) 1 else 0 )
    }

    companion object {
        @JvmField
         val
                   CREATOR : Parcelable.Creator<MiniAppMode> =
            object : Parcelable.Creator<MiniAppMode> {
                override fun createFromParcel(source: Parcel) = MiniAppMode(
                    parentMode = source.readParcelable<EnablableItem>(MiniAppMode::class.java.classLoader),
                    clearFlows = source.readInt() != 0
                )
                override fun newArray(size: Int): Array<MiniAppMode?> = arrayOfNulls(size)
            }
    }
}
