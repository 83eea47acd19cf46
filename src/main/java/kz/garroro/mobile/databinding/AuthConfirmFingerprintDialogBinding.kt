/*
 * Resolves the close and use-fingerprint views from one inflated root at construction, through the
 * companion's inflate only.
 */
package kz.garroro.mobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import kz.garroro.mobile.R

/**
 * Views of auth_confirm_fingerprint_dialog (the fingerprint offer after a PIN is set).
 */
class AuthConfirmFingerprintDialogBinding private constructor(val root: View) {
    val closeButton: View = root.findViewById(R.id.close_button)
    val useFingerprintButton: Button = root.findViewById(R.id.use_fingerprint_button)

    companion object {
        // attachToParent goes straight to the inflater. When it is true, LayoutInflater returns
        // the parent, so root is then the parent and the lookups search the parent's whole tree.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            AuthConfirmFingerprintDialogBinding(inflater.inflate(R.layout.auth_confirm_fingerprint_dialog, parent, attachToParent))
    }
}
