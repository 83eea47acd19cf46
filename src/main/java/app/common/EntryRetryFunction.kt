package app.common

import com.google.android.datatransport.runtime.retries.Function as ChangeListener
import records.Entry
import records.EntrySource

/**
 * The datatransport retry function that R8 merged into DispatchingCallback (the entry passed back
 * unchanged), split out as it stood there: no file retries through a DispatchingCallback, so it
 * stays listed.
 */
class EntryRetryFunction(@JvmField val target: Any?, @JvmField val kind: Int) : ChangeListener<Any?, Any?, Throwable> {

    override fun apply(t: Any?): Any? {
        val entity = t as Entry?
        target as EntrySource
        return entity
    }
}
