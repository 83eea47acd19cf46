/*
 * Runs the operation on the copyable and returns the position unchanged, consuming no input.
 */
package app.core.util

import operations.DescriptorBuilder

class ClickListener2(
    private val operation: DescriptorBuilder
) : PageLoader {

    override fun load(copyable: Copyable, input: String, i: Int): Any? {
        operation.invoke(copyable)
        return i
    }
}
