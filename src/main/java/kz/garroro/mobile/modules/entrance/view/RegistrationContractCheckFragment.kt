/*
 * Collects a contract number for registration and checks it on the server. A tap on submit, or the
 * keyboard's editor action, first checks locally that the field is complete. Only then does it run
 * ContractNumberCheckAction inside baseActivity's lockAsync. On success it tells EntranceFlow the
 * user is elevated; on an AsyncException it logs an analytics event and shows an alert. The
 * fragment listens for the soft keyboard from onCreateView until onDestroyView, so its scroll
 * handler only runs while the binding's views exist.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.SoftKeyboardShowListener
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.CommonContractCheckFragmentBinding
import kz.garroro.mobile.modules.entrance.actions.ContractNumberCheckAction
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceRegisterErrorEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceRegisterStep
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.ElevateUserResult
import kz.garroro.mobile.view.widgets.AlertPopup

class RegistrationContractCheckFragment : BaseFragment(), SoftKeyboardShowListener {

    override val flow: EntranceFlow? by Flow.FlowDelegate(EntranceFlow::class.java)
    private lateinit var binding: CommonContractCheckFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        super.onCreateView(inflater, container, state)
        binding = CommonContractCheckFragmentBinding.inflate(inflater, container, false)

        binding.submit.setOnClickListener {
            // Incomplete input never reaches the server: the field is marked as an error and the
            // popup text depends on whether anything was typed at all.
            if (binding.contractNumber.isComplete) {
                // A null field value is passed on as an empty string.
                contractNumberEntered(binding.contractNumber.getFieldValue() ?: "")
            } else {
                binding.contractNumber.setError()

                if (binding.contractNumber.getFieldValue().isNullOrEmpty()) {
                    AlertPopup(R.string.auth_error_contract_empty)
                        .addButton(getString(R.string.ok_caps))
                        .showAlert(context)
                } else {
                    AlertPopup(R.string.auth_contract_number_error)
                        .addButton(getString(R.string.ok_caps))
                        .showAlert(context)
                }
            }
        }

        binding.contractNumber.onValueChanged {
            // Any edit clears the error mark left by a failed submit or a server validation error.
            it.source.clearError()
        }
        binding.contractNumber.onEditorAction {
            // Routing the editor action through the submit button gives the keyboard action the
            // same local checks as a tap.
            binding.submit.performClick()
        }

        binding.textHint.movementMethod = LinkMovementMethod.getInstance()

        baseActivity?.addSoftKeyboardShowListener(this)

        return binding.root
    }

    override fun onDestroyView() {
        // Removing the listener here stops onKeyboardOpened from touching binding after the view
        // is gone.
        baseActivity?.removeSoftKeyboardShowListener(this)
        super.onDestroyView()
    }

    override fun onKeyboardOpened() {
        // Scroll so the contract hint stays visible above the keyboard
        binding.contractScroll.postDelayed({
            // The scroll runs 200 ms later and reads contractHint's top at that moment, not when
            // the keyboard event arrives.
            binding.contractScroll.scrollTo(0, binding.contractHint.top)
        }, 200)
    }

    override fun onKeyboardClosed() = Unit

    private fun contractNumberEntered(contractNumber: String) {
        // If baseActivity is null, the check is never sent and no popup appears.
        baseActivity?.lockAsync {
            try {
                ContractNumberCheckAction.call(contractNumber).awaitAsync()
                // Reached only when awaitAsync returns without throwing, so the flow moves on only
                // after a successful check.
                flow?.onRegistrationElevateUser(ElevateUserResult.Elevated)
            } catch (exception: AsyncException) {
                // Every failure is logged before the error type is examined, with title and
                // description joined by one space.
                flow?.logger?.log(EntranceRegisterErrorEvent(
                    EntranceRegisterStep.CARD_OR_CONTRACT_NUMBER,
                    "ContractNumberField",
                    "${exception.error.title} ${exception.error.description}"
                ))

                when (exception.error.type) {
                    AsyncErrorType.VALIDATION -> {
                        binding.contractNumber.setError()
                        // A missing "cardNumber" parameter gives null, but a value of another type
                        // would throw ClassCastException from this cast.
                        AlertPopup(exception.error, exception.error.parameters["cardNumber"] as String?)
                            .addButton(App.context.getString(R.string.ok_caps))
                            .showAlert(context)
                    }
                    else -> {
                        AlertPopup(exception.error)
                            .addButton(App.context.getString(R.string.ok_caps))
                            .showAlert(context)

                        // Only non-validation errors are reported to the error log; validation
                        // failures are treated as user input problems.
                        log.error(Exception("Failed to send the card number, message=${exception.message}"))
                    }
                }
            }
        }
    }
}
