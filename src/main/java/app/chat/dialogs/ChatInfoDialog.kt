/*
 * Shows a cancelable informational dialog, styled with ChatInfoDialog, whose single action button
 * dismisses it; whether screenshots are allowed follows the pending-alert flag of a lazily
 * resolved PromoBannerFeature.
 */
package app.chat.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.R
import app.databinding.ChatInfoDialogBinding
import app.factories.KoinScope
import app.navigation3.PromoBannerFeature
import app.di.koin.KoinHolder
import app.ui.BaseDialogFragment

class ChatInfoDialog : BaseDialogFragment() {

    @JvmField
    val promoBannerFeature = KoinScope.lazyDefault<PromoBannerFeature>(KoinHolder.scope, PromoBannerFeature::class.hashCode())

    override fun isScreenshotAllowed(): Boolean = (promoBannerFeature.value as PromoBannerFeature).hasPendingAlert

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ChatInfoDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        with(ChatInfoDialogBinding.inflate(inflater, container, false)) {
            // Cancelability is set during view creation, so it is applied again each time the view
            // is inflated.
            isCancelable = true

            actionButton.setOnClickListener { dismiss() }
            return root
        }
    }
}
