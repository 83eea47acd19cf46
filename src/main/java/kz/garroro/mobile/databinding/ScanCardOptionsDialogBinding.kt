/*
 * Wraps the dialog layout offering camera or NFC card scanning plus cancel, and looks up the three
 * text views once at construction. A layout lacking one of these ids makes the constructor throw.
 */
package kz.garroro.mobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kz.garroro.mobile.R

/**
 * Views of scan_card_options_dialog (the choice between scanning a card by camera or by NFC).
 */
class ScanCardOptionsDialogBinding private constructor(val root: View) {
    val scanCardCamera: TextView = root.findViewById(R.id.scan_card_camera)
    val scanCardNfc: TextView = root.findViewById(R.id.scan_card_nfc)
    val cancel: TextView = root.findViewById(R.id.cancel)

    companion object {
        // attachToParent goes straight to LayoutInflater.inflate, and root is whatever that call
        // returns, instead of inflating detached and adding the view afterwards.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ScanCardOptionsDialogBinding(inflater.inflate(R.layout.scan_card_options_dialog, parent, attachToParent))
    }
}
