/*
 * Reacts to one checkout effect: an account choice rebalances the source and target pair, while
 * alert and bottom-sheet effects go straight to the view model. For a choice, it reads the current
 * accounts and transfer data from the view model and picks a counterpart from the opposite list.
 * It then writes each resolved side back to the view model and to saved state, and stores a new
 * submit state when both sides exist. Alerts or bottom sheets attached to the chosen account are
 * emitted only after those writes, and the amount state is saved last.
 */
package app.checkout.flow

import account5.AccountIcon
import account5.Accounts as AccountTransfer
import account5.SelectedAccount
import account5.ShowAlert
import account5.ShowBottomSheet
import app.analytics9.CardListProcessor
import app.call.status.UiHelpers
import app.events2.StateEffectPair
import app.account.model.AccountType
import app.model.parcel.AmountState
import app.model.parcel.DomesticAccountState
import app.model.parcel.DomesticAccountUiState
import app.model.parcel.SubmitState
import app.ui.helpers.mapToRequestData

/**
 * Обрабатывает события выбора аккаунта, показа алерта и нижней панели.
 *
 * @property event Событие с эффектом и типом выбираемого аккаунта.
 * @property viewModel Базовый checkout view model.
 */
class AccountEventHandler(
    private val event: StateEffectPair,
    private val viewModel: FennoDexViewModel
) {
    suspend operator fun invoke() {
        when (val effect = event.effect) {
            is SelectedAccount -> {
                val targetAccount = viewModel.getTargetAccount()
                val sourceAccount = viewModel.getSourceAccount()
                val account = effect.account
                // The event state names the slot the choice is for; any value other than SOURCE is
                // handled as a target choice.
                val isSelectingSource = event.state == AccountType.SOURCE
                val transferData = viewModel.getTransferData()

                // Выбранный аккаунт уже стоит на своём месте — менять нечего
                val newAccountTransfer =
                    if ((targetAccount == account || isSelectingSource) && (sourceAccount == account || !isSelectingSource)) {
                        // A null result makes the handler return below, so no state is written and
                        // no alert, bottom sheet or amount state is emitted.
                        null
                    } else if (!isSelectingSource) {
                        val allAvailableList =
                            CardListProcessor.updateCardStates(
                                account = account,
                                accounts = transferData?.sourceAccounts,
                                allVectorListener = transferData?.vectors
                            )
                        // Сначала источник по единственному вектору для получателя, иначе любой доступный
                        val bestAvailableVector =
                            transferData?.vectors
                                ?.singleOrNull { it.target == account.type }
                        // singleOrNull gives null when zero or several items match, so the vector
                        // path needs exactly one matching vector and one enabled source of its
                        // type. Otherwise the fallback needs exactly one enabled, available source
                        // that differs from the chosen account in type or id. With two such
                        // candidates the result is null, and the source side is left unchanged.
                        val bestAvailableAccount =
                            bestAvailableVector?.let { vector ->
                                allAvailableList?.singleOrNull { vector.source.equals(it.type) && it.isEnabled == true }
                            } ?: allAvailableList?.singleOrNull { it.isEnabled == true && it.isAvailable == true && (it.type != account.type || it.id != account.id) }
                        AccountTransfer(bestAvailableAccount, account)
                    } else {
                        val markedAllList = CardListProcessor.markAllChecked(transferData?.targetAccounts, account)
                        // A target counterpart must be available, must differ from the chosen
                        // account in type or id, and must not be a saved domestic or saved gold
                        // card view; again exactly one match is required.
                        val bestAvailableAccount =
                            markedAllList?.singleOrNull { card ->
                                card.isAvailable == true && (card.type != account.type || card.id != account.id) &&
                                    !(card.viewType == AccountIcon.SAVED_DOMESTIC_CARD || card.viewType == AccountIcon.SAVED_EXT_GARRORO_GOLD)
                            }
                        AccountTransfer(account, bestAvailableAccount)
                    }
                if (newAccountTransfer == null) return

                newAccountTransfer.sourceAccount?.let {
                    viewModel.updateSourceAccount(it)
                    UiHelpers.saveSourceState(viewModel.tertiaryState, viewModel.savedStateHandle, DomesticAccountState(it.mapToRequestData()))
                }
                newAccountTransfer.targetAccount?.let {
                    viewModel.updateTargetAccount(it)
                    UiHelpers.saveTargetState(viewModel.secondaryState, viewModel.savedStateHandle, DomesticAccountUiState(it.mapToRequestData()))
                }
                // The submit state is rebuilt only when both sides resolved, and its fee is
                // computed from the current amount and currency after the account updates above.
                UiHelpers.pairIfNotNull(newAccountTransfer.sourceAccount, newAccountTransfer.targetAccount)?.let { (source, target) ->
                    UiHelpers.handleDomesticUiState(
                        viewModel.primaryState,
                        viewModel.savedStateHandle,
                        SubmitState(
                            viewModel.mapAccountTypeToCategory(source.viewType),
                            viewModel.mapAccountTypeToCategory(target.viewType),
                            viewModel.buildSummaryUiModel(),
                            viewModel.calculateFee(viewModel.getAmount(), viewModel.getCurrency())
                        )
                    )
                }

                effect.account.alert?.let { viewModel.emitArrestError(it) }
                effect.account.bottomSheetData?.let { viewModel.emitSourceDataEvent(it) }
                UiHelpers.saveAmountState(viewModel.quaternaryState, viewModel.savedStateHandle, AmountState(viewModel.buildUiState()))
            }
            is ShowAlert -> viewModel.emitArrestError(effect.alert)
            is ShowBottomSheet -> viewModel.emitSourceDataEvent(effect.bottomSheetData)
            else -> {}
        }
    }
}
