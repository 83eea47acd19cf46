package app.chat.db

import java.util.HashMap

/**
 * Glide's GroupedLinkedMap (kind 10: the list head and the key-to-entry map; get moves an entry to the front, put
 * appends, removeLast evicts the least recently used value, toString lists the buckets), which R8 merged into
 * ChatDatabaseHolder, split out as they stood there. No project file builds ChatDatabaseHolder with kind 10 or
 * calls these members, so they stay listed.
 */
class GroupedLinkedMap(val kind: Int, var first: Any?, var second: Any?) {

    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            10 -> {
                first = d6.c_2(null)
                second = HashMap<d6.h, d6.c_2>()
            }
        }
    }

    fun removeFromCache(h1: d6.h): Any? {
        val map = this.second as HashMap<d6.h, d6.c_2>
        var node: d6.c_2? = map[h1]
        if (node == null) {
            node = d6.c_2(h1)
            map[h1] = node
        } else {
            // For a key already present, the stored node keeps its own key, and a() is called on
            // the lookup key passed in.
            h1.a()
        }

        // move the entry to the front of the list
        node.d.c = node.c
        node.c.d = node.d
        node.d = (this.first as d6.c_2)
        node.c = node.d.c
        node.c.d = node
        node.d.c = node

        // Takes values from the end of the node's list, so the values stored under one key come
        // back last-in, first-out. The key stays in the map and the list even when this empties
        // its bucket. A result of null covers both a new key and an empty bucket.
        val size = node.b?.size ?: 0
        return if (size > 0) {
            node.b.removeAt(size - 1)
        } else null
    }

    fun putInCache(h1: d6.h, o1: Any?) {
        val map = second as HashMap<d6.h, d6.c_2>

        var node = map[h1]
        if (node == null) {
            node = d6.c_2(h1)
            node.d = node
            // append the new entry at the end of the list
            node.d = (first as d6.c_2).d
            node.c = (first as d6.c_2)
            (first as d6.c_2).d = node
            node.d.c = node
            map[h1] = node
        } else {
            h1.a()
        }
        // The value list is created on the first put, so a node made by removeFromCache can have a
        // null list.
        if (node.b == null) node.b = ArrayList()

        node.b.add(o1)
    }

    /**
     * Walks from head.d towards head, returning the last value of the first bucket that still
     * holds one. Each empty bucket it passes is unlinked, dropped from the map, and has a() called
     * on its key. Returns null only after every bucket turned out empty, which leaves the list
     * holding just the head.
     */
    fun evictOldest(): Any? {
        val list = this.first as d6.c_2
        var lru = list.d
        while (lru != list) {
            val size = lru.b?.size ?: 0
            val evictValue: Any? = if (size > 0) {
                lru.b.removeAt(size - 1)
            } else null

            if (evictValue != null) {
                return evictValue
            }

            lru.d.c = lru.c
            lru.c.d = lru.d
            val key = lru.a
            (second as HashMap<*, *>).remove(key)
            key.a()
            // lru still keeps its own links after being unlinked, so lru.d reaches the next
            // candidate.
            lru = lru.d
        }

        return null
    }

    override fun toString(): String {
        return when (kind) {
            // Walks the c direction from the head. With two keys holding 2 and 0 values, the
            // output is "GroupedLinkedMap( {k1:2}, {k2:0} )". The trailing ", " is cut only when
            // at least one entry was printed.
            10 -> {
                val builder = StringBuilder("GroupedLinkedMap( ")
                val head = first as d6.c_2
                var current = head.c
                var hasItems = false
                while (current != head) {
                    builder.append('{')
                    builder.append(current.a)
                    builder.append(':')
                    builder.append(current.b?.size ?: 0)
                    builder.append("}, ")
                    current = current.c
                    hasItems = true
                }
                if (hasItems) {
                    builder.delete(builder.length - 2, builder.length)
                }
                builder.append(" )").toString()
            }
            else -> super.toString()
        }
    }
}
