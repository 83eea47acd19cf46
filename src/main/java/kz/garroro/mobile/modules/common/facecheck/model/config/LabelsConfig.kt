/*
 * Wraps the glasses settings of a config so they can be read from JSON and parcelled as one
 * object. Its READER hands the "glasses" object to GlassesConfig.READER.
 */
package kz.garroro.mobile.modules.common.facecheck.model.config

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.readParcelableExt
import kz.garroro.mobile.utils.json.JSObject

class LabelsConfig(
    val glasses: GlassesConfig
) : KParcelable {

    companion object {
        val READER: (JSObject) -> LabelsConfig = {
            LabelsConfig(
                glasses = it.getObject("glasses", GlassesConfig.READER)
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<LabelsConfig> = KParcelable.creator {
            LabelsConfig(
                glasses = it.readParcelableExt()
            )
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This nests the GlassesConfig, so its own writeToParcel and CREATOR handle the threshold.
        dest.writeParcelable(glasses, flags)
    }

}
