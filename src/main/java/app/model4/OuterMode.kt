package app.model4

import android.os.Parcel
import android.os.Parcelable

class OuterMode (
    val parentMode :
       EnablableItem? = null,
    val bottomTab:
         BottomTab? = null,
    val clearFlows:
         Boolean = false
     ) : EnablableItem ( ) {

    /**
     * The form its callers write with a defaults mask: a set bit takes that parameter's default
     * (bit 1 [parentMode], bit 2 [bottomTab], bit 4 [clearFlows]), so `OuterMode(item, null, false, 6)`
     * is `OuterMode(item)` and `OuterMode(null, tab, true, 1)` is `OuterMode(bottomTab = tab, clearFlows = true)`.
     */
    constructor(parentMode: EnablableItem?, bottomTab: BottomTab?, clearFlows: Boolean, defaults: Int) : this(
        if (defaults and 1 != 0) null else parentMode,
        if (defaults and 2 != 0) null else bottomTab,
        if (defaults and 4 != 0) false else clearFlows,
    )

    /** This version's outer mode names no flow: its screens are a tab's or a parent's. */
    val flowName: String?
        get() = null

    /** This version's outer mode has no catalog kind. */
    val isCatalog: Boolean
        get() = false

    /**
     * As in MiniAppMode, whether this is enabled depends only on clearFlows.
     */
    override fun isEnabled(): Boolean {
        return clearFlows
    }

    override fun describeContents() = 0

    override
    fun equals (other : Any ? ) : Boolean {
        if (this === other)
            return true
        if (other !is
                  OuterMode)
            return false
        if (parentMode != other .parentMode)
            return false
        if (bottomTab  != other .bottomTab )
            return false
        if (clearFlows != other
                .clearFlows )
            return false

        return true
    }

    override fun hashCode ( ) : Int {
        var result = parentMode
            ?.hashCode ()
            ?: 0
        // The tab counts through its order, and a null tab adds 0. Tabs with equal order are equal
        // as data classes, so this stays consistent with equals.
        result = 31  * result +
                  (bottomTab?.order?:0)
        result = 31  * result +
                  clearFlows.hashCode ()
        return result
    }

    override fun toString () : String {
        return "Outer" + "(parentMode=" + parentMode + ", bottomTab=" + bottomTab + ", clearFlows=" + clearFlows + ")"
    }

    override fun writeToParcel (
        parcel:
          Parcel,
        flags:
          Int
                               ) {
        parcel.writeParcelable(parentMode, flags )
            // The tab is written inline after a 1 flag, or as a single 0 when null. It sits
            // between the parent and clearFlows, and the reader has to use the same order.
            bottomTab.also { bottomTab->
            if (bottomTab==null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                bottomTab.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(
            if
 (clearFlows)
    1
    else 0
        )
    }

    companion object {
        @JvmField val CREATOR : Parcelable.Creator<OuterMode> =
            object : Parcelable.Creator<OuterMode> {
                override fun createFromParcel(source: Parcel) = OuterMode(
                    parentMode = source.readParcelable<EnablableItem>(OuterMode::class.java.classLoader),
                    bottomTab = if (source.readInt() != 0) BottomTab.CREATOR.createFromParcel(source) else null,
                    clearFlows = source.readInt() != 0
                )
                override fun newArray(size: Int): Array<OuterMode?> = arrayOfNulls(size)
            }
    }
}
