/*
 * Models one action: a required localized label and an optional payload string. FACTORY parses it
 * from JSON, and writeToParcel and CREATOR carry it between components.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable
import app.localization.LocalizedText

class LabelAction(
    val payload: String?,
    val label: LocalizedText
) : Parcelable {

    internal companion object {

        /**
         * Only the label is required here, since getModel is used for it; the payload is read with
         * optString.
         */
        val FACTORY = Factory { jsonObject ->
            LabelAction(
                label = jsonObject.getModel("label", LocalizedText.FACTORY),
                payload = jsonObject.optString("payload")
            )
        }

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<LabelAction> = newCreator { inParcel ->
            LabelAction(
                label = inParcel.readParcelable<LocalizedText>(LocalizedText::class.java.classLoader)!!,
                payload = inParcel.readString()
            )
        }
    }

    override fun describeContents() = 0

    /**
     * CREATOR reads label and then payload, so this write order has to stay the same.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(label, flags)
        dest.writeString(payload)
    }
}
