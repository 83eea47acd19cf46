/*
 * Top-level face-check scenario: an id plus the ordered list of actions to perform. READER parses
 * the whole tree from JSON, each action through FaceCheckAction.READER and, below that, its
 * checkpoints and precondition. The Parcelable pair flattens the scenario into a Parcel and
 * rebuilds it with the same nesting.
 */
package kz.garroro.mobile.modules.common.facecheck.model.steps

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

class FaceCheckScenario(
        val id: String,
        val actions: List<FaceCheckAction>
): KParcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // writeTypedList calls each action's writeToParcel in list order, and createTypedArrayList
        // rebuilds them with FaceCheckAction.CREATOR, so the order of the actions is kept.
        dest.writeTypedList(actions)
    }

    companion object {
        val READER: (JSObject) -> FaceCheckScenario = { js ->
            FaceCheckScenario(
                    id = js.getString(
                            name = "id"),
                    actions = js.getObjectArray(
                            name = "actions",
                            reader = FaceCheckAction.READER
                    )
            )
        }
        //Parcelable implementation
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<FaceCheckScenario> {

            override fun createFromParcel(source: Parcel): FaceCheckScenario {
                return FaceCheckScenario(
                        id = source.readString()
                                ?: throw IllegalStateException("Expected String, got null"),
                        actions = source.createTypedArrayList(FaceCheckAction.CREATOR) ?: run {
                            Log("ParcelableExt").error(
                                    Exception("Expected arrayList ${FaceCheckAction::class.java.simpleName} , got null")
                            )
                            ArrayList<FaceCheckAction>()
                        }
                )
            }

            override fun newArray(size: Int): Array<FaceCheckScenario?> {
                return arrayOfNulls(size)
            }
        }
    }
}
