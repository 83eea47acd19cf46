package z6

import androidx.recyclerview.widget.RecyclerView
import app.carousel.CounterView

/**
 * Shows [count] on the badge of the row of [recyclerView] whose counter id is [counterId]. Only
 * rows attached at the time are reached. [kind] is the action's variant number as its caller
 * passes it.
 */
class CounterRunnable(
    private val recyclerView: RecyclerView,
    private val counterId: String,
    private val count: Int,
    val kind: Int,
) : () -> Unit {

    override fun invoke() {
        for (index in 0 until recyclerView.childCount) {
            val row = recyclerView.getChildAt(index) as? CounterView ?: continue
            if (row.counterId == counterId) {
                row.setCount(count)
            }
        }
    }
}
