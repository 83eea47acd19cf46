package app.util

import app.chat.db.ChatDatabaseHolder
import com.google.android.gms.internal.mlkit_common.zzay
import com.google.android.gms.internal.mlkit_common.zzbc
import com.google.android.gms.internal.mlkit_vision_barcode.zzfa
import com.google.android.gms.internal.mlkit_vision_barcode.zzfe
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdn
import com.google.android.gms.internal.mlkit_vision_common.zzae
import com.google.android.gms.internal.mlkit_vision_common.zzai
import com.google.android.gms.internal.mlkit_vision_face.zzcq
import com.google.android.gms.internal.mlkit_vision_face.zzcu
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzbi
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzbm
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzuc
import com.google.android.gms.internal.mlkit_vision_internal_vkp.zznn
import com.google.android.gms.internal.mlkit_vision_internal_vkp.zznr
import descriptor.FieldInfo
import java.util.Collections

/**
 * ML Kit's internal option builders and annotation-map steps that R8 merged into DateFormatter
 * (the zz* options of barcode, face and landmark detection), moved out as they stood there. No
 * project file calls them; ML Kit builds its own options, so the file stays listed.
 */
object MlKitOptionBuilders {
    /**
     * The options object is built first and handed to target before target.build(), so the built
     * FieldInfo carries the tag.
     */
    fun buildIntoTarget(tag: Int, target: ChatDatabaseHolder): FieldInfo {
        val options = zzbi()
        options.zza(tag)
        target.withProperty(options.zzb())
        return target.build()
    }

    /**
     * The two plain arguments are summed before being added to the zzuc.zzz result; with 2 and 3,
     * the result is zzuc.zzz(version) + 5.
     */
    fun sumWithOffset(version: Int, compileVersion: Int, target: Int): Int {
        return zzuc.zzz(version) + (compileVersion + target)
    }

    /**
     * The map is keyed by the annotation class of key, so a second value for the same annotation
     * type replaces the first.
     */
    fun putAnnotation(key: zzbc, map: HashMap<Any, Any>, value: zzbc, source: HashMap<Any, Any>) {
        map[key.annotationClass.java] = value
        // The unmodifiable copy of source is built and then dropped; neither map nor source is
        // changed by this step.
        Collections.unmodifiableMap(HashMap(source))
    }

    fun buildDetectorOptions(flags: Int): zzbc {
        val options = zzay()
        options.zza(flags)
        return options.zzb()
    }

    /**
     * The annotation is stored in map before the options are built; the returned options depend
     * only on tag.
     */
    fun buildWithAnnotation(key: zzbc, map: HashMap<Any, Any>, value: zzbc, source: HashMap<Any, Any>, tag: Int): zzbc {
        putAnnotation(key, map, value, source)
        val options = zzay()
        options.zza(tag)
        return options.zzb()
    }

    fun buildFaceOptions(target: Int): zzfe {
        val options = zzfa()
        options.zza(target)
        return options.zzb()
    }

    fun buildFaceWithAnnotation(key: zzfe, map: HashMap<Any, Any>, value: zzfe, source: HashMap<Any, Any>, tag: Int): zzfe {
        putFaceAnnotation(key, map, value, source)
        val options = zzfa()
        options.zza(tag)
        return options.zzb()
    }

    fun buildScanOptions(perm: Int): zzai {
        val options = zzae()
        options.zza(perm)
        return options.zzb()
    }

    fun buildContourOptions(level: Int): zzcu {
        val options = zzcq()
        options.zza(level)
        return options.zzb()
    }

    fun buildFaceSettings(target: Int): zzbm {
        val options = zzbi()
        options.zza(target)
        return options.zzb()
    }

    fun buildFaceSettingsWithAnnotation(key: zzbm, map: HashMap<Any, Any>, value: zzbm, source: HashMap<Any, Any>, tag: Int): zzbm {
        putFaceSettingsAnnotation(key, map, value, source)
        val options = zzbi()
        options.zza(tag)
        return options.zzb()
    }

    fun buildLandmarkOptions(level: Int): zznr {
        val options = zznn()
        options.zza(level)
        return options.zzb()
    }

    fun buildLandmarkWithAnnotation(key: zznr, map: HashMap<Any, Any>, value: zznr, source: HashMap<Any, Any>, tag: Int): zznr {
        putLandmarkAnnotation(key, map, value, source)
        val options = zznn()
        options.zza(tag)
        return options.zzb()
    }

    fun buildDetectorInto(barcodeFormats: Int, target: ChatDatabaseHolder): FieldInfo {
        val options = zzay()
        options.zza(barcodeFormats)
        target.withProperty(options.zzb())
        return target.build()
    }

    fun sumWithDetector(version: Int, compileVersion: Int, target: Int): Int {
        return zzdn.zzA(version) + (compileVersion + target)
    }

    fun buildFaceInto(barcodeFormats: Int, target: ChatDatabaseHolder): FieldInfo {
        val options = zzfa()
        options.zza(barcodeFormats)
        target.withProperty(options.zzb())
        return target.build()
    }

    fun putFaceAnnotation(key: zzfe, map: HashMap<Any, Any>, value: zzfe, source: HashMap<Any, Any>) {
        map[key.annotationClass.java] = value
        Collections.unmodifiableMap(HashMap(source))
    }

    fun putFaceSettingsAnnotation(key: zzbm, map: HashMap<Any, Any>, value: zzbm, source: HashMap<Any, Any>) {
        map[key.annotationClass.java] = value
        Collections.unmodifiableMap(HashMap(source))
    }

    fun putLandmarkAnnotation(key: zznr, map: HashMap<Any, Any>, value: zznr, source: HashMap<Any, Any>) {
        map[key.annotationClass.java] = value
        Collections.unmodifiableMap(HashMap(source))
    }
}
