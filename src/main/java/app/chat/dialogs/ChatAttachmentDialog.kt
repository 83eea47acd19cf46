/*
 * Shows an image attachment full-screen in a cancelable dialog. The attachment is read from the
 * fragment arguments, and its uri is wrapped in a File that Glide loads into the bound image view.
 * The close button dismisses the dialog. Whether screenshots are allowed follows the pending-alert
 * flag of a lazily resolved PromoBannerFeature.
 */
package app.chat.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.R
import app.message3.ImageAttachment as ChatImageAttachment
import chatbindings.ChatAttachmentViewDialogBinding as ItemBinding
import app.factories.KoinScope
import app.navigation3.PromoBannerFeature
import app.di.koin.KoinHolder
import app.ui.BaseDialogFragment
import com.bumptech.glide.Glide
import java.io.File

class ChatAttachmentDialog : BaseDialogFragment() {

    @JvmField
    val promoBannerFeature = KoinScope.lazyDefault<PromoBannerFeature>(KoinHolder.scope, PromoBannerFeature::class.hashCode())

    /**
     * The lazy feature is resolved on the first call, and screenshots are allowed only while it
     * reports a pending alert.
     */
    override fun isScreenshotAllowed(): Boolean = (promoBannerFeature.value as PromoBannerFeature).hasPendingAlert

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isCancelable = true
        setStyle(STYLE_NORMAL, R.style.ImagePreviewDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // The arguments must carry the attachment under ATTACHMENT; if it is absent, view creation
        // throws IllegalStateException.
        val attachment = arguments?.getParcelable<ChatImageAttachment>(ATTACHMENT)
            ?: error("attachment is null")

        with(ItemBinding.inflate(inflater, container, false)) {

            Glide.with(requireContext())
                .load(File(attachment.uri))
                .into(image)

            close.setOnClickListener { dismiss() }

            return root
        }
    }

    private companion object {
        const val ATTACHMENT = "kz.garroro.mobile.messenger.chat.presentation.views.dialogs.ChatAttachmentDialog#attachment"
    }
}
