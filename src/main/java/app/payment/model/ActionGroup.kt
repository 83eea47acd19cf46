/*
 * Holds a titled group of LabelAction entries with an optional subtitle. FACTORY builds it from
 * JSON, and CREATOR rebuilds it from the three values writeToParcel writes. The class has no
 * getState, so a group is read from JSON but not written back to it.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable
import app.localization.LocalizedText

class ActionGroup(
    val title: LocalizedText,
    val subtitle: LocalizedText?,
    val actions: ArrayList<LabelAction>
) : Parcelable {

    internal companion object {

        /**
         * The actions come from the JSON key options. If optModelList returns null, the !! throws
         * a NullPointerException and no group is built.
         */
        val FACTORY = Factory { jsonObject ->
            ActionGroup(
                title = jsonObject.getModel("title", LocalizedText.FACTORY),
                subtitle = jsonObject.optModel("subtitle", LocalizedText.FACTORY),
                actions = ArrayList(jsonObject.optModelList("options", LabelAction.FACTORY)!!)
            )
        }

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ActionGroup?> = newCreator { inParcel ->
            ActionGroup(
                title = inParcel.readParcelable<LocalizedText>(LocalizedText::class.java.classLoader)!!,
                subtitle = inParcel.readParcelable<LocalizedText>(LocalizedText::class.java.classLoader),
                actions = inParcel.createTypedArrayList(LabelAction.CREATOR)!!
            )
        }
    }

    override fun describeContents() = 0

    /**
     * CREATOR reads title, subtitle and actions in this same order and forces title to non-null
     * with !!.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(title, flags)
        dest.writeParcelable(subtitle, flags)
        dest.writeTypedList(actions)
    }
}
