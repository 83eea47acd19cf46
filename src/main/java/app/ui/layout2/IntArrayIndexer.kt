/*
 * Three-argument function object that returns the value stored at the given index; the element and
 * third argument are not read.
 */
package app.ui.layout2

import kotlin.jvm.functions.Function3 as TriFunction
import kotlin.jvm.internal.Lambda
import androidx.compose.ui.layout.IntrinsicMeasurable as DrawElement

internal class IntArrayIndexer(private val values: IntArray, private val kind: Int) :
    Lambda<Int>(3), TriFunction<DrawElement, Int, Int, Int> {

    override fun invoke(element: DrawElement, index: Int, other: Int): Int {
        return when (this.kind) {
            // Every kind reads values[index]; an index outside the array throws
            // ArrayIndexOutOfBoundsException.
            0 -> values[index]
            else -> values[index]
        }
    }
}
