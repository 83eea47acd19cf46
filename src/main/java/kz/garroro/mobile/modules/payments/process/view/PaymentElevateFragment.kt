/*
 * Payment-process version of the elevate-user screen. create() packs the elevation flags, card
 * scan process, optional tab code and title into ElevateFragmentArgs. elevateProduct asks the user
 * controller to elevate the account and, on success, tells PaymentProcessFlow to move on; an
 * AsyncException goes to the caller's callback instead.
 */
package kz.garroro.mobile.modules.payments.process.view

import kz.garroro.mobile.common.cardscan.model.CardScanProcess
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.user.model.ElevateProductType
import kz.garroro.mobile.modules.common.elevate.AbstractElevateUserFragment
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow

class PaymentElevateFragment : AbstractElevateUserFragment() {
    override val flow: PaymentProcessFlow? by Flow.FlowDelegate(PaymentProcessFlow::class.java)

    companion object {

        fun create(
                elevateWithCardPossible: Boolean,
                elevateWithContractPossible: Boolean,
                cardScanProcess: CardScanProcess,
                tabCode: String? = null,
                title: String
        ): BaseFragment {
            // Returned as BaseFragment; tabCode stays null unless given.
            return PaymentElevateFragment().withArgs(
                    ElevateFragmentArgs(
                            elevateWithCardPossible = elevateWithCardPossible,
                            elevateWithContractPossible = elevateWithContractPossible,
                            cardScanProcess = cardScanProcess,
                            tabCode = tabCode,
                            title = title
                    )
            )
        }
    }

    override fun elevateProduct(productNumber: String, productType: ElevateProductType, errorCallback: (AsyncException) -> Unit) {
        // Work runs inside baseActivity's lockAsync block; if baseActivity is null, neither
        // elevation nor errorCallback happens.
        baseActivity?.lockAsync {
            try {
                userUnit.userController.elevateAccountAsync(productType, productNumber)
                // Reached only when elevateAccountAsync returned without throwing.
                flow?.elevateProduct()
            } catch (e: AsyncException) {
                // Only AsyncException is routed to the callback; any other exception is not caught
                // here.
                errorCallback(e)
            }
        }
    }
}
