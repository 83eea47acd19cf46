/*
 * Works as a no-argument function that returns the given screen; every type value, whether 0, 1 or
 * any other, gives the same process object.
 */
package app.transfer.ui

import kz.garroro.mobile.transfers.process.steps.ds_vectors.views.VectorSelectRedesignFragment as TransferProcessFragment
import kotlin.jvm.internal.Lambda

internal class ProcessSupplier(
    val process: TransferProcessFragment,
    val type: Int
) : Lambda<Any?>(0),
    Function0<Any?> {

    override fun invoke(): Any? {
        return when (type) {
            0 -> process
            1 -> process
            else -> process
        }
    }
}
