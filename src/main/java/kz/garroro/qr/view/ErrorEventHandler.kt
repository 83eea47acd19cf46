/*
 * Handles values from two flows of the scan screen. Kind 0 receives nullable AsyncError values and
 * turns each one into a dialog, and other kinds receive BlocksItem values for the scan widget. In
 * kind 0 the value is passed to logScanEvent even when it is null, and only then ignored.
 */
package kz.garroro.qr.view

import app.kid.AlertDialogBuilder
import app.banners.BlocksItem
import actions.model.AsyncError
import actions.model.ErrorType
import kotlinx.coroutines.flow.FlowCollector
import app.ui.levels.ViewUtils

// kind 0 shows async errors, any other kind fills the PCM widget
class ErrorEventHandler(private val fragment: ScanQrFragment, private val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(p1: Any?) {
        when (kind) {
            0 -> {
                val error = p1 as AsyncError?
                fragment.logScanEvent(error)
                error?.let { asyncError ->
                    if (asyncError.code == "INVALID_QR_TOKEN") {
                        val builder = AlertDialogBuilder(asyncError)
                        builder.setButton(fragment.getString(2131952890), ScanQrActionCallback(fragment, 2))
                        builder.show(fragment.actor.getContextOrNull())
                    } else if (asyncError.type == ErrorType.BUSINESS) {
                        val builder = AlertDialogBuilder(asyncError)
                        builder.setCallback(ScanQrActionCallback(fragment, 3))
                        builder.show(fragment.actor.getContextOrNull())
                    } else {
                        // Any remaining error gets a dialog built only from its title and
                        // description.
                        val builder = AlertDialogBuilder(null, asyncError.title, 2131952066, asyncError.description)
                        builder.setCallback(ScanQrActionCallback(fragment, 4))
                        builder.show(fragment.context)
                    }
                }
            }
            else -> {
                // A null item returns without touching the widget, and an item with an empty list
                // also leaves the widget unchanged.
                val blocksItem = p1 as BlocksItem? ?: return
                if (blocksItem.list.isNotEmpty()) {
                    // A missing binding or widget skips showing, binding and filling the widget
                    // together.
                    val binding = fragment.binding ?: return
                    val widget = binding.scanWidget
                    if (widget != null) {
                        ViewUtils.show(widget)
                        widget.setListener(fragment)
                        widget.setPcmData(blocksItem)
                    }
                }
            }
        }
    }
}
