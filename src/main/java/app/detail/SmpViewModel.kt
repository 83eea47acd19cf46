/*
 * Holds one transfer screen's state: fragment data and amount data in SavedStateHandle, an event
 * channel and a command flow. Init blocks and property initializers run in the order they are
 * written, so state is set before the last init block reads it. That block starts event collection
 * in viewModelScope.
 */
package app.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.media2.ProfileAdapter
import app.model16.BankAccount
import app.state.SmpAmountData
import app.state.SmpFragmentData
import app.support.EmptyHolder
import app.transfer.model3.DomesticCard
import app.transfer.model3.LaunchTransferData
import app.transfer.model3.OwnProduct
import app.transfer.model3.SavedCard
import app.transfer.model3.SmpByCard
import app.transfer.model3.SmpByPhoneRequisite
import app.transfer.model3.SourceAccount
import app.transfer.model3.TargetAccount
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.math.BigDecimal

class SmpViewModel internal constructor(
  private val savedStateHandle: SavedStateHandle,
  launchData: LaunchTransferData?
) : ViewModel() {
  /**
   * Created on first access to value, which SmpStateLoader triggers.
   */
  internal val lazyTransferData = lazy { EmptyHolder() }
  /**
   * Sends suspend once the buffer is full; SmpEventCollector consumes these events.
   */
  internal val events = Channel<Any>(Channel.BUFFERED)
  internal val commands = MutableSharedFlow<Any>(extraBufferCapacity = 1)

  init {
    MutableStateFlow(null)
    MutableStateFlow(null)
  }

  /**
   * The starting value is built from launchData only when the key has no saved value; null launch
   * data gives null.
   */
  val state: StateFlow<SmpFragmentData?> =
    savedStateHandle.getStateFlow("kz.garroro.mobile.transfers.process.smp.presentation#SMPFRAGMENTDATA", launchData?.let { com.bumptech.glide.e_2.Q(it) })

  init {
    savedStateHandle.getStateFlow("kz.garroro.mobile.transfers.process.smp.presentation#SMPFRAGMENTAMOUNTDATA", launchData?.let { data ->
      // The source product depends on the type of the source account
      val sourceProduct: SourceAccount? = data.sourceAccount?.let { source ->
        val account = BankAccount(source, true)
        // Branches depend on the enum's declared order, so reordering that enum changes the
        // mapping; for example, ordinal 6 gives SavedCard and ordinal 1 gives null.
        when (account.viewType.ordinal) {
          0, 4 -> OwnProduct(account, account.requisiteInputMethod)
          3, 5, 10 -> DomesticCard(account, account.requisiteInputMethod, account.requisiteValue)
          6 -> SavedCard(account, account.requisiteValue, account.requisiteInputMethod)
          else -> null
        }
      }
      val targetProduct: TargetAccount? = data.targetAccount?.let { target ->
        val account = BankAccount(target, true)
        ProfileAdapter.createAccountAction(account, account.requisiteInputMethod, data.category)
      }
      // Fee of the first rule that matches both the source and the target product
      val fee = data.vectors.firstOrNull { it.source == sourceProduct?.accountTitle && it.target == targetProduct?.accountNumber }?.fee
      // A missing amount becomes zero.
      SmpAmountData(fee, BigDecimal.ZERO, data.amount ?: BigDecimal.ZERO, BigDecimal.ZERO)
    })
    launchData?.let { com.bumptech.glide.e_2.Q(it) }
    savedStateHandle.getStateFlow<String?>("kz.garroro.mobile.transfers.process.smp.presentation#SMPFRAGMENTMESSAGETEXT", null)
    savedStateHandle.getStateFlow<Any?>("kz.garroro.mobile.transfers.process.smp.presentation#SMPFRAGMENTCARDRECIPIENT", null)
  }

  init {
    val cardRecipient = state.value?.recipient as? SmpByCard
    val phoneRecipient = state.value?.recipient as? SmpByPhoneRequisite
    // Here this is the launched coroutine's scope, so collection lasts until the view model is
    // cleared.
    viewModelScope.launch { SmpEventCollector(this, this@SmpViewModel).collect() }
  }

}
