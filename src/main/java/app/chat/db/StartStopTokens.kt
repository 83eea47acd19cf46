package app.chat.db

import java.util.LinkedHashMap
import androidx.work.impl.StartStopToken
import androidx.work.impl.model.WorkGenerationalId

/**
 * WorkManager's StartStopTokens (the lock and the tokens by generational work id: contains, get or create, remove,
 * remove by work spec), which R8 merged into ChatDatabaseHolder (its kind constructor's last branch still builds
 * the lock and map), split out as they stood there. No project file builds ChatDatabaseHolder with this role or
 * calls these members, so they stay listed.
 */
class StartStopTokens(val kind: Int, var first: Any?, var second: Any?) {

    fun containsEntry(id: WorkGenerationalId): Boolean {
        synchronized(first!!) {
            return (second as LinkedHashMap<*, *>).containsKey(id)
        }
    }

    /**
     * The lookup and insert share the lock with the other entry methods, so two callers can never
     * create two entries for one id.
     */
    fun getOrCreateEntry(id: WorkGenerationalId): StartStopToken {
        synchronized(first!!) {
            var o = (second as LinkedHashMap<WorkGenerationalId, StartStopToken>)[id]
            if (o == null) {
                o = StartStopToken(id)
                (second as LinkedHashMap<WorkGenerationalId, StartStopToken>)[id] = o
            }
            return o
        }
    }

    fun removeEntry(id: WorkGenerationalId): StartStopToken? {
        synchronized(first!!) {
            return (second as LinkedHashMap<WorkGenerationalId, StartStopToken>).remove(id)
        }
    }

    /**
     * Matching entries are collected into a separate map first and only then removed, so the map
     * is not modified while it is being iterated.
     */
    fun removeWorkSpecs(workSpecId: String): List<StartStopToken> {
        synchronized(first!!) {
            val map = second as LinkedHashMap<WorkGenerationalId, StartStopToken>
            val filtered = map.filter { it.key.workSpecId == workSpecId }
            filtered.keys.forEach {
                (second as LinkedHashMap<*, *>).remove(it)
            }
            return filtered.values.toList()
        }
    }

}
