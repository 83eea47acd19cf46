package gridevents

import android.view.View

/**
 * Told when a grid item's view at [position] is shown (CallbackAdapter implements it for GridWidget's
 * item analytics: it reports the shown item with the widget's source and its position).
 */
interface ItemShownListener {
    fun onItemShown(view: View, position: Int)
}
