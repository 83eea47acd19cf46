/*
 * Handles one click in three ways, chosen by kind: showing fee details, validating and launching a
 * bank-details transfer, or opening country selection. Each branch reads the fragment's view model
 * at click time and takes current values rather than keeping its own state. The validation branch
 * collects string error keys, posts them to errorValidation when any exist, and only otherwise
 * builds a transfer intent from the same user action and input state. The country branch logs an
 * analytics event and then adds the dialog to the fragment's child fragment manager.
 */
package app.flow.collectors

import analytics.CountrySelectEvent
import android.view.View
import handlers.TransferIntentHandler
import international.CountrySelectArgs
import app.transfers.ui3.PatternsDialogFragment as InternationalCountrySelectDialog // its keys: PatternsArgsInitializer posts InternationalCountrySelectDialog#requestKey from it
import java.math.BigDecimal
import model.CardRecipient
import model.PhoneRecipient
import model.TransferFee
import model.ValidationError

/**
 * kind is fixed at construction; 0 and 1 pick their own branches and every other value falls to
 * the country-selection branch.
 */
class TransferClickListener(
    val fragment: InternationalTransferFragment,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val transferFlow = fragment.flow
                // With no flow on the fragment, the click does nothing.
                if (transferFlow != null) {
                    val viewModel = fragment.viewModel

                    // The input state's fee wins; otherwise the transferFee result is converted,
                    // with missing amounts set to zero, e.g. amount null and minimumAmount 5 give
                    // TransferFee(code, 0, 5); with neither source, null is passed on.
                    val fee = viewModel.fromInputState.value?.fee
                        ?: viewModel.transferFee.value
                            ?.let { result ->
                                TransferFee(
                                    currencyCode = result.currencyCode,
                                    amount = result.amount ?: BigDecimal(0),
                                    minimumAmount = result.minimumAmount ?: BigDecimal(0),
                                )
                            }

                    transferFlow.showFeeDetailsFragment(fee)
                }
            }
            1 -> {
                val viewModel = fragment.viewModel
                val userAction = viewModel.userAction.value

                // Only card or phone recipients survive the casts; any other recipient gives null,
                // and no recipient error is added below.
                val toCardPhoneNumber = (userAction?.recipient as? CardRecipient) ?: userAction?.recipient as? PhoneRecipient

                val byPhoneErrorTypes = mutableListOf<String>()

                when (toCardPhoneNumber) {
                    is CardRecipient -> {
                        // These checks read viewModel.cardRecipient, not the action's recipient,
                        // and record at most one error: a null cardRecipient stops at
                        // targetCardNumberEmpty.
                        when {
                            viewModel.cardRecipient?.cardNumber.isNullOrBlank() -> byPhoneErrorTypes.add("targetCardNumberEmpty")
                            viewModel.cardRecipient?.isComplete() == false -> byPhoneErrorTypes.add("targetCardNumberNotComplete")
                            viewModel.cardRecipient?.holderName.isNullOrBlank() && viewModel.cardRecipient?.holderNameRequired == true -> byPhoneErrorTypes.add("targetCardHolderName")
                        }
                    }
                    is PhoneRecipient -> {
                        when {
                            // This is a null-or-empty check, so a number made only of spaces goes
                            // on to the completeness check.
                            viewModel.phoneRecipient?.phoneNumber.isNullOrEmpty() -> byPhoneErrorTypes.add("phoneNumberEmpty")
                            viewModel.phoneRecipient?.isComplete() == false -> byPhoneErrorTypes.add("phoneNumberNotComplete")
                        }
                    }
                }

                val inputState = viewModel.fromInputState.value
                // The amount is checked only when an input state exists; a missing fee or formId,
                // or a receive amount that is null or at most zero (e.g. 0), adds transferAmount.
                inputState?.let {
                    if (it.fee == null || it.source?.formId == null) {
                        byPhoneErrorTypes.add("transferAmount")
                    } else if (it.receiveAmount?.value == null || it.receiveAmount.value <= BigDecimal.ZERO) {
                        byPhoneErrorTypes.add("transferAmount")
                    }
                }

                // Any collected key stops the flow here: the whole list is posted as one
                // ValidationError and no intent is built.
                if (byPhoneErrorTypes.isNotEmpty()) {
                    val transfersByPhoneValidationError = ValidationError(errorTypes = byPhoneErrorTypes)
                    viewModel.errorValidation.value = transfersByPhoneValidationError
                } else {
                    val currentAction = viewModel.userAction.value
                    val currentInput = viewModel.fromInputState.value
                    if (currentAction != null) {
                        val requestUrl = viewModel.userAction.value?.bankDetails?.requestUrl
                        // Without a user action or a bank-details requestUrl, the click ends
                        // silently even though validation passed.
                        if (requestUrl != null) {
                            val intent = viewModel.intentFactory.value
                                .getTransferByBankDetailsIntent(
                                    userAction = currentAction,
                                    inputState = currentInput,
                                    requestUrl = requestUrl,
                                    commissionsDetail = viewModel.userAction.value?.bankDetails?.commissionsDetail,
                                )
                            // The handler gets the same action and input that built the intent,
                            // together with the view model.
                            com.bumptech.glide.e_2.o(
                                intent,
                                viewModel.uiScope,
                                TransferIntentHandler(15, currentAction, currentInput, viewModel)
                            )
                        }
                    }
                }
            }
            else -> {
                // The dialog opens only when there are two or more destinations;
                // destinationCountries is called again to fill the arguments.
                if (fragment.viewModel.destinationCountries().count() > 1) {
                    // The event is skipped, with no effect on the dialog, when the flow or its
                    // logger is null.
                    fragment.flow?.logger?.log(
                        CountrySelectEvent(
                            fromCurrency = fragment.viewModel.userAction.value?.sourceCurrency?.code,
                            toCurrency = fragment.viewModel.userAction.value?.targetCurrency?.code
                        )
                    )

                    // The dialog is added without a tag but under a named back-stack entry, so
                    // back navigation removes it.
                    fragment.childFragmentManager
                        .beginTransaction()
                        .add(
                            InternationalCountrySelectDialog().apply {
                                // The phone recipient is passed only when the current recipient is
                                // a PhoneRecipient, otherwise null.
                                setArgs(
                                    CountrySelectArgs(
                                        fragment.viewModel.userAction.value?.recipient as? PhoneRecipient,
                                        fragment.viewModel.destinationCountries(),
                                    )
                                )
                            },
                            null
                        )
                        .addToBackStack("kz.garroro.mobile.modules.transfers.international.view.InternationalCountrySelectDialog#transactionTag")
                        .commit()
                }
            }
        }
    }
}
