/*
 * Shows a page with a single authorize button that asks the payment flow to start authorization
 * for the page given in create(). The PageIndex stays in the fragment arguments and is read only
 * when the button is tapped.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.PaymentsProcessAuthorizePageFragmentBinding
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow
import kz.garroro.mobile.modules.payments.process.controller.PageIndex

internal class AuthorizePageFragment : BaseFragment() {

    companion object {
        private const val ARG_PAGE_INDEX = "kz.garroro.mobile.PageFragment#PageIndex"

        fun create(pageIndex: PageIndex): AuthorizePageFragment {
            return AuthorizePageFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PAGE_INDEX, pageIndex)
                }
            }
        }
    }

    /**
     * When no flow is found, the tap does nothing.
     */
    override val flow: PaymentProcessFlow? by Flow.FlowDelegate(PaymentProcessFlow::class.java)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        state: Bundle?
    ): View {
        super.onCreateView(inflater, container, state)

        val binding = PaymentsProcessAuthorizePageFragmentBinding.inflate(
            inflater,
            container,
            false
        )

        binding.authButton.setOnClickListener {

            // The argument is read at tap time. Because of the safe call, it is evaluated only
            // when the flow is non-null, so a missing PageIndex throws only then.
            flow?.onAuthRequired(
                arguments?.getParcelable(ARG_PAGE_INDEX) ?: throw IllegalArgumentException(
                    "PageIndex is null, create fragment through static create() fun"
                )
            )
        }

        return binding.root
    }
}
