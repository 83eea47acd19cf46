package app.checkout.flow

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import account5.Account2
import account5.AccountIcon
import account5.BottomSheetData
import app.events.BottomSheetDataAction
import app.events.UiState
import app.transfer.DomesticTransferData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import payments.model.AccountUiModel2

/**
 * View model of the domestic transfer screen: the transfer it was opened with, the chosen source
 * and target accounts, the four screen states (submit, target, source, amount), each kept in
 * [savedStateHandle] as well, and the one-off events the screen shows.
 */
class FennoDexViewModel(
    private val transferData: DomesticTransferData?,
    val savedStateHandle: SavedStateHandle
) : ViewModel() {

    var source: Account2? = transferData?.sourceAccount

    var target: Account2? = transferData?.targetAccount

    val primaryState: MutableStateFlow<Parcelable?> = MutableStateFlow(null)
    val primaryStateFlow: StateFlow<Parcelable?> = primaryState.asStateFlow()

    val secondaryState: MutableStateFlow<Parcelable?> = MutableStateFlow(null)
    val secondaryStateFlow: StateFlow<Parcelable?> = secondaryState.asStateFlow()

    val tertiaryState: MutableStateFlow<Parcelable?> = MutableStateFlow(null)
    val tertiaryStateFlow: StateFlow<Parcelable?> = tertiaryState.asStateFlow()

    val quaternaryState: MutableStateFlow<Parcelable?> = MutableStateFlow(null)
    val quaternaryStateFlow: StateFlow<Parcelable?> = quaternaryState.asStateFlow()

    val emitterEvents: MutableSharedFlow<UiState> = MutableSharedFlow()
    val eventFlow: SharedFlow<UiState> = emitterEvents.asSharedFlow()

    fun getTransferData(): DomesticTransferData? = transferData

    fun getSourceAccount(): Account2? = source

    fun getTargetAccount(): Account2? = target

    fun updateSourceAccount(account: Account2) {
        source = account
    }

    fun updateTargetAccount(account: Account2) {
        target = account
    }

    /**
     * The account block's look for an account's view type: a drop-down for QR and e-wallet, a card
     * for accounts, deposits, credits and cards, none otherwise.
     */
    fun mapAccountTypeToCategory(viewType: AccountIcon?): AccountUiModel2? = when (viewType) {
        AccountIcon.QR, AccountIcon.EWALLET -> AccountUiModel2.DROPDOWN
        AccountIcon.ACCOUNT, AccountIcon.DEPOSIT, AccountIcon.CREDIT, AccountIcon.CARD -> AccountUiModel2.CARD
        else -> null
    }

    suspend fun emitSourceDataEvent(data: BottomSheetData) {
        emitterEvents.emit(BottomSheetDataAction(data))
    }
}
