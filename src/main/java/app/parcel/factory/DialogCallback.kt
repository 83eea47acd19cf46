/*
 * A no-argument function object for TicketsViewModel: kind 0 sends FenveToCancel through
 * handleEvent and returns Unit, and any other kind builds a TicketsUiState over the dialog's
 * argument items.
 */
package app.parcel.factory

import app.payments.barcode.FenveToCancel

class DialogCallback(private val owner: TicketsViewModel, private val kind: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                owner.handleEvent(FenveToCancel)
                return Unit
            }
            else ->  {
                return TicketsUiState(owner, owner.args.items)
            }
        }
    }
}
