package app.model4

import android.os.Parcel
import android.os.Parcelable

class ModalMode (
    val innerMode :
        EnablableItem?
              ) : EnablableItem ( ) {

    override fun describeContents () = 0

    override fun
            equals (other : Any? ) : Boolean {
        if (this === other)
            return true
        if (other !is
                  ModalMode)
            return false
        if (innerMode != other .innerMode)
            return false

        return true
    }

    /**
     * A null innerMode hashes to 0, so it matches the equals rule that two null inner modes are
     * equal.
     */
    override fun hashCode () =
        innerMode?.hashCode()?:0
    override fun toString () : String {
        return "Modal" + "(innerMode=" + innerMode + ")"
    }

    override fun writeToParcel (
        parcel: Parcel,
        flags : Int
                               ) {
        // innerMode is the only field written, and writeParcelable also handles a null value.
        parcel .writeParcelable (innerMode , flags )
    }

    companion object {
        @JvmField
         val CREATOR : Parcelable.Creator<ModalMode> =
            ConfigParcelCreator<ModalMode>( 10 ) as Parcelable.Creator<ModalMode>
    }
}
