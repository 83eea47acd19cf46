/*
 * Holds the face measurements for one frame, namely eye openness, two head angles, smiling, time
 * and an optional face filling, and exposes them in two forms. getState builds a JSON state
 * object, and writeToParcel writes the same nine fields in declaration order.
 */
package app.facecheck.event

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder
import java.util.Date

class FrameData(
        val frameId: String,
        val trackingId: Int,
        val leftEyeOpen: Float,
        val rightEyeOpen: Float,
        val angleY: Float,
        val angleZ: Float,
        val smiling: Float,
        val time: Date,
        val faceFilling: Float?
) : Parcelable, StateHolder {
    override fun describeContents() = 0

    override fun getState(): JSObject {
        // The cast null as String? selects the JSObject constructor that takes a String.
        val json = JSObject(null as String?)
        json.putString("frameId", frameId)
        // Unlike the other put calls, this one takes the value first and the key second.
        json.putInt(trackingId, "trackingId")
        json.putFloat("leftEyeOpen", leftEyeOpen)
        json.putFloat("rightEyeOpen", rightEyeOpen)
        json.putFloat("angleY", angleY)
        json.putFloat("angleZ", angleZ)
        json.putFloat("smiling", smiling)
        // The pattern gives milliseconds and a numeric zone offset such as +0300.
        json.putDate("time", time, "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        // faceFilling is passed even when it is null.
        json.putFloat("faceFilling", faceFilling)
        return json
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(frameId)
        dest.writeInt(trackingId)
        dest.writeFloat(leftEyeOpen)
        dest.writeFloat(rightEyeOpen)
        dest.writeFloat(angleY)
        dest.writeFloat(angleZ)
        dest.writeFloat(smiling)
        // The Date goes through Java serialization rather than being written as a long.
        dest.writeSerializable(time)
        // Presence flag precedes the optional value
        faceFilling?.let{
            dest.writeInt(1)
            dest.writeFloat(it)
        }?:dest.writeInt(0)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<FrameData> = ParcelableEventCreator(13) as Parcelable.Creator<FrameData>
    }
}
