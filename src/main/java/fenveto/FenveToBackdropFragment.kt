/*
 * Shows a bottom sheet that lists payment tickets in a recycler, with a title taken from the
 * arguments and one button. onCreateView inflates the layout into the base sheet's root and
 * gathers the button and recycler into a PayloadHolder. onViewCreated then fills `tickets`, from
 * the saved state when the sheet is recreated and from the arguments otherwise, and hands the list
 * to the adapter. onSaveInstanceState writes the current list under its own key so a recreated
 * sheet shows the same tickets, and onDestroyView drops the holder.
 */
package fenveto

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bundle.AppHelpers
import app.callbacks.AdapterCallback
import app.core2.ViewFinder
import app.feature.factory.ButtonStyle
import app.feature.factory.StyledBottomSheetFragment
import app.flow.base.FlowDelegate
import app.holder2.PayloadHolder
import app.services.adapter.ServiceItemAdapter
import app.transfers.ui3.ClickHandler
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.button.DsButtonBar
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import app.payment.model.FenveTo as PaymentTicket
import payment.PaymentTicketsArg

internal class FenveToBackdropFragment : StyledBottomSheetFragment() {

    /**
     * Holds the root, button and recycler found in onCreateView. It is null before that and after
     * onDestroyView, so the blocks in onViewCreated run only while the views exist.
     */
    private var binding: PayloadHolder? = null
    /**
     * Starts empty. If neither the saved state nor the arguments carry a PaymentTicketsArg, the
     * adapter is given an empty list.
     */
    internal var tickets: List<PaymentTicket> = emptyList()
    private val adapter = ServiceItemAdapter(AdapterCallback(this, 10))
    internal val flow: PaymentProcessFlow? by FlowDelegate(PaymentProcessFlow::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base class's view serves as the root, and the layout is inflated into it as children
        // rather than replacing it.
        val root = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        inflater.inflate(2131559306, root)
        // Tracks the view that was looked up last, for the error message
        var missingId = 2131362115
        // The button bar is only checked for presence and is not passed to the holder.
        if (ViewFinder.findChildViewById(root, 2131362115) as DsButtonBar? != null) {
            missingId = 2131362469
            val button = ViewFinder.findChildViewById(root, 2131362469) as DsButton?
            if (button != null) {
                missingId = 2131363562
                val recycler = ViewFinder.findChildViewById(root, 2131363562) as RecyclerView?
                if (recycler != null) {
                    binding = PayloadHolder(7, root, button, recycler)
                    return root
                }
            }
        }
        // Reports the first view that was not found. For example, if the bar and button exist but
        // the recycler does not, missingId still holds the recycler's id, and its resource name
        // goes into the message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // Cleared before the super call so the fragment keeps no reference to views that are being
        // destroyed.
        binding = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val payload = PaymentTicketsArg(tickets)
        // This key differs from the argument key, so onViewCreated can tell state saved here apart
        // from the values the sheet was started with.
        outState.putParcelable(Companion.BUNDLE_TICKETS_KEY, payload)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (binding != null) {
            setStyle(ButtonStyle.Primary)
            setTitle(arguments?.getString(Companion.ARG_TITLE))
        }

        binding?.let { holder ->
            val recycler = holder.secondary as RecyclerView
            // Saved state takes precedence. On recreation the arguments are never read, even when
            // the saved entry is missing, and in that case the list stays as it is.
            if (savedInstanceState != null) {
                // On API 33 and above the typed lookup goes through
                // AppHelpers.getParcelableCompat, and older versions use the untyped
                // getParcelable.
                val saved = if (Build.VERSION.SDK_INT >= 33) {
                    AppHelpers.getParcelableCompat(
                            savedInstanceState,
                            Companion.BUNDLE_TICKETS_KEY,
                            PaymentTicketsArg::class.java
                    ) as PaymentTicketsArg?
                } else {
                    savedInstanceState.getParcelable<PaymentTicketsArg>(Companion.BUNDLE_TICKETS_KEY)
                }
                if (saved != null) {
                    tickets = saved.tickets
                }
            } else {
                val args = arguments
                if (args != null) {
                    val passed = if (Build.VERSION.SDK_INT >= 33) {
                        AppHelpers.getParcelableCompat(
                                args,
                                Companion.ARG_TICKETS_KEY,
                                PaymentTicketsArg::class.java
                        ) as PaymentTicketsArg?
                    } else {
                        args.getParcelable<PaymentTicketsArg>(Companion.ARG_TICKETS_KEY)
                    }
                    if (passed != null) {
                        tickets = passed.tickets
                    }
                }
            }

            // The list is submitted before the adapter is attached to the recycler.
            adapter.submitList(tickets)
            recycler.adapter = adapter
        }

        binding?.let { holder ->
            (holder.tertiary as DsButton).setOnClickListener(ClickHandler(this, 3))
        }
    }

    internal companion object {
        /**
         * All three keys share this prefix with distinct suffixes, so the ticket arguments, the
         * title and the saved list never overwrite one another within a bundle.
         */
        private const val KEY_PREFIX = "kz.garroro.mobile.FenveToBackdrop"
        private const val ARG_TICKETS_KEY = "$KEY_PREFIX#tickets"
        private const val ARG_TITLE = "$KEY_PREFIX#title"
        private const val BUNDLE_TICKETS_KEY = "$KEY_PREFIX#savedTickets"
    }

}
