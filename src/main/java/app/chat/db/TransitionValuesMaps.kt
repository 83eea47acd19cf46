package app.chat.db

import android.util.SparseArray
import androidx.collection.ArrayMap as CompactMap
import androidx.collection.LongSparseArray as LongKeyedArray

/**
 * ChatQueries' kind 3, moved out with its text unchanged: a copy of androidx.transition's
 * TransitionValuesMaps (the values by view, by view id, by item id and by transition name). No project
 * file builds ChatQueries with that kind.
 */
class TransitionValuesMaps {

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    @JvmField
    var tertiary: Any? = null

    @JvmField
    var quaternary: Any? = null

    init {
                primary = CompactMap<Any, Any>(0)
                secondary = SparseArray<Any>()
                tertiary = LongKeyedArray<Any>()
                quaternary = CompactMap<Any, Any>(0)
    }
}
