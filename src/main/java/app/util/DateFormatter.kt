package app.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import api.config.ApiConfProvider
import app.chat.db.ChatDatabaseHolder
import app.util.date.DateUtils
import app.util.date.DateUtils2
import auth.core.LocaleManager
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
import domestic.DomesticKind
import java.util.Collections
import java.util.Date
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.ReflectionFactory
import maps.MapBuilder

/**
 * Stateless helpers; each function works only on its arguments and keeps no state between calls.
 */
object DateFormatter {
    /**
     * The locale is read from localeManager on every call, so a locale change applies to the next
     * formatted date.
     */
    fun formatDate(localeManager: LocaleManager, date: Date?, pattern: String?): String {
        return DateUtils.formatDateWithLocale(date, pattern, localeManager.readLocale().toLocale())
    }

    /**
     * [date] in [pattern] under the app's ru-KZ locale (the JS calendar handlers' dd.MM.yyyy results),
     * as DravoLixFlowHandler formats the same calendar result.
     */
    @JvmStatic
    fun format(date: Date, pattern: String): String = DateUtils2.formatDate(date, pattern)

    @JvmStatic
    fun singletonMap(key: String, value: String): Map<String, String> {
        return MapBuilder.of(key to value)
    }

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
     * Stages outside 1..6 give the text "null" rather than throwing.
     */
    fun stageName(stage: Int): String {
        return when (stage) {
            1 -> "INITIALIZE"
            2 -> "RESOURCE_CACHE"
            3 -> "DATA_CACHE"
            4 -> "SOURCE"
            5 -> "ENCODE"
            6 -> "FINISHED"
            else -> "null"
        }
    }

    /**
     * Only stages 1 to 4 map to a fetch step; ENCODE, FINISHED or any other value throws
     * NullPointerException.
     */
    fun toFetchStep(stage: Int): Int {
        return when (stage) {
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            else -> throw NullPointerException()
        }
    }

    /**
     * Integer division truncates before doubling: value 7, divisor 2 gives 3 + 3 + other, not 7 +
     * other; a divisor of zero throws ArithmeticException.
     */
    fun divideAndAdd(value: Int, divisor: Int, other: Int): Int {
        val quotient = value / divisor
        return quotient + quotient + other
    }

    /**
     * A null owner throws here, with key as the message, before any class lookup is done.
     */
    fun lifecycleClassHash(owner: Lifecycle?, key: String, factory: ReflectionFactory, modelClass: Class<*>): Int {
        Intrinsics.checkNotNullExpressionValue(owner, key)
        return factory.getOrCreateKotlinClass(modelClass).hashCode()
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

    /**
     * Observation is tied to the lifecycle's coroutine scope, so it is cancelled when the
     * lifecycle is destroyed; only the value current at return is read.
     */
    fun collectLatestValue(lifecycle: Lifecycle, source: DomesticKind, index: Int, flag: Boolean): Any? {
        return source.observe(index, flag, lifecycle.coroutineScope).value
    }

    fun buildDetectorInto(barcodeFormats: Int, target: ChatDatabaseHolder): FieldInfo {
        val options = zzay()
        options.zza(barcodeFormats)
        target.withProperty(options.zzb())
        return target.build()
    }

    fun formatArgs(args: Array<Any?>, size: Int, format: String, message: String): String {
        // copyOf pads with nulls when size exceeds args.size and truncates when it is smaller, so
        // format sees exactly size arguments.
        val result = String.format(format, *args.copyOf(size))
        Intrinsics.checkNotNullExpressionValue(result, message)
        return result
    }

    fun concatBuilder(start: String, builder: StringBuilder): String {
        // The safe cast keeps the append on the Object overload, so the builder's text is appended
        // via toString.
        return StringBuilder(start).append(builder as? Any).toString()
    }

    fun appendAndJoin(builder: StringBuilder, value: ApiConfProvider, target: String): String {
        builder.append(value)
        builder.append(target)
        return builder.toString()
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
