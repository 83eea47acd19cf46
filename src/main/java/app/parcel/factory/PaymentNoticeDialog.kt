/*
 * Shows a full-screen bottom-sheet notice whose texts, icon and actions all come from the fragment
 * arguments. Close and secondary taps report cancellation to the payment flow, while the primary
 * tap goes to a NoticeClickListener built from the confirm flag and the required page index. The
 * icon is a bundled drawable picked by notice type, or an image loaded from an icon URL otherwise.
 */
package app.parcel.factory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.ui.binding4.CardActionBinding
import dialog.BaseDialog
import app.flow.base.FlowDelegate
import app.form.PageIndex
import app.scenario3.IconBinder
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import app.payment.model.NoticeType
import java.util.EnumMap

class PaymentNoticeDialog
    : BaseDialog() {

    override val flow: PaymentProcessFlow? by FlowDelegate(PaymentProcessFlow::class.java)

    companion object {

        // Maps notice types to bundled drawables; a type without an entry falls through to URL
        // loading below.
        private val iconByType = EnumMap<NoticeType, Int>(NoticeType::class.java).apply {
            put(NoticeType.INFO, R.drawable.ic_info_color)
            put(NoticeType.WARNING, R.drawable.ic_warning_color)
            put(NoticeType.ATTENTION, R.drawable.ic_caution_color)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.FullscreenBottomSheetDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = DataBindingUtil.inflate<CardActionBinding>(inflater, R.layout.common_notice_dialog, container, false)
        with(binding) {
            // Close, the default secondary action and cancel all cancel the notice, as in the
            // built PaymentNoticeDialog.
            closeButton.setOnClickListener { flow?.onNoticeCancelled() }
            secondaryButton.run {
                visibility = View.VISIBLE
                setOnClickListener { flow?.onNoticeCancelled() }
            }
            // The argument named as the title fills the subtitle view; when it is missing, that
            // view is hidden.
            arguments?.getString("kz.garroro.mobile.NoticeTitle").let {
                if (it != null) {
                    subtitleView.text = arguments?.getString("kz.garroro.mobile.NoticeTitle")
                } else {
                    subtitleView.visibility = View.GONE
                }
            }
            // The description argument fills the title view, and the view is hidden when the
            // argument is absent.
            arguments?.getString("kz.garroro.mobile.NoticeDescription").let {
                if (it != null) {
                    titleView.text = arguments?.getString("kz.garroro.mobile.NoticeDescription")
                } else {
                    titleView.visibility = View.GONE
                }
            }
            // Without a confirm-text argument, the primary button shows the OK string.
            val confirmText = arguments?.getString("kz.garroro.mobile.NoticeConfirmText") ?: getString(R.string.core_btn_ok)
            primaryButton.text = confirmText
            val pageIndex = arguments?.getParcelable<PageIndex>("kz.garroro.mobile.PageIndex")
                ?: throw IllegalArgumentException("PageIndex is null. Create PaymentNoticeDialog through static fun create()")

            // Missing arguments or a missing flag mean the primary button is built as a
            // non-confirm action.
            val isConfirmAction = arguments?.getBoolean("kz.garroro.mobile.IsConfirmAction") ?: false
            primaryButton.setOnClickListener(NoticeClickListener(isConfirmAction, this@PaymentNoticeDialog, pageIndex))
            // The secondary button is already visible and cancelling; a cancel-text argument only
            // adds its label and sets the same listener again.
            if (arguments?.get("kz.garroro.mobile.NoticeCancelText") != null) {
                secondaryButton.visibility = View.VISIBLE
                secondaryButton.text = arguments?.getString("kz.garroro.mobile.NoticeCancelText")
                secondaryButton.setOnClickListener { flow?.onNoticeCancelled() }
            }

            // valueOf throws IllegalArgumentException when the stored text matches no NoticeType
            // name.
            val noticeType: NoticeType? = arguments?.getCharSequence("kz.garroro.mobile.NoticeType")?.let { type ->
                NoticeType.valueOf(type.toString())
            }
            val iconUrl: String? = arguments?.getString("kz.garroro.mobile.NoticeIconUrl")
            val iconView = binding.iconView
            // A null type, or a type with no mapped drawable, loads the icon from the URL with the
            // info drawable as fallback.
            if (noticeType != null) {
                val iconResId: Int? = iconByType[noticeType]
                if (iconResId != null) {
                    val icon = ContextCompat.getDrawable(requireContext(), iconResId)
                    iconView.setImageDrawable(icon)
                } else {
                    IconBinder.loadIcon(iconView, iconUrl, R.drawable.ic_info_color)
                }
            } else {
                IconBinder.loadIcon(iconView, iconUrl, R.drawable.ic_info_color)
            }
        }
        return binding.root
    }

}
