package belnolin

import B0.u_2
import app.stream.codec.I_2
import app.stream.codec.n_2
import p4.m0_2
import p4.u0_2

/**
 * The view info store that R8 merged into AnalyticsTracker (RecyclerView's ViewInfoStore: the
 * pre- and post-layout records per view holder, kind 16), split out as it stood there. No file
 * builds it; it stands on copies of RecyclerView and collection internals that are not built, so it
 * stays listed.
 */
class ViewInfoStore(
    val kind: Int,
    var secondary: Any?,
    var primary: Any?,
) {

    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            16 -> {
                primary = I_2(0)
                secondary = n_2(null)
            }
        }
    }

    fun m(key: m0_2, flag: Int): u_2? {
        val map = primary as I_2
        var q: u_2? = null
        val index = map.e(key)
        if (index < 0) return null
        val info = map.k(index) as u0_2?
        if (info == null) return q
        val flags = info.a
        if ((flags and flag) != 0) {
            val flags2 = flags and flag.inv()
            info.a = flags2
            if (flag == 4) {
                q = info.b
            } else if (flag == 8) {
                q = info.c
            } else {
                throw IllegalArgumentException("Must provide flag PRE or POST")
            }
            // Bits 4 and 8 (mask 0xC) keep an entry alive. For example, flags 12 with flag 4
            // returns b and leaves 8. A later call with flag 8 returns c, drops the entry and
            // sends the info back to the u0_2.d pool.
            if ((flags2 and 0xC) == 0) {
                (primary as I_2).i(index)
                info.a = 0
                info.b = null
                info.c = null
                u0_2.d.c(info)
            }
        }
        return q
    }

    fun c(key: m0_2, callback: u_2) {
        val m = primary as I_2
        var info = m.get(key) as u0_2?
        if (info == null) {
            info = u0_2.a()
            m.put(key, info)
        }
        info.c = callback
        // Bit 8 marks that c holds a callback. Bits already set on an existing entry are kept.
        info.a = info.a or 8
    }

    fun p(key: m0_2) {
        val info = (primary as I_2)[key] as u0_2?
        if (info == null) return
        info.a = info.a and 1.inv()
    }

    fun q(key: m0_2) {
        val list = secondary as n_2
        var i = list.h() - 1
        // The list is scanned from the end, and only the last slot holding this exact key is
        // replaced by the tombstone. Setting c marks the list as holding tombstones.
        while (i >= 0) {
            if (key === list.i(i)) {
                val objects = list.e
                val obj = objects[i]
                val tombstone = f0.o_2.a
                if (obj !== tombstone) {
                    objects[i] = tombstone
                    list.c = true
                }
                break
            }
            i--
        }

        // The removed info is reset before it goes back to the pool, so a reused entry never
        // carries old callbacks or flags.
        val info = (primary as I_2).remove(key) as u0_2?
        if (info != null) {
            info.a = 0
            info.b = null
            info.c = null
            u0_2.d.c(info)
        }
    }
}
