/*
 * Snapshots what ML Kit reports about one detected face in one camera frame: eye-open and smiling
 * probabilities, head angles and tracking id, tied to a frame id. create builds it from a Face,
 * toJSObject serializes it for the server, and the Parcelable methods move it between components.
 */
package kz.garroro.mobile.modules.common.facecheck.model.results

import android.os.Parcel
import android.os.Parcelable
import com.google.mlkit.vision.face.Face
import java.util.Date
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

class FaceCheckFrameMeta(
    val frameId: String,
    val trackingId: Int?,
    val leftEyeOpen: Float?,
    val rightEyeOpen: Float?,
    val angleY: Float,
    val angleZ: Float,
    val smiling: Float?,
    val time: Date = Date()
) : JSConvertible, KParcelable {


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FaceCheckFrameMeta> = KParcelable.creator {
            FaceCheckFrameMeta(
                frameId = checkNotNull(it.readString()) { "Expected String, got null" },
                trackingId = it.readString()?.toIntOrNull(),
                leftEyeOpen = it.readString()?.toFloatOrNull(),
                rightEyeOpen = it.readString()?.toFloatOrNull(),
                angleY = it.readFloat(),
                angleZ = it.readFloat(),
                smiling = it.readString()?.toFloatOrNull()
            )
        }

        /**
         * ML Kit returns null probabilities when classification was not enabled, and a null
         * trackingId when tracking was off. Angle Y is the head's turn left or right, and angle Z
         * its tilt.
         */
        fun create(frameId: String, face: Face) = FaceCheckFrameMeta(
            frameId = frameId,
            trackingId = face.trackingId,
            leftEyeOpen = face.leftEyeOpenProbability,
            rightEyeOpen = face.rightEyeOpenProbability,
            angleY = face.headEulerAngleY,
            angleZ = face.headEulerAngleZ,
            smiling = face.smilingProbability
        )
    }

    override fun toJSObject(): JSObject = JSObject().apply {
        putString("frameId", frameId)
        putInt("trackingId", trackingId)
        putFloat("leftEyeOpen", leftEyeOpen)
        putFloat("rightEyeOpen", rightEyeOpen)
        putFloat("angleY", angleY)
        putFloat("angleZ", angleZ)
        putFloat("smiling", smiling)
        // time is serialized to millisecond precision and has no zone offset.
        putDate("time", time, "yyyy-MM-dd'T'HH:mm:ss.SSS")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(frameId)
        dest.writeString(trackingId?.toString())
        dest.writeString(leftEyeOpen?.toString())
        dest.writeString(rightEyeOpen?.toString())
        dest.writeFloat(angleY)
        dest.writeFloat(angleZ)
        dest.writeString(smiling?.toString())
    }

}
