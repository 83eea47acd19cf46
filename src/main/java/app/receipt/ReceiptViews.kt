package app.receipt

import app.repository.HostFragment
import kz.garroro.ds_receipt.presentation.views.screen.ReceiptScreenView

/**
 * The receipt binding's ReceiptScreenView (HostFragment kind 23, made in
 * BaseReceiptDialogFragment.onCreateView, holds it in its third slot), under the name the transfer
 * receipt's subscription coroutines update it by (binding.receiptView).
 */
internal val HostFragment.receiptView: ReceiptScreenView
    get() = third as ReceiptScreenView
