/*
 * Holds a named layer group: start and end coordinates, stroke width, opacity, rotation, an item
 * list and a child list. It has value equality over all ten fields and iterates through a
 * LayerGroupIterator.
 */
package app.graphics

import app.util.collections.LayerGroupIterator

class LayerGroup(
    val name: String,
    val startX: Float,
    val startY: Float,
    val endX: Float,
    val endY: Float,
    val strokeWidth: Float,
    val opacity: Float,
    val rotation: Float,
    val items: List<*>,
    val children: ArrayList<*>
) : AccountViewModel(), Iterable<Any?> {
    /**
     * Floats compare by IEEE value here, so a NaN field makes two groups unequal while 0.0f and
     * -0.0f count as equal; the two lists compare through their own equals.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is LayerGroup -> false
            name != other.name -> false
            startX != other.startX -> false
            startY != other.startY -> false
            endX != other.endX -> false
            endY != other.endY -> false
            strokeWidth != other.strokeWidth -> false
            opacity != other.opacity -> false
            rotation != other.rotation -> false
            items != other.items -> false
            children != other.children -> false
            else -> true
        }
    }

    /**
     * Folds the same ten fields as equals in the same order, multiplying by 31 before each add;
     * the lists contribute their own hash codes.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + startX.hashCode()
        result = 31 * result + startY.hashCode()
        result = 31 * result + endX.hashCode()
        result = 31 * result + endY.hashCode()
        result = 31 * result + strokeWidth.hashCode()
        result = 31 * result + opacity.hashCode()
        result = 31 * result + rotation.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + children.hashCode()
        return result
    }

    /**
     * Each call returns a new iterator built over this group.
     */
    override fun iterator(): Iterator<Any?> = LayerGroupIterator(this)
}
