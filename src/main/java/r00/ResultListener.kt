package r00

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import bp.CounterTrackable
import kz.garroro.mobile.R

/**
 * Passes a "viewed" report on from a list widget to its rows: every attached row of the widget's
 * list (R.id.recycler_view) that tracks a counter reports itself viewed. [kind] is the action's
 * variant number as its caller passes it.
 */
class ResultListener(private val widget: View, val kind: Int) : () -> Unit {

    override fun invoke() {
        val recyclerView = widget.findViewById<RecyclerView>(R.id.recycler_view) ?: return
        for (index in 0 until recyclerView.childCount) {
            (recyclerView.getChildAt(index) as? CounterTrackable)?.onCounterViewed(index)
        }
    }
}
