/*
 * Handles an account picked on either the source or the target side of a transfer. It first
 * chooses a counterpart account for the other side from the launch transfer data and its vectors.
 * It then stores both accounts in the view model, resets the amounts to zero in each account's
 * currency, converts them and emits the source and target UI states. If the resulting source and
 * target types match a vector that carries details, it sends a validation error popup. In every
 * case it ends by emitting any alert or bottom sheet attached to the picked account.
 */
package app.account.ui

import account.ui.AccountListMapper
import app.call.status.UiHelpers
import app.account.model.AccountType
import app.account.model.Accounts
import app.currency2.Currency
import app.json.JSObject
import app.model12.AmountCurrency
import app.parcel12.BottomSheetParcel
import app.transfer.state.AccountState
import app.transfer.state.AmountLoading
import app.transfer.state.DataLoad
import base.error.BaseError
import base.error.BaseErrorType
import base.error.Failure
import payments.transfer.events.AccountSelected
import java.math.BigDecimal

class SelectAccountJob(
    private val params: AccountSelected,
    private val viewModel: FennoDexViewModel
) {
    suspend operator fun invoke() {
        val accountSelectResult = params.accountSelectResult
        val selectedAccount = accountSelectResult.account
        val paymentScreenData = viewModel.launchTransferData
        val sourceAccount = viewModel.getSourceAccount()
        val targetAccount = viewModel.getTargetAccount()
        // This local Boolean shadows the constructor parameter and is true when the source side is
        // being picked.
        val params = params.direction == AccountType.SOURCE
        // KZT is used as the amount currency whenever an account has no currency of its own.
        val currency = Currency.KZT

        // Pairs the newly selected account with a matching account on the other side
        val accounts: Accounts?
        when {
            (!params && targetAccount == selectedAccount) || (params && sourceAccount == selectedAccount) -> accounts = null
            params -> {
                val targetAccounts = viewModel.getAccountsUseCase.accountGetWay.selectAll(accounts = paymentScreenData?.targetAccounts, sourceAccount = selectedAccount)
                // singleOrNull yields null when zero or several defaults match, so an ambiguous
                // default is never picked.
                // Chosen: Account has no category; "own-product" is an AccountViewType value, so viewType is compared.
                val targetCandidate = targetAccounts?.singleOrNull {
                    it.isDefault == true && !it.isSameAccount(selectedAccount) && it.viewType != "own-product"
                }
                    ?: if (selectedAccount?.isSameAccount(account = paymentScreenData?.targetAccount) == true) {
                        // A picked source that equals the launch target gets no counterpart, so
                        // one account is never paired with itself.
                        null
                    } else {
                        // Otherwise the launch target is used only when exactly one vector runs
                        // from the picked type to the launch target's type.
                        paymentScreenData?.vectors?.singleOrNull {
                            it.source == selectedAccount?.type && it.target == paymentScreenData?.targetAccount?.type
                        }?.let { paymentScreenData?.targetAccount }
                    }
                accounts = Accounts(sourceAccount = selectedAccount, targetAccount = targetCandidate)
            }
            else -> {
                val sourceAccount2 = paymentScreenData?.sourceAccount
                // Mirrors the source case: a picked target that equals the launch source gets no
                // source.
                val selectedSource = if (selectedAccount?.isSameAccount(sourceAccount2) == true) {
                    null
                } else {
                    val sourceAccounts = viewModel.getAccountsUseCase.accountGetWay.updateSelection(selectedAccount, paymentScreenData?.sourceAccounts, paymentScreenData?.vectors)
                    // A vector is used only if exactly one vector ends at the picked type.
                    val vector = paymentScreenData?.vectors?.singleOrNull { it.target == selectedAccount?.type }
                    val vectorSource = if (vector != null && sourceAccounts != null) {
                        sourceAccounts.singleOrNull {
                            // Type matching here is case-sensitive. For example, a picked target
                            // of type "card" with the single vector deposit→card selects the one
                            // available source of type "deposit".
                            vector.source.equals(it.type, ignoreCase = false) && it.isAvailable == true
                        }
                    } else {
                        null
                    }
                    vectorSource
                        ?: sourceAccounts?.singleOrNull {
                            // Second fallback: the only available default source that is not the
                            // picked account.
                            it.isAvailable == true && it.isDefault == true && !it.isSameAccount(selectedAccount)
                        }
                        ?: paymentScreenData?.vectors?.singleOrNull {
                            // Last fallback: the launch source, if exactly one vector links its
                            // type to the picked type.
                            it.source == sourceAccount2?.type && it.target == selectedAccount?.type
                        }?.let { sourceAccount2 }
                }
                accounts = Accounts(sourceAccount = selectedSource, targetAccount = selectedAccount)
            }
        }

        // accounts is null only when the picked account already occupies the chosen side. In that
        // case all state updates are skipped, but the alert and bottom sheet below still run.
        if (accounts != null) {
            // Loading is emitted before the accounts change, so the amount UI shows loading while
            // the amounts are converted.
            this.viewModel.uiAmountState.emit(AmountLoading.Loading)

            val accountSound = accounts.sourceAccount
            val accountSound2 = accounts.targetAccount
            if (accountSound != null) {
                this.viewModel.setSourceAccount(account = accountSound)
                val amountModelState = this.viewModel.amountModelState?.copy(sourceAmountCurrency = AmountCurrency(amount = BigDecimal.ZERO, currency = accountSound.currency ?: currency))
                this.viewModel.amountModelState = amountModelState
                this.viewModel.convertAmount(from = amountModelState?.sourceAmountCurrency ?: AmountCurrency(amount = BigDecimal.ZERO, currency = accountSound.currency ?: currency))
                this.viewModel.uiSourceState.emit(AccountState(mapToModel(entity = accountSound)))
                this.viewModel.uiTargetState.emit(DataLoad(accounts.targetAccount?.let { mapToModel(entity = it) }))
                // This sets the target to the counterpart even when it is null, so a previous
                // target is cleared if no match was found.
                this.viewModel.setTargetAccount(account = accounts.targetAccount)
            }
            if (accountSound2 != null) {
                this.viewModel.setTargetAccount(account = accountSound2)
                val amountModelState2 = this.viewModel.amountModelState?.copy(targetAmountCurrency = AmountCurrency(amount = BigDecimal.ZERO, currency = accountSound2.currency ?: currency))
                this.viewModel.amountModelState = amountModelState2
                this.viewModel.convertAmount(from = amountModelState2?.targetAmountCurrency ?: AmountCurrency(amount = BigDecimal.ZERO, currency = accountSound2.currency ?: currency))
                this.viewModel.uiTargetState.emit(DataLoad(mapToModel(entity = accountSound2)))
                this.viewModel.uiSourceState.emit(AccountState(accounts.sourceAccount?.let { mapToModel(entity = it) }))
                this.viewModel.setSourceAccount(account = accounts.sourceAccount)
            }
            if (UiHelpers.pairIfNotNull(this.viewModel.getSourceAccount(), this.viewModel.getTargetAccount()) != null) {
                val transferData = this.viewModel.launchTransferData
                if (transferData != null) {
                    val accountsActions = this.viewModel.selectAccountUseCase
                    val sourceAccount3 = this.viewModel.getSourceAccount()
                    val targetAccount2 = this.viewModel.getTargetAccount()
                    // The first vector matching the current source and target types supplies
                    // details. These become a VALIDATION failure whose analytic data holds the
                    // action list as JSON under "details". The code is ALTERNATIVE_ACTIONS only
                    // when that list is non-empty.
                    val accountsActions2 = (transferData.vectors.find { it.source == sourceAccount3?.type && it.target == targetAccount2?.type })?.let { it.details }?.let { it2 ->
                        val map = LinkedHashMap<String, String>()
                        val jSObject = JSObject(null as String?)
                        jSObject.putList(name = "actions", list = it2.actions)
                        map.put("details", jSObject.toString())
                        val baseError = BaseError(
                            type = BaseErrorType.VALIDATION,
                            code = if (!it2.actions.isNullOrEmpty()) "ALTERNATIVE_ACTIONS" else null,
                            title = it2.title,
                            description = it2.description,
                            analyticData = map
                        )
                        Failure(error = baseError)
                    }
                    if (accountsActions2 != null) {
                        // The failure is sent under the "async_popup_error" key with the
                        // select-account use case's logger.
                        this.viewModel.sendErrorEvent(key = "async_popup_error", error = accountsActions2.error, analyticsTracker = accountsActions.logger)
                    }
                }
            }
        }

        val popupContent = accountSelectResult.account.alert
        if (popupContent != null) {
            this.viewModel.emitArrestAlert(popupContent, this.viewModel.selectAccountUseCase.logger)
        }
        val bottomSheetAlert = accountSelectResult.account.bottomSheetData
        if (bottomSheetAlert != null) {
            this.viewModel.uiEffectChannel.emit(BottomSheetParcel(bottomSheetAlert))
        }
    }
}
