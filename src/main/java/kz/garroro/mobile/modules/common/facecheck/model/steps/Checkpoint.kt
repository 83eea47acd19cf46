/*
 * Describes one threshold in a face-check action: a comparison type, a decimal value and whether
 * that moment should be captured. READER builds it from JSON, and the Parcelable pair writes and
 * restores the fields one by one in a fixed order.
 */
package kz.garroro.mobile.modules.common.facecheck.model.steps

import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal

import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.readBooleanExt
import kz.garroro.mobile.utils.writeBooleanExt
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

class Checkpoint(
        val type: CheckpointType,
        val value: BigDecimal,
        val capture: Boolean
) : KParcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The type is sent as its ordinal, so the order of the CheckpointType constants must be
        // the same where the Parcel is written and where it is read.
        dest.writeInt(type.ordinal)
        // Sent as a string so that BigDecimal(String) restores it exactly; for example, 0.50 comes
        // back with scale 2.
        dest.writeString(value.toString())
        dest.writeBooleanExt(capture)
    }

    companion object {
        /**
         * type and value are required. An unknown type such as "eq" throws JSException with the
         * message "Illegal value 'eq'", and a missing capture key means false.
         */
        val READER: (JSObject) -> Checkpoint = { js ->
            Checkpoint(
                    type = CheckpointType.fromStringValue(js.getString("type"))
                            ?: throw JSException("type", "Illegal value '${js.getString("type")}'"),
                    value = js.getBigDecimal("value"),
                    capture = js.getBooleanOpt("capture") ?: false
            )
        }

        //Parcelable implementation
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<Checkpoint> {

            override fun createFromParcel(source: Parcel): Checkpoint {
                return Checkpoint(
                        // -1 marks a missing enum ordinal
                        type = CheckpointType.values()[source.readInt().also {
                            if (it == -1) throw IllegalStateException("Expected ${CheckpointType::class.java.simpleName}, got null")
                        }],
                        value = BigDecimal(source.readString()
                                ?: throw IllegalStateException("Expected String, got null")),
                        capture = source.readBooleanExt()
                )
            }

            override fun newArray(size: Int): Array<Checkpoint?> {
                return arrayOfNulls(size)
            }
        }
    }
}
