/*
 * Password recovery step in which the user proves their identity with a card or contract number.
 * Opening the view logs the analytics step and a UserX screen name, and screen recording runs only
 * between onStart and onStop. elevateProduct runs the matching number check and reports Elevated
 * to the EntranceFlow on success, or logs the error and passes it to the caller's callback. Back
 * press reports Canceled instead. The companion factory decides which number kinds the screen
 * offers and packs them into the fragment arguments.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.EnumSet
import kz.garroro.mobile.R
import kz.garroro.mobile.common.cardscan.model.CardScanProcess
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.user.model.ElevateProductType
import kz.garroro.mobile.modules.common.elevate.AbstractElevateUserFragment
import kz.garroro.mobile.modules.entrance.actions.CardNumberCheckAction
import kz.garroro.mobile.modules.entrance.actions.ContractNumberCheckAction
import kz.garroro.mobile.modules.entrance.analytics.event.EntrancePassRecoveryErrorEvent
import kz.garroro.mobile.modules.entrance.analytics.event.EntrancePasswordRecoveryStepEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntrancePasswordRecoveryStep
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.ElevateUserResult
import kz.garroro.mobile.modules.entrance.model.ProductVerificationType
import kz.garroro.mobile.util.android.Res
import pro.userx.UserX

class PassRecoveryElevateFragment : AbstractElevateUserFragment() {

    /**
     * The flow is nullable, so every report below uses a safe call and is skipped when no
     * EntranceFlow is available.
     */
    override val flow: EntranceFlow? by Flow.FlowDelegate(EntranceFlow::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        // This runs on every view creation, so returning to this screen logs the step again.
        flow?.logger?.logWithUserX(EntrancePasswordRecoveryStepEvent(EntrancePasswordRecoveryStep.CARD_OR_CONTRACT_NUMBER))
        UserX.addScreenName("card_or_contract_number")
        return super.onCreateView(inflater, container, state)
    }

    override fun onStart() {
        super.onStart()
        // Recording starts here and stops in onStop, so it covers only the time the screen is
        // started.
        UserX.startScreenRecording()
    }

    override fun onStop() {
        super.onStop()
        UserX.stopScreenRecording()
    }

    /**
     * Returning true consumes the back press; the flow receives Canceled and handles navigation.
     */
    override fun onBackPressedOverride(): Boolean {
        flow?.onPassRecoveryElevateUser(ElevateUserResult.Canceled)
        return true
    }

    override fun elevateProduct(
        productNumber: String,
        productType: ElevateProductType,
        errorCallback: (AsyncException) -> Unit
    ) {
        // If baseActivity is null, the block never runs, so neither the flow nor errorCallback is
        // notified.
        baseActivity?.lockAsync {
            try {
                // Every type other than CARD goes to the contract check.
                if (productType == ElevateProductType.CARD) {
                    CardNumberCheckAction.call(productNumber).awaitAsync()
                } else {
                    ContractNumberCheckAction.call(productNumber).awaitAsync()
                }
                // This is reached only when the awaited check did not throw.
                flow?.onPassRecoveryElevateUser(ElevateUserResult.Elevated)
            } catch (e: AsyncException) {
                // The message is the error title and description joined by a space; the exception
                // is then handed back through errorCallback.
                flow?.logger?.logWithUserX(
                    EntrancePassRecoveryErrorEvent(
                        EntrancePasswordRecoveryStep.CARD_OR_CONTRACT_NUMBER,
                        productType.toString(),
                        e.error.title + " " + e.error.description
                    )
                )
                errorCallback(e)
            }
        }
    }

    companion object {
        fun create(type: ProductVerificationType? = null): BaseFragment {
            val isCardSupported: Boolean
            val isContractSupported: Boolean

            // An explicit type overrides the profile: CARD gives card only, CONTRACT gives
            // contract only, and DEFAULT gives both.
            if (type != null) {
                when (type) {
                    ProductVerificationType.CARD -> {
                        isCardSupported = true
                        isContractSupported = false
                    }
                    ProductVerificationType.CONTRACT -> {
                        isCardSupported = false
                        isContractSupported = true
                    }
                    ProductVerificationType.DEFAULT -> {
                        isCardSupported = true
                        isContractSupported = true
                    }
                }
            } else {
                // Without an explicit type, offer whatever the user's profile allows (all types if unknown)
                with(userUnit.userController.userInfo?.elevateProductTypes ?: EnumSet.allOf(ElevateProductType::class.java)) {
                    // For example, profile types {CARD} give card true and contract false, while
                    // an unknown profile gives both true.
                    isCardSupported = contains(ElevateProductType.CARD)
                    isContractSupported = contains(ElevateProductType.CONTRACT)
                }
            }

            return PassRecoveryElevateFragment().withArgs(
                ElevateFragmentArgs(
                    elevateWithCardPossible = isCardSupported,
                    elevateWithContractPossible = isContractSupported,
                    cardScanProcess = CardScanProcess.PASSWORD_RECOVERY,
                    title = Res.string(R.string.auth_password_recovery)
                )
            )
        }
    }
}
