package app.core2

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import A6.D_2
import W2.s_2
import Z3.y_2
import Z3.z_2
import android.content.Context
import android.os.IBinder
import android.os.Messenger
import android.os.Parcelable
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedOutputSizeQuirk
import androidx.work.impl.WorkDatabase_Impl
import app.cache6.FileSink
import app.callback3.AppComponent
import app.dispatch3.ActivityTaskScheduler
import app.feature.support.SupportHolder
import app.items.ItemsRequest
import app.json.JSObject
import app.json.JsonUtils
import app.keys2.ParcelHelpers
import app.model11.ParcelableEntity
import app.storage3.CacheEntry
import app.storage3.FileStore
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BasePendingResult
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit
import kz.garroro.core.ui.design_system.core_components.cell.DsCellImage
import o1.J_2

class TaggedHolder(
    val kind: Int,
    var primary: Any?,
    var secondary: Any?,
) : D_2, androidx.viewbinding.ViewBinding, Y2.e_2, t3.g_2, F.c_2, D7.d_2 {

    constructor(kind: Int, flag: Boolean) : this(kind, null, null)

    @Throws(RemoteException::class)
    constructor(binder: IBinder) : this(12, null, null) {
        val descriptor = binder.interfaceDescriptor
        // Accepts either a plain Messenger or the compat interface; any other descriptor throws
        // RemoteException.
        if ("android.os.IMessenger" == descriptor) {
            this.primary = Messenger(binder)
            this.secondary = null
        } else {
            if ("com.google.android.gms.iid.IMessengerCompat" != descriptor) {
                "Invalid interface descriptor: ".plus(descriptor.toString())
                throw RemoteException()
            }
            this.secondary = e7.g_2(binder)
            this.primary = null
        }
    }

    constructor(actor: ActivityTaskScheduler) : this(3, SupportHolder(actor), AppComponent(0))

    constructor(kind: Int) : this(kind, null, null) {
        var index = 0
        val bArr: ByteArray
        when (kind) {
            6 -> {
                // Hex alphabet and its reverse lookup table; upper-case letters map like lower-case ones.
                this.primary = byteArrayOf(48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102)
                this.secondary = ByteArray(128)
                val bArr2 = this.secondary as ByteArray
                var index2 = 0
                while (true) {
                    if (index2 >= bArr2.size) {
                        break
                    }
                    // Every slot starts at -1 so only the sixteen hex digits decode to a
                    // non-negative value.
                    bArr2[index2] = -1
                    index2++
                }
                bArr = this.primary as ByteArray
                while (true) {
                    if (index >= bArr.size) {
                        break
                    }
                    bArr2[bArr[index].toInt()] = index.toByte()
                    index++
                }
                // Upper-case A to F take the same values as lower-case a to f, 10 to 15.
                bArr2[65] = bArr2[97]
                bArr2[66] = bArr2[98]
                bArr2[67] = bArr2[99]
                bArr2[68] = bArr2[100]
                bArr2[69] = bArr2[101]
                bArr2[70] = bArr2[102]
            }
            11 -> {
                this.primary = Collections.synchronizedMap(WeakHashMap<Any, Any>())
                this.secondary = Collections.synchronizedMap(WeakHashMap<Any, Any>())
            }
            else -> {
                val job = Job()
                val default = gb.M_2.a
                this.primary = CoroutineScope(kotlin.coroutines.e_2.c(job, nb.d_2.c))
            }
        }
    }

    constructor(fileProvider: FileStore) : this(7, fileProvider, LinkedHashMap<String, CacheEntry>())

    constructor(d1: FrameLayout, button: Button, e1: View) : this(20, d1, e1)

    /**
     * The AccountState object is created for its construction side effects only; it is not kept.
     */
    constructor(database: WorkDatabase_Impl) : this(0, database, EventStore(database, 6)) {
        AccountState(database, 20)
    }

    constructor(source: q1.D_2, value: J_2) : this(16, source, F0.d_2.N(value, F0.V_2.v))

    constructor(cameraId: String) : this(
        19,
        v.a_2.a.h(ExtraSupportedOutputSizeQuirk::class.java),
        Db.x(cameraId, 4)
    )

    constructor(logger: DH.a_2, appSettings: DH.a_2) : this(14, logger, appSettings)

    constructor(timestampAdjuster: W2.x) : this(9, timestampAdjuster, s_2())

    constructor(context: Context) : this(8, context.applicationContext, N3.f_2(2))

    override fun a(x1: Float, y1: Float, x2: Float, y2: Float) {
        (this.primary as ArrayList<Any>).add(3.toByte())
        val arrayList = this.secondary as ArrayList<Any>
        arrayList.add(x1)
        arrayList.add(y1)
        arrayList.add(x2)
        arrayList.add(y2)
    }

    override fun b(x: Float, y: Float) {
        (this.primary as ArrayList<Any>).add(0.toByte())
        val arrayList = this.secondary as ArrayList<Any>
        arrayList.add(x)
        arrayList.add(y)
    }

    override fun c(input: t3.i_2, targetTimestamp: Long): t3.f_2 {
        val startPosition = input.i
        // Reads at most 20000 bytes from the current position, or fewer when the input ends
        // sooner; starting 5000 bytes before the end gives a 5000-byte window.
        val min = minOf(20000L, input.e - startPosition).toInt()
        val buffer = this.secondary as s_2
        buffer.C(min)
        input.l(buffer.a, 0, min, false)
        var dataAlignmentPosition = -1
        var timeOfScrSample = -9223372036854775807L
        var nextStartCodeOffset = -1
        while (buffer.a() >= 4) {
            val data = buffer.a
            val position = buffer.b
            // 442 is the pack start code value as returned by y_2.a; any other value advances one
            // byte so the scan resyncs at every offset.
            if (y_2.a(position, data) != 442) {
                buffer.G(1)
            } else {
                buffer.G(4)
                val readScrValueFromPack = z_2.c(buffer)
                // A pack whose SCR cannot be read is skipped for timing but still stepped over
                // below.
                if (readScrValueFromPack != -9223372036854775807L) {
                    val timeUs = (this.primary as W2.x).b(readScrValueFromPack)
                    if (timeUs > targetTimestamp) {
                        // If the first usable SCR already lies past the target, the target comes
                        // before this window, so the result carries that time with the window
                        // start; otherwise the search settles on the previous pack.
                        return if (timeOfScrSample == -9223372036854775807L) {
                            t3.f_2(timeUs, -1, startPosition)
                        } else {
                            t3.f_2(-9223372036854775807L, 0, startPosition + dataAlignmentPosition)
                        }
                    }
                    // A pack within 100000 time units (100 ms if these are microseconds) below the
                    // target is close enough, so the search ends at the current buffer position.
                    if (100000 + timeUs > targetTimestamp) {
                        return t3.f_2(-9223372036854775807L, 0, startPosition + buffer.b)
                    }
                    // The latest SCR at or below the target and its offset are kept as the
                    // fallback answer.
                    timeOfScrSample = timeUs
                    dataAlignmentPosition = buffer.b
                }
                val packetEnd = buffer.c
                // Skips the rest of the current pack; falls back to the buffer end when data is short.
                do {
                    if (buffer.a() < 10) {
                        buffer.F(packetEnd)
                    } else {
                        buffer.G(9)
                        // Only the low three bits of this byte give the stuffing length, so it is
                        // 0 to 7.
                        val stuffingLength = buffer.t() and 7
                        if (buffer.a() < stuffingLength) {
                            buffer.F(packetEnd)
                        } else {
                            buffer.G(stuffingLength)
                            if (buffer.a() < 4) {
                                buffer.F(packetEnd)
                            } else {
                                val data2 = buffer.a
                                val position2 = buffer.b
                                // 443 is the value y_2.a returns for a system header, which is
                                // skipped by its own length field.
                                if (y_2.a(position2, data2) == 443) {
                                    buffer.G(4)
                                    val pesPacketLength = buffer.z()
                                    if (buffer.a() < pesPacketLength) {
                                        buffer.F(packetEnd)
                                        break
                                    }
                                    buffer.G(pesPacketLength)
                                }
                                while (buffer.a() >= 4) {
                                    val data3 = buffer.a
                                    var offset = y_2.a(buffer.b, data3)
                                    // Stops at the next pack (442), at 441, or at any four bytes
                                    // whose top three bytes are not the 00 00 01 prefix.
                                    if (offset == 442 || offset == 441 || (offset ushr 8) != 1) {
                                        break
                                    }
                                    buffer.G(4)
                                    if (buffer.a() < 2) {
                                        buffer.F(packetEnd)
                                        break
                                    }
                                    offset = buffer.z()
                                    // Clamped to the buffer limit so a length that runs past the
                                    // data cannot move the position beyond it.
                                    val newPosition = minOf(buffer.c, buffer.b + offset)
                                    buffer.F(newPosition)
                                }
                            }
                        }
                    }
                } while (false)
                // Records where the next pack search starts, which the final answer uses when no
                // pack passed the target.
                nextStartCodeOffset = buffer.b
            }
        }
        // Reaching here means every readable SCR was below the target minus the 100000 margin;
        // with no SCR at all, t3.f_2.d is returned.
        return if (timeOfScrSample != -9223372036854775807L) {
            t3.f_2(timeOfScrSample, -2, startPosition + nextStartCodeOffset)
        } else {
            t3.f_2.d
        }
    }

    override fun close() {
        (this.primary as ArrayList<Any>).add(8.toByte())
    }

    override fun d(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) {
        (this.primary as ArrayList<Any>).add(2.toByte())
        val arrayList = this.secondary as ArrayList<Any>
        arrayList.add(x1)
        arrayList.add(y1)
        arrayList.add(x2)
        arrayList.add(y2)
        arrayList.add(x3)
        arrayList.add(y3)
    }

    override fun e(rx: Float, ry: Float, rotation: Float, largeArc: Boolean, sweep: Boolean, x: Float, y: Float) {
        // Arc commands pack their flags into the command byte: bit 2 marks an arc, bit 1 large-arc
        // and bit 0 sweep, so largeArc plus sweep gives 7 and neither gives 4.
        val type = (if (largeArc) 2 else 0) or 4 or (if (sweep) 1 else 0)
        (this.primary as ArrayList<Any>).add(type.toByte())
        val arrayList = this.secondary as ArrayList<Any>
        arrayList.add(rx)
        arrayList.add(ry)
        arrayList.add(rotation)
        arrayList.add(x)
        arrayList.add(y)
    }

    override fun f(): Y2.f_2 {
        val dataSource = (this.secondary as N3.f_2).f()
        return Y2.l_2(this.primary as Context, dataSource)
    }

    override fun g() {
        val bArr = W2.A_2.f
        val output = this.secondary as s_2
        output.D(bArr.size, bArr)
    }

    override fun getRoot(): View = when (kind) {
        5 -> primary as DsCellImage
        13 -> primary as TextView
        18 -> primary as HA.o_2
        else -> primary as FrameLayout
    }

    override fun h(x: Float, y: Float) {
        (this.primary as ArrayList<Any>).add(1.toByte())
        val arrayList = this.secondary as ArrayList<Any>
        arrayList.add(x)
        arrayList.add(y)
    }

    fun initCache(): gb.n_2 {
        // Clears the in-memory cache before touching the base directory; a failure there is logged
        // and the result is still a completed Unit.
        this.secondary = LinkedHashMap<String, CacheEntry>()
        val fileStore = this.primary as FileStore
        val result = runCatching {
            val baseDir = fileStore.baseDir.value as File?
            if (baseDir != null) {
                Ta.l_2.i(baseDir)
            } else {
                null
            }
        }
        val exception = result.exceptionOrNull()
        if (exception != null) {
            ParcelHelpers.logger(fileStore).onError(exception)
        }
        return CompletableDeferred(Unit)
    }

    @Throws(IOException::class)
    fun hexToBytes(i: Int, s: String): ByteArray {
        // i is the number of characters to decode from the start of s; it must be non-negative and
        // at most s.length.
        if (i < 0 || s.length - i < 0) {
            throw IndexOutOfBoundsException("invalid offset and/or length specified")
        }
        if ((i and 1) != 0) {
            throw IOException("a hexadecimal encoding must have an even number of characters")
        }
        // Two characters make one byte, so 6 characters decode to 3 bytes.
        val result = ByteArray(i ushr 1)
        var j = 0
        for (index in result.indices) {
            val charAt = s[j]
            val decodingTable = this.secondary as ByteArray
            // Characters with a code of 128 or above fall outside the 128-entry table and throw
            // instead of reporting a bad hex digit.
            val high = decodingTable[charAt.code]
            j++
            val low = s[j]
            // Unknown characters map to -1, and OR-ing with -1 leaves the result negative, so a
            // bad character in either half is caught by the check below.
            val value = decodingTable[low.code].toInt() or (high.toInt() shl 4)
            if (value < 0) {
                throw IOException("invalid characters encountered in Hex string")
            }
            result[index] = value.toByte()
            j++
        }
        return result
    }

    /**
     * Replays commands in recording order, pulling floats in step from the secondary list; each
     * command must have stored exactly the floats its case reads, or later commands get the wrong
     * values.
     */
    fun replayPath(target: D_2) {
        val iterator = (this.secondary as ArrayList<Float>).iterator()
        for (command in this.primary as ArrayList<Byte>) {
            when (command.toInt()) {
                0 -> target.b(iterator.next(), iterator.next())
                1 -> target.h(iterator.next(), iterator.next())
                2 -> target.d(
                    iterator.next(),
                    iterator.next(),
                    iterator.next(),
                    iterator.next(),
                    iterator.next(),
                    iterator.next()
                )
                3 -> target.a(iterator.next(), iterator.next(), iterator.next(), iterator.next())
                8 -> target.close()
                else -> {
                    target.e(
                        iterator.next(),
                        iterator.next(),
                        iterator.next(),
                        (command.toInt() and 2) != 0,
                        (command.toInt() and 1) != 0,
                        iterator.next(),
                        iterator.next()
                    )
                }
            }
        }
    }

    fun restoreState(fileName: String, reader: (Any?) -> Any?): Result<Parcelable?> {
        val result = runCatching {
            val fileStore = this.primary as FileStore
            val content = fileStore.readFile(fileName).getOrNull()
            val json = JSObject(content)
            val updateDate = json.getLongOpt("updateDate")
            val stringOpt = json.getStringOpt("jsObject")
            // A file without updateDate is stored with date 0, so isExpired treats it as expired
            // at once.
            val cacheEntry = CacheEntry(updateDate ?: 0L, stringOpt, null)
            val parsed: Result<Any?> = if (stringOpt != null) {
                runCatching {
                    val jsonObject = q8.b_2.O(stringOpt)
                    if (jsonObject != null) {
                        reader.invoke(JsonUtils.wrapJson(jsonObject))
                    } else {
                        null
                    }
                }
            } else {
                Result.success(null)
            }
            // A parse or reader failure is only logged, and the entry is still cached with null
            // hotData.
            val exception = parsed.exceptionOrNull()
            if (exception != null) {
                ParcelHelpers.logger(cacheEntry).onError(exception)
            }
            // Throws ClassCastException, caught by the outer runCatching, when the reader returns
            // something other than a Parcelable.
            val hotData = parsed.getOrNull() as Parcelable?
            cacheEntry.hotData = hotData
            (this.secondary as LinkedHashMap<String, CacheEntry>)[fileName] = cacheEntry
            hotData
        }
        val exception2 = result.exceptionOrNull()
        if (exception2 != null) {
            ParcelHelpers.logger(this).onError(exception2)
        }
        return result
    }

    fun getLazyValue(): J_2 {
        return (this.secondary as F0.j0_2).value as J_2
    }

    fun getTagsForWorkSpec(s: String?): ArrayList<String?> {
        val query = q4.C_2.a(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        // Binds SQL NULL when the id is null, so the query then matches no rows.
        if (s == null) {
            query.e(1)
        } else {
            query.k(1, s)
        }
        val database: q4.z_2 = this.primary as WorkDatabase_Impl
        database.b()
        val cursor = pL.r_2.p(database, query)
        try {
            val arrayList = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                arrayList.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            return arrayList
        } finally {
            cursor.close()
            query.b()
        }
    }

    override fun onComplete(task: D7.i_2) {
        val owner = this.primary as r8.p_2
        val source = this.secondary as D7.j_2
        // The removal is done under owner.f so it does not race with other changes to owner.e.
        synchronized(owner.f) { owner.e.remove(source) }
    }

    override fun onFailure(t: Throwable) {
        (this.primary as P1.h).d(t)
    }

    override fun onSuccess(result: Any?) {
        (this.primary as P1.h).b(this.secondary as z.p_2)
    }

    fun isExpired(fileName: String): Boolean {
        // An entry with no stored date counts as date 0 and so always reads as expired, as does a
        // missing file name.
        return ((this.secondary as LinkedHashMap<String, CacheEntry>)[fileName]?.updateDate
            ?: 0L) < System.currentTimeMillis()
    }

    fun getTrackForType(i: Int): t3.D_2 {
        var i2 = 0
        while (true) {
            val iArr = this.primary as IntArray
            // When no track of this type was registered, it logs a warning and returns a fresh
            // t3.k_2 rather than failing.
            if (i2 >= iArr.size) {
                W2.a_2.B("Unmatched track of type: $i")
                return t3.k_2()
            }
            if (i == iArr[i2]) {
                return (this.secondary as Array<l3.S_2>)[i2]
            }
            i2++
        }
    }

    fun saveToCache(fileName: String, data: ParcelableEntity): Result<Any?> {
        val result: Result<Any?> = runCatching {
            // Entries written here stay fresh for one minute from the time of saving.
            val millis = TimeUnit.MINUTES.toMillis(1) + System.currentTimeMillis()
            val json = data.toJson()?.toString()
            val cacheEntry = CacheEntry(millis, json, data)
            (this.secondary as LinkedHashMap<String, CacheEntry>)[fileName] = cacheEntry
            val fileStore = this.primary as FileStore
            val strB = cacheEntry.toJson()
            fileStore.writeFile(fileName, strB.toString())
        }
        val exception = result.exceptionOrNull()
        if (exception != null) {
            ParcelHelpers.logger(this).onError(exception)
        }
        return result
    }

    fun saveCacheData(list: List<Any?>) {
        val itemsRequest = ItemsRequest(list)
        val supportHolder = this.primary as SupportHolder
        val currentTimeMillis = System.currentTimeMillis()
        val json = JSObject(null as String?)
        json.putObject("data", itemsRequest)
        json.putLong(currentTimeMillis, "updateDate")
        val strB = json.toString()
        (supportHolder.storage as FileSink).write(supportHolder.key as String, strB)
    }

    fun cancelPending(status: Status, forceAll: Boolean) {
        // Both maps are copied under their own locks, so callbacks run on snapshots and never
        // while a lock is held.
        val hashMap = synchronized(this.primary as Map<*, *>) {
            HashMap<Any?, Any?>(this.primary as Map<*, *>)
        }
        val hashMap2 = synchronized(this.secondary as Map<*, *>) {
            HashMap<Any?, Any?>(this.secondary as Map<*, *>)
        }
        for (entry in hashMap.entries) {
            // Unless forceAll is set, only entries whose value is true are failed.
            if (!forceAll && !(entry.value as Boolean)) {
                continue
            }
            (entry.key as BasePendingResult<*>).forceFailureUnlessReady(status)
        }
        for (entry2 in hashMap2.entries) {
            if (!forceAll && !(entry2.value as Boolean)) {
                continue
            }
            (entry2.key as D7.j_2).c(ApiException(status))
        }
    }

    companion object {
        @JvmStatic
        fun inflate(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): TaggedHolder {
            val inflate = layoutInflater.inflate(2131558698, viewGroup, false)
            // The inflated layout root must be a TextView; it serves as both primary and secondary
            // so getRoot returns it for kind 13.
            if (inflate == null) throw NullPointerException("rootView")
            val view = inflate as TextView
            return TaggedHolder(13, view, view)
        }
    }
}
