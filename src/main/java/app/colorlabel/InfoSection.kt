/*
 * Bundles info message strings with an optional titled backdrop, header text and color label, and
 * exposes them as JSON state or as a Parcel that ModelCreator type 2 reads back.
 */
package app.colorlabel

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.localization.LocalizedString

class InfoSection(
    val infoMessages: List<String>,
    val backdropInfo: TitledData?,
    val headerLabel: LocalizedString?,
    val infoLabel: ColorLabel?
) : ParcelableModel() {

    override fun getState(): JSObject =
        JSObject(null as String?).apply {
            putList("infoMessages", infoMessages)
            putModel("backdropInfo", backdropInfo)
            putModel("headerLabel", headerLabel)
            putModel("infoLabel", infoLabel)
        }

    /**
     * The write order must stay in step with ModelCreator type 2: the string list first, then the
     * three nullable parcelables in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(infoMessages)
        dest.writeParcelable(backdropInfo, flags)
        dest.writeParcelable(headerLabel, flags)
        dest.writeParcelable(infoLabel, flags)
    }


    companion object {
        @Suppress("UnsafeDescriptor")
        @JvmField
        val CREATOR: Parcelable.Creator<InfoSection> = ModelCreator(2)
    }
}
