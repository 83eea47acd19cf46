/*
 * Holds one of several payloads in two untyped slots, primary and secondary, and the integer kind
 * tells which. It also serves as a view binding whose root is cast from primary by kind. For kind
 * 7, primary is a FileStore and secondary maps file names to cache entries: initCache clears both,
 * restoreState loads a file into the map, saveToCache writes to map and file, and isExpired checks
 * an entry's date. Each method casts its slots, so calling one on a holder of another kind throws
 * ClassCastException.
 */
package app.core2

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import app.cache6.FileSink
import app.callback3.AppComponent
import app.dispatch3.ActivityTaskScheduler
import app.feature.support.SupportHolder
import app.items.ItemsRequest
import app.json.JSObject
import app.json.JsonUtils
import app.keys2.ParcelHelpers
import app.model11.ParcelableEntity
import app.storage3.Cache as CacheEntry
import app.storage3.FileStore
import java.io.File
import java.util.concurrent.TimeUnit
import kz.garroro.core.ui.design_system.core_components.cell.DsCellImage
import o1.J_2

class TaggedHolder(
    val kind: Int,
    var primary: Any?,
    var secondary: Any?,
) : androidx.viewbinding.ViewBinding {

    /**
     * The flag is ignored; both slots stay null.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null, null)

    /**
     * Kind 3 keeps a SupportHolder built from the scheduler, whose storage and key saveCacheData
     * writes to.
     */
    constructor(actor: ActivityTaskScheduler) : this(3, SupportHolder(actor), AppComponent(0))

    /**
     * Only an else branch exists, so every kind passed here gets an IO-dispatcher scope with a
     * fresh Job in primary.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            else -> {
                val job = Job()
                // R8's class-init read of Dispatchers (gb.M_2.a, Default as ActionHandler's mend reads it).
                val default = Dispatchers.Default
                this.primary = CoroutineScope(job + Dispatchers.IO)
            }
        }
    }

    /**
     * Starts with an empty map that restoreState and saveToCache fill and initCache replaces.
     */
    constructor(fileProvider: FileStore) : this(7, fileProvider, LinkedHashMap<String, CacheEntry>())

    constructor(d1: FrameLayout, button: Button, e1: View) : this(20, d1, e1)

    constructor(source: q1.D_2, value: J_2) : this(16, source, F0.d_2.N(value, F0.V_2.v))

    constructor(logger: DH.a_2, appSettings: DH.a_2) : this(14, logger, appSettings)

    /**
     * Kinds other than 5, 13 and 18 cast primary to FrameLayout, which fits kind 20.
     */
    override fun getRoot(): View = when (kind) {
        5 -> primary as DsCellImage
        13 -> primary as TextView
        18 -> primary as androidx.constraintlayout.widget.ConstraintLayout
        else -> primary as FrameLayout
    }

    /**
     * The map is replaced before deleting files, so memory is cleared even if deletion fails;
     * failures are logged, and the deferred returned is already complete.
     */
    fun initCache(): CompletableDeferred<Unit> {
        this.secondary = LinkedHashMap<String, CacheEntry>()
        val fileStore = this.primary as FileStore
        val result = runCatching {
            val baseDir = fileStore.baseDir.value as File?
            if (baseDir != null) {
                baseDir.deleteRecursively()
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

    /**
     * Reads updateDate and the nested jsObject string from the file, hands the parsed object to
     * reader, caches the entry under fileName and returns the result as a Parcelable.
     */
    fun restoreState(fileName: String, reader: (Any?) -> Any?): Result<Parcelable?> {
        val result = runCatching {
            val fileStore = this.primary as FileStore
            val content = (fileStore.readFile(fileName) as Result<String>).getOrNull()
            val json = JSObject(content)
            val updateDate = json.getLongOpt("updateDate")
            val stringOpt = json.getStringOpt("jsObject")
            // A missing updateDate becomes 0, so isExpired reports the entry expired.
            val cacheEntry = CacheEntry(updateDate ?: 0L, stringOpt, null)
            val parsed: Result<Any?> = if (stringOpt != null) {
                runCatching {
                    val jsonObject = app.ui.common.JsonUtils.parseJsonObjectOrNull(stringOpt)
                    if (jsonObject != null) {
                        reader.invoke(JsonUtils.wrapJson(jsonObject))
                    } else {
                        null
                    }
                }
            } else {
                Result.success(null)
            }
            // A reader failure is logged but does not abort; the entry is still stored with null
            // hot data.
            val exception = parsed.exceptionOrNull()
            if (exception != null) {
                ParcelHelpers.logger(cacheEntry).onError(exception)
            }
            // A non-Parcelable result from reader makes this cast throw, so the outer result fails
            // and the map is left unchanged.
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

    /**
     * Absent entries count as date 0 and thus expired.
     */
    fun isExpired(fileName: String): Boolean {
        return ((this.secondary as LinkedHashMap<String, CacheEntry>)[fileName]?.updateDate
            ?: 0L) < System.currentTimeMillis()
    }

    fun saveToCache(fileName: String, data: ParcelableEntity): Result<Any?> {
        val result: Result<Any?> = runCatching {
            // Expiry is one minute ahead: saved at 1,000,000 ms, the entry expires at 1,060,000.
            val millis = TimeUnit.MINUTES.toMillis(1) + System.currentTimeMillis()
            val json = data.getState()?.toString()
            val cacheEntry = CacheEntry(millis, json, data)
            (this.secondary as LinkedHashMap<String, CacheEntry>)[fileName] = cacheEntry
            val fileStore = this.primary as FileStore
            val strB = cacheEntry.getState()
            fileStore.writeFile(fileName, strB.toString())
        }
        val exception = result.exceptionOrNull()
        if (exception != null) {
            ParcelHelpers.logger(this).onError(exception)
        }
        return result
    }

    /**
     * Not wrapped in runCatching, so storage errors reach the caller.
     */
    fun saveCacheData(list: List<Any?>) {
        val itemsRequest = ItemsRequest(list)
        val supportHolder = this.primary as SupportHolder
        val currentTimeMillis = System.currentTimeMillis()
        val json = JSObject(null as String?)
        json.putObject("data", itemsRequest)
        json.putLong(currentTimeMillis, "updateDate")
        val strB = json.toString()
        (supportHolder.storage as FileSink).putString(supportHolder.key as String, strB)
    }

    companion object {
        @JvmStatic
        fun inflate(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): TaggedHolder {
            // attachToRoot is false, so the caller adds the view; both slots get the same
            // TextView, which getRoot returns for kind 13.
            val inflate = layoutInflater.inflate(2131558698, viewGroup, false)
            if (inflate == null) throw NullPointerException("rootView")
            val view = inflate as TextView
            return TaggedHolder(13, view, view)
        }
    }
}
