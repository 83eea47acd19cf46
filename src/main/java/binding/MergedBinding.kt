package binding

import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import kz.garroro.core.ui.design_system.DsIllustration
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.button.DsButtonBar

/**
 * The view binding of the illustrated backdrop layout (illustration, title, subtitle and a one-button
 * bar) that NfcScanCardBackdrop binds by hand and NfcScanResultCallback rewrites on a scan error.
 * Its views come in the bindings' alphabetical order; [kind] tells which merged layout it binds
 * (24: the NFC card-scan backdrop).
 */
class MergedBinding(
    private val rootView: ViewGroup,
    val button: DsButton,
    val buttonBar: DsButtonBar,
    val illustration: DsIllustration,
    val subtitleView: DsTextView,
    val titleView: DsTextView,
    val kind: Int
) : ViewBinding {
    override fun getRoot(): View = rootView
}
