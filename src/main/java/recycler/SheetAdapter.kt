package recycler

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

// The names the renaming gave RecyclerView's own classes (their Kotlin users import them so).

/** RecyclerView.Adapter. */
typealias SheetAdapter<VH> = RecyclerView.Adapter<VH>

/** RecyclerView.ViewHolder. */
typealias BlockViewHolderBase = RecyclerView.ViewHolder

/** RecyclerView.RecycledViewPool, shared by nested lists. */
typealias ViewPool = RecyclerView.RecycledViewPool

/** DiffUtil (calculateDiff). */
typealias DiffUtilHelper = DiffUtil

/** ListAdapter: a list adapter diffing its items with the given callback. */
typealias ListResultCallback<T, VH> = ListAdapter<T, VH>
