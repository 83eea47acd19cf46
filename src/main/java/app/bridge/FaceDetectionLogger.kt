package app.bridge

import com.google.android.gms.internal.mlkit_vision_face_bundled.zzmj
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzmk
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzml
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzmm
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzmn
import com.google.android.gms.internal.mlkit_vision_face_bundled.zznf
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzng
import com.google.android.gms.internal.mlkit_vision_face_bundled.zznh
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzse
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzst
import face.DetectorLogEvent

/**
 * The ML Kit face detector's option logging that R8 merged into MultiTypeHandler (the detector options
 * turned into a log event for the logger in target), split out as it stood there. No project file calls
 * configureDetector; it stands on ML Kit internals that are not built, so it stays listed.
 */
class FaceDetectionLogger(@JvmField val target: Any?, @JvmField val kind: Int) {

    fun configureDetector(options: zzst, eventName: zznh, status: zzng) {
        val optionsBuilder = zzmj()
        // Each option value of 2 turns the feature on. Any other value falls back to the off or
        // fast setting.
        if (options.zzb() == 2) {
            optionsBuilder.zza(zzmk.ALL_CLASSIFICATIONS)
        } else {
            optionsBuilder.zza(zzmk.NO_CLASSIFICATIONS)
        }
        if (options.zzd() == 2) {
            optionsBuilder.zzd(zzmm.ALL_LANDMARKS)
        } else {
            optionsBuilder.zzd(zzmm.NO_LANDMARKS)
        }
        if (options.zzc() == 2) {
            optionsBuilder.zzb(zzml.ALL_CONTOURS)
        } else {
            optionsBuilder.zzb(zzml.NO_CONTOURS)
        }
        if (options.zze() == 2) {
            optionsBuilder.zzf(zzmn.ACCURATE)
        } else {
            optionsBuilder.zzf(zzmn.FAST)
        }
        optionsBuilder.zze(options.zza())
        optionsBuilder.zzc(options.zzf())
        val detectorOptions = optionsBuilder.zzk()
        // The flag is 1 only for the create event. All other event names log 0.
        val createFlag = if (eventName == zznh.OPTIONAL_MODULE_FACE_DETECTION_CREATE) 1 else 0
        val detectorType = zznf.TYPE_THICK
        val event = DetectorLogEvent(detectorType, detectorOptions, status, createFlag)
        (target as zzse).zzc(event, eventName)
    }
}
