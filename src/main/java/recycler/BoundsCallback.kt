package recycler

import android.view.View

/**
 * What a bounds check asks of the list it measures along one axis (vertical or horizontal): the
 * parent's content edges and each child's decorated edges (margins included), for finding the
 * children that lie within them.
 */
interface BoundsCallback {
    /** Where the parent's content starts (its start padding). */
    val parentStart: Int

    /** Where the parent's content ends (its size less the end padding). */
    val parentEnd: Int

    fun getChildViewAt(index: Int): View?

    fun getChildStart(child: View): Int

    fun getChildEnd(child: View): Int
}
