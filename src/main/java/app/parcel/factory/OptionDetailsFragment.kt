/*
 * Shows the label-value pairs of an OptionDetail read from the fragment arguments as a scrolling
 * list with a return button. onCreateView stores the detail and its label as the page title, asks
 * the parent host to refresh the title, then inflates one two-text row and one divider per value.
 * The flow is resolved through a FlowDelegate for the payment process flow on every access.
 */
package app.parcel.factory

import app.core.init.AccountTypeLookup
import fragments.findParentHostFragment
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.barcode.ui.ClickDispatcher
import app.base5.BaseFragment
import app.call.status.UiHelpers
import app.flow.base.BaseFlow
import app.flow.base.FlowDelegate
import app.payment.model.OptionDetail
import app.ui.binding4.BaseScrollFormBinding
import app.ui.binding4.BaseTwoTextBinding
import kz.garroro.mobile.payments.flow.PaymentProcessFlow

class OptionDetailsFragment : BaseFragment() {

    private val flowDelegate = FlowDelegate(PaymentProcessFlow::class.java)

    /**
     * This is assigned only in onCreateView and stays null until then.
     */
    private var detail: OptionDetail? = null

    /**
     * This backs title, so title stays null until the arguments have been read.
     */
    private var pageTitle: String? = null

    override val flow: BaseFlow?
        get() = flowDelegate.delegate(this)


    override val title: String?
        get() = pageTitle


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        var args = arguments
        if (args != null) {
            // A missing bundle or a missing entry under this key falls through to the exception at
            // the end.
            val parcelable = args.getParcelable<OptionDetail>("kz.garroro.mobile.OptionDetailsFragment#Detail")
            if (parcelable != null) {
                detail = parcelable
                pageTitle = parcelable.label?.localizedText
                // The host is asked to refresh only after pageTitle is set, so it reads the new
                // value.
                this.findParentHostFragment()?.updateTitle()
                val binding = DataBindingUtil.inflate<BaseScrollFormBinding>(
                    inflater,
                    R.layout.base_scroll_form,
                    container,
                    false
                )
                binding.actionButton.setText(detail?.returnLabel?.localizedText)
                binding.actionButton.setOnClickListener(ClickDispatcher(this, 8))
                // Каждая строка ставится в порядке доступности после предыдущей
                detail?.values?.fold(-1) { viewId, value ->
                    val bind: BaseTwoTextBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(context),
                        R.layout.base_two_text,
                        container,
                        false
                    )
                    bind.titleText.text = value.label
                    bind.subtitleText.text = value.value
                    binding.contentLayout.addView(bind.root)
                    val divider = View(context)
                    // The divider height is the dimension resource truncated to whole pixels.
                    divider.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        resources.getDimension(
                            R.dimen.kid_dimen_1
                        ).toInt()
                    )
                    val background: Drawable
                    val context = requireContext()
                    if (context != null) {
                        val opt = ContextCompat.getDrawable(context, R.color.kid_color_CCCCCC)
                        // When the colour drawable cannot be loaded, a transparent drawable keeps
                        // the divider's height without a colour.
                        background = opt ?: ColorDrawable(Color.TRANSPARENT)
                    } else {
                        background = ColorDrawable(Color.TRANSPARENT)
                    }
                    divider.background = background
                    // A divider is added after every row, the last row included.
                    binding.contentLayout.addView(divider)
                    if (viewId != -1) {
                        bind.root.accessibilityTraversalAfter = viewId
                    }
                    bind.root.id
                }
                return binding.root
            }
        }
        // This is reached when the arguments or the detail entry are missing.
        throw IllegalArgumentException("Arguments is null, create fragment through static create() fun")
    }

    companion object {
        val FACTORY = AccountTypeLookup(22)
    }

}
