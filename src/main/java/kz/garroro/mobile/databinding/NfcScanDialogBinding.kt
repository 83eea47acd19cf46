/*
 * Inflates the NFC scan dialog and keeps its title, message and cancel labels. When attachToParent
 * is true, LayoutInflater returns parent, so root is the parent and the labels are found beneath
 * it.
 */
package kz.garroro.mobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kz.garroro.mobile.R

/**
 * Views of nfc_scan_dialog (waiting for a card held to the phone).
 */
class NfcScanDialogBinding private constructor(val root: View) {
    val titleLabel: TextView = root.findViewById(R.id.title_label)
    val messageLabel: TextView = root.findViewById(R.id.message_label)
    val cancel: TextView = root.findViewById(R.id.cancel)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            NfcScanDialogBinding(inflater.inflate(R.layout.nfc_scan_dialog, parent, attachToParent))
    }
}
