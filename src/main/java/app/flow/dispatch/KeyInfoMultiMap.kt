package app.flow.dispatch

import app.stream.codec.CompactMap
import app.stream.state.BackPressCallback
import app.stream.state.ClickHandler
import app.stream.state.KeyEntry
import app.timeline.ScanState
import kotlin.jvm.internal.Lambda

/**
 * The group key map that R8 merged into LazyInitializer (kind 18: Compose runtime's pending key
 * infos grouped by joined key into a multimap), split out as it stood there. No project file builds
 * this kind.
 */
class KeyInfoMultiMap(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        // Groups the entries by their joined key; a key seen more than once maps to a list of entries
        18 -> {
            val state = target as ScanState
            val map = CompactMap(state.entries.size)
            val entries = state.entries
            val count = entries.size
            for (index in 0 until count) {
                val entry = entries[index] as KeyEntry
                var value: Any? = entry
                // Entries with an objectKey are keyed by the pair of key and objectKey, not by key
                // alone.
                val joinedKey: Any = if (entry.objectKey != null) {
                    ClickHandler(entry.key, entry.objectKey)
                } else {
                    entry.key
                }
                val slot = map.findInsertIndex(joinedKey)
                val absent = slot < 0
                val existing = if (absent) null else map.values[slot]
                // The first repeat of a key turns the single stored entry into a two-element list;
                // later repeats append to that list. For entries keyed a, b, a: a maps to [e1, e3]
                // and b maps to e2.
                if (existing != null) {
                    if (existing is MutableList<*>) {
                        @Suppress("UNCHECKED_CAST")
                        val list = existing as MutableList<Any?>
                        list.add(value)
                        value = list
                    } else {
                        value = listOf(existing, value)
                    }
                }
                if (absent) {
                    // A negative slot encodes the insertion position as its bitwise complement
                    val insertAt = slot.inv()
                    map.keys[insertAt] = joinedKey
                    map.values[insertAt] = value
                } else {
                    map.values[slot] = value
                }
            }
            BackPressCallback(map)
        }
        else -> throw IllegalArgumentException("kind $kind")
    }
}
