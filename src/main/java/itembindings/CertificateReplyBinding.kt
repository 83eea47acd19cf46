package itembindings

import android.view.View

/**
 * The views of the certificate reply row that app.transfers.ui3.ItemViewHolder colours: the root
 * (a LinearLayout), the container (a ConstraintLayout) and the primary and secondary texts
 * (TextViews).
 */
class CertificateReplyBinding(
    @JvmField val rootLayout: View,
    @JvmField val container: View,
    @JvmField val primaryText: View,
    @JvmField val secondaryText: View,
)
