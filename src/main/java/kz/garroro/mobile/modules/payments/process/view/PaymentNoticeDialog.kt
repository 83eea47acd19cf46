/*
 * Shows a full-screen notice dialog inside a payment process flow and reports the user's choice
 * back to that flow. create() packs the page index, texts, notice type, service id, icon URL and
 * confirm flag into the arguments bundle. onCreateView reads them back to fill a
 * CommonNoticeDialogBinding. Exit and cancel call onNoticeCancelled, while the action button calls
 * onNoticeConfirmed with the page index or onNoticeCancelled, depending on the confirm flag. A
 * missing page index makes onCreateView throw, so instances must come from create().
 */
package kz.garroro.mobile.modules.payments.process.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import java.util.EnumMap
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.CommonNoticeDialogBinding
import kz.garroro.mobile.modules.payments.common.model.NoticeType
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow
import kz.garroro.mobile.modules.payments.process.controller.PageIndex
import kz.garroro.mobile.view.Metrics
import kz.garroro.mobile.view.widgets.bindIconUrl

class PaymentNoticeDialog : BaseDialog() {
    /**
     * Every handler calls the flow through ?., so a click does nothing when no flow is available.
     */
    private val flow by Flow.FlowDelegate(PaymentProcessFlow::class.java)

    companion object {
        private const val ARG_PAGE_INDEX = "kz.garroro.mobile.PageIndex"
        private const val ARG_NOTICE_TITLE = "kz.garroro.mobile.NoticeTitle"
        private const val ARG_NOTICE_DESCRIPTION = "kz.garroro.mobile.NoticeDescription"
        private const val ARG_NOTICE_TYPE = "kz.garroro.mobile.NoticeType"
        private const val ARG_NOTICE_CONFIRM_TEXT = "kz.garroro.mobile.NoticeConfirmText"
        private const val ARG_NOTICE_CANCEL_TEXT = "kz.garroro.mobile.NoticeCancelText"
        private const val ARG_NOTICE_SERVICE_ID = "kz.garroro.mobile.NoticeServiceId"
        private const val ARG_NOTICE_IS_CONFIRM_ACTION = "kz.garroro.mobile.IsConfirmAction"
        private const val ARG_NOTICE_ICON_URL = "kz.garroro.mobile.NoticeIconUrl"

        // Types with a bundled drawable; a type absent from this map falls through to loading an
        // icon by URL in onCreateView.
        private val IMAGES_MAP = EnumMap<NoticeType, Int>(NoticeType::class.java).apply {
            put(NoticeType.ATTENTION, R.drawable.i_attention)
            put(NoticeType.INFO, R.drawable.info)
            put(NoticeType.WARNING, R.drawable.warn)
        }

        fun create(pageIndex: PageIndex,
                   title: String?,
                   description: String? = null,
                   type: NoticeType? = null,
                   confirmText: String? = null,
                   cancelText: String? = null,
                   serviceId: String? = null,
                   isConfirmAction: Boolean = true,
                   iconUrl: String? = null): PaymentNoticeDialog {
            return PaymentNoticeDialog().apply {
                // A fresh instance has no arguments, so a new Bundle is used; null values are
                // still stored, so later reads return null.
                arguments = (arguments ?: Bundle()).apply {
                    putParcelable(ARG_PAGE_INDEX, pageIndex)
                    putString(ARG_NOTICE_TITLE, title)
                    putString(ARG_NOTICE_DESCRIPTION, description)
                    // The type is stored by its enum name and turned back with valueOf in
                    // onCreateView, so the name written here must match a NoticeType constant.
                    putCharSequence(ARG_NOTICE_TYPE, type?.name)
                    putString(ARG_NOTICE_CONFIRM_TEXT, confirmText)
                    putString(ARG_NOTICE_CANCEL_TEXT, cancelText)
                    putString(ARG_NOTICE_SERVICE_ID, serviceId)
                    putBoolean(ARG_NOTICE_IS_CONFIRM_ACTION, isConfirmAction)
                    putString(ARG_NOTICE_ICON_URL, iconUrl)
                }
            }
        }
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // Set in onCreate so the frameless, transparent full-screen theme applies before the
        // dialog is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Garroro_Dialog_Fullscreen_Transparent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        super.onCreateView(inflater, container, state)
        val binding = CommonNoticeDialogBinding.inflate(inflater, container, false)
        binding.exitNoticeButton.setOnClickListener {
            flow?.onNoticeCancelled()
        }
        binding.noticeCancel.visibility = View.VISIBLE
        binding.noticeCancel.setOnClickListener {
            flow?.onNoticeCancelled()
        }
        // A null title or description hides its view instead of showing empty text.
        arguments?.getString(ARG_NOTICE_TITLE)?.let {
            binding.noticeText.text = it
        } ?: run {
            binding.noticeText.visibility = View.GONE
        }
        arguments?.getString(ARG_NOTICE_DESCRIPTION)?.let {
            binding.noticeDescription.text = it
        } ?: run {
            binding.noticeDescription.visibility = View.GONE
        }

        // Without confirm text, the action button falls back to the ok_caps string.
        binding.noticeAction.text = arguments?.getString(ARG_NOTICE_CONFIRM_TEXT) ?: getString(R.string.ok_caps)

        val pageIndex: PageIndex? = arguments?.getParcelable(ARG_PAGE_INDEX)
        if (pageIndex != null) {
            // The false default applies only when the key is absent; create() always writes it,
            // with true as its own default.
            val isConfirmAction = arguments?.getBoolean(ARG_NOTICE_IS_CONFIRM_ACTION) ?: false
            binding.noticeAction.setOnClickListener {
                if (isConfirmAction) {
                    flow?.onNoticeConfirmed(pageIndex)
                } else {
                    flow?.onNoticeCancelled()
                }
            }

            // Custom cancel text is applied only when create() got a non-null cancelText;
            // otherwise the button keeps its layout text.
            if (arguments?.get(ARG_NOTICE_CANCEL_TEXT) != null) {
                binding.noticeCancel.visibility = View.VISIBLE
                binding.noticeCancel.text = arguments?.getString(ARG_NOTICE_CANCEL_TEXT)
                binding.noticeCancel.setOnClickListener {
                    flow?.onNoticeCancelled()
                }
            }

            val type = arguments?.getCharSequence(ARG_NOTICE_TYPE)?.let { NoticeType.valueOf(it.toString()) }
            val serviceId = arguments?.getString(ARG_NOTICE_SERVICE_ID)

            val iconUrl = arguments?.getString(ARG_NOTICE_ICON_URL)
            // A type found in IMAGES_MAP sets that drawable and skips the URL, while a null or
            // unmapped type loads a URL instead. For example, WARNING shows the warn drawable.
            // With type null, iconUrl null and serviceId "abc", the URL is built from
            // resources_icons_notice_url with "abc" and the display density name.
            if ((type?.let { IMAGES_MAP[it] }
                            ?.also { id ->
                                binding.noticeImg.setImageDrawable(ContextCompat.getDrawable(requireContext(), id))
                            }) == null) {

                val url = iconUrl ?: getString(R.string.resources_icons_notice_url, serviceId, Metrics.displayDensityName)
                binding.noticeImg.bindIconUrl(url, R.drawable.info)
            }
        } else {
            // Reached when the dialog was built without create(), for example by a plain
            // constructor call.
            throw IllegalArgumentException("PageIndex is null. Create PaymentNoticeDialog through static fun create()")
        }


        return binding.root
    }
}
