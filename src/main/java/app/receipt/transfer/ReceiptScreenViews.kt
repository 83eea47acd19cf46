package app.receipt.transfer

import app.repository.HostFragment
import kz.garroro.ds_receipt.presentation.views.screen.ReceiptScreenView

/**
 * The receipt binding's ReceiptScreenView (HostFragment kind 23, made in
 * BaseReceiptDialogFragment.onCreateView, holds it in its third slot), under the name the transfer
 * receipt binds it by (binding.receiptScreenView).
 */
internal val HostFragment.receiptScreenView: ReceiptScreenView
    get() = third as ReceiptScreenView
