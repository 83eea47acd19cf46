package recycler

import android.view.View

/**
 * What a bounds check asks of the list it measures along one axis: the parent's content edges and
 * each child's decorated edges (margins included), for finding the children that lie within them.
 */
interface BoundsCallback {
    /** Where the parent's content starts (its start padding). */
    val contentTop: Int

    /** Where the parent's content ends (its size less the end padding). */
    val contentBottom: Int

    fun getChildViewAt(index: Int): View?

    fun getDecoratedTop(child: View): Int

    fun getDecoratedBottom(child: View): Int
}
