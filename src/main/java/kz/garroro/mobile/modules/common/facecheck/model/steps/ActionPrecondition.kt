/*
 * Holds the optional preconditions of one face-check action, a frame count and a label-check flag,
 * built either from JSON through READER or from a Parcel through CREATOR.
 */
package kz.garroro.mobile.modules.common.facecheck.model.steps

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.readBooleanExt
import kz.garroro.mobile.utils.writeBooleanExt
import kz.garroro.mobile.utils.json.JSObject

class ActionPrecondition(val  framesCount: Int = 0, val checkLabels: Boolean = false) : KParcelable{
    /**
     * The write order here must match createFromParcel: framesCount first, then checkLabels.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(framesCount)
        dest.writeBooleanExt(checkLabels)
    }

 companion object{
     /**
      * Absent keys fall back to 0 and false, the same as the constructor defaults, so a JSON
      * object with neither key gives the same result as ActionPrecondition().
      */
     val READER: (JSObject) -> ActionPrecondition = { js ->
         ActionPrecondition(
                 framesCount = js.getIntOpt("framesCount") ?: 0,
                 checkLabels = js.getBooleanOpt("checkLabels") ?: false
         )
     }

     //Parcelable implementation
     @JvmField
     @Suppress("unused")
     val CREATOR = object : Parcelable.Creator<ActionPrecondition> {

         override fun createFromParcel(source: Parcel): ActionPrecondition {
             // The flag comes back through readBooleanExt, mirroring writeBooleanExt(checkLabels) in
             // writeToParcel.
             return ActionPrecondition(
                     framesCount = source.readInt(),
                     checkLabels = source.readBooleanExt()
             )
         }

         override fun newArray(size: Int): Array<ActionPrecondition?> {
             return arrayOfNulls(size)
         }
     }
 }
    }
