package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar2
import kz.garroro.mobile.R

/**
 * The payment page's view binding (layout `payment_page_fragment`), as PaymentPageFragment reads it:
 * the nav bar, the scroll view with the not-signed-in notice banner and its button, the template
 * elements container the field rows are added to and the editable-amount info, and the footer with
 * the fee label and the submit button.
 */
class PaymentPageFragmentBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val dsNavBar: DsNavBar2,
    @JvmField val scrollView: NestedScrollView,
    @JvmField val noticeBanner: LinearLayout,
    @JvmField val noticeButton: TextView,
    @JvmField val templateElements: LinearLayout,
    @JvmField val amountInfo: LinearLayout,
    @JvmField val footerLayout: LinearLayout,
    @JvmField val fee: TextView,
    @JvmField val submitButton: DsButton,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PaymentPageFragmentBinding {
            val root = inflater.inflate(R.layout.payment_page_fragment, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): PaymentPageFragmentBinding =
            PaymentPageFragmentBinding(
                view as LinearLayout,
                required(view, R.id.dsNavBar),
                required(view, R.id.scrollView),
                required(view, R.id.noticeBanner),
                required(view, R.id.noticeButton),
                required(view, R.id.templateElements),
                required(view, R.id.amountInfo),
                required(view, R.id.footerLayout),
                required(view, R.id.fee),
                required(view, R.id.submitButton),
            )

        private fun <T : View> required(view: View, id: Int): T =
            view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
