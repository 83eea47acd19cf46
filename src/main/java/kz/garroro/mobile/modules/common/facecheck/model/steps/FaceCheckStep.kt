/*
 * Holds one face-check step, made of an id and its scenarios. It can be read from a JSObject
 * through READER and passed between Android components as a Parcelable. writeToParcel writes the
 * id and then the typed scenario list, and CREATOR must read them back in that same order.
 */
package kz.garroro.mobile.modules.common.facecheck.model.steps

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.readStringExt
import kz.garroro.mobile.utils.json.JSObject

class FaceCheckStep(
    val id: String,
    val scenarios: List<FaceCheckScenario> = emptyList()
):KParcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeTypedList(scenarios)
    }

    companion object {
        val READER: (JSObject) -> FaceCheckStep = {
            FaceCheckStep(
                id = it.getString("id"),
                scenarios = it.getObjectArray("scenarios", FaceCheckScenario.READER)
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<FaceCheckStep> = KParcelable.creator {
            FaceCheckStep(
                id = it.readStringExt(),
                scenarios = it.createTypedArrayList(FaceCheckScenario.CREATOR)!!
            )
        }
    }
}
