/*
 * Models one step of a face-check scenario: the head or face action to perform, its timeout, the
 * checkpoints to test and an optional precondition. READER parses it from JSON, handing each
 * checkpoint to Checkpoint.READER and the "pre" object to ActionPrecondition.READER. The
 * Parcelable methods write and read the same four fields in the same order.
 */
package kz.garroro.mobile.modules.common.facecheck.model.steps

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

class FaceCheckAction(
    val code: ActionCode,
    val timeout: Int,
    val checkpoints: List<Checkpoint>,
    val precondition: ActionPrecondition
) : KParcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The code is sent as its ordinal, so the order of the ActionCode constants must stay the
        // same between write and read.
        dest.writeInt(code.ordinal)
        dest.writeInt(timeout)
        dest.writeTypedList(checkpoints)
        // writeParcelable records the class name before the content, which is why createFromParcel
        // passes a class loader to readParcelable.
        dest.writeParcelable(precondition, flags)
    }

    companion object {
        /**
         * Throws JSException when code matches no ActionCode. A missing "pre" key yields a default
         * ActionPrecondition with 0 frames and no label check.
         */
        val READER: (JSObject) -> FaceCheckAction = { js ->
            FaceCheckAction(
                code = ActionCode.fromStringValue(
                    js.getString(
                        name = "code"
                    )
                ) ?: throw JSException(
                    "FaceCheckAction",
                    "Cannot find value for key 'code' in FaceCheckScenario"
                ),
                timeout = js.getInt(
                    name = "timeout"
                ),
                checkpoints = js.getObjectArray(
                    name = "checkpoints",
                    reader = Checkpoint.READER
                ),
                precondition = js.getObjectOpt(
                    name = "pre",
                    reader = ActionPrecondition.READER
                )
                    ?: ActionPrecondition()
            )
        }

        //Parcelable implementation
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<FaceCheckAction> {

            override fun createFromParcel(source: Parcel): FaceCheckAction {
                return FaceCheckAction(
                    // -1 marks a missing enum ordinal
                    code = ActionCode.values()[source.readInt().also {
                        if (it == -1) throw IllegalStateException("Expected ${ActionCode::class.java.simpleName}, got null")
                    }],
                    timeout = source.readInt(),
                    checkpoints = source.createTypedArrayList(Checkpoint.CREATOR) ?: run {
                        Log("ParcelableExt").error(
                            Exception("Expected arrayList ${Checkpoint::class.java.simpleName} , got null")
                        )
                        ArrayList<Checkpoint>()
                    },
                    precondition = source.readParcelable<ActionPrecondition>(ActionPrecondition::class.java.classLoader)
                        ?: throw Exception("Expected ${ActionPrecondition::class.java.simpleName}, got null")
                )
            }

            override fun newArray(size: Int): Array<FaceCheckAction?> {
                return arrayOfNulls(size)
            }
        }
    }
}
