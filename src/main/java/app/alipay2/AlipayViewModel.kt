/*
 * Drives an Alipay payment screen: handleIntent turns each UI event into saved-state writes,
 * navigation calls or coroutine launches. Region and account state are exposed as read-only
 * StateFlows. The selected account, the selected region and the last lifecycle intent live in
 * SavedStateHandle under "selectedAccount", "selectedRegion" and "intent". refreshState is the
 * shared reload path, and several events launch ResetUiStateJob just before calling it.
 */
package app.alipay2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import alipay.model.AlipayAccount
import alipay.model.AlipayLaunchResult
import alipay.model.Region
import app.payment2.NavigationGatewayHolder
import app.payment2.NavigationGatewayProvider
import app.payment2.OpayGatewayConsumer
import app.payment2.OpayGatewayHolder
import app.payment2.OpayGatewayProvider
import app.ui.events.AccountSelectPressed
import app.ui.events.BackPressed
import app.ui.events.BalanceHidePressed
import app.ui.events.HowItWorksPressedParcel
import app.ui.events.LinkPressed
import app.ui.events.NoIntent
import app.ui.events.OpayUrlPressed
import app.ui.events.ParcelableState
import app.ui.events.RefreshPressed
import app.ui.events.RegionChanged
import app.ui.events.ReloadAccountsPressed
import app.ui.events.ResumePressed
import app.ui.events.UpdateAccount
import app.ui.widget.WidgetBinder
import app.util.date.addQueryParams
import app.wallet.state.AccountState
import app.wallet.state.LoadSuccessAccount
import app.wallet.state.RegionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * config is mutable and nullable; the account and URL lookups below return null or drop the event
 * when it is null, and defaultRegion is used whenever no region has been saved.
 */
internal class AlipayViewModel(
    savedStateHandle: SavedStateHandle,
    internal val getAlipayStaticQrUseCase: OpayGatewayHolder,
    private val startHowItWorksUseCase: WidgetBinder,
    internal val getAlipayStaticQrUseCaseV2: OpayGatewayProvider,
    private val startOpayAccountsUseCase: NavigationGatewayProvider,
    private val startNavigateByLinkUseCase: NavigationGatewayHolder,
    internal val launchAlipayUseCase: OpayGatewayConsumer,
    private val defaultRegion: Region,
    internal var config: AlipayLaunchResult?,
) : ViewModel() {

    internal val savedState = savedStateHandle

    /**
     * Starts as RegionIdle; written only through this mutable flow and read outside through
     * regionState and stateFlow.
     */
    internal val mutableRegionState: MutableStateFlow<RegionState> = MutableStateFlow(RegionState.RegionIdle)
    val regionState = mutableRegionState.asStateFlow()

    /** The screen state as the code screen's collector reads it (PaymentFlowCollector -> AlipayStateCollector 0). */
    val stateFlow get() = regionState

    internal val mutableAccountState: MutableStateFlow<AccountState> = MutableStateFlow(AccountState.AccountIdle)
    val accountState = mutableAccountState.asStateFlow()

    internal var job: Job? = null

    init {
        val account = getSelectedAccount() ?: findDefaultAccount()
        // Persist the resolved account so later reads and a restored handle see the same choice.
        savedStateHandle["selectedAccount"] = account

        // Each reset is launched as its own coroutine rather than awaited, so the refreshState
        // call that follows is not held back by it.
        viewModelScope.launch {
            ResetUiStateJob(this@AlipayViewModel)
        }

        refreshState()

        viewModelScope.launch {
            // The first account emission; balance visibility comes from the shared preference, not
            // from saved state.
            mutableAccountState.emit(LoadSuccessAccount(getSelectedAccount(), isBalanceHidden()))
        }
    }

    fun handleIntent(intent: ParcelableState) {
        when (intent) {
            is RefreshPressed -> refreshState()
            is ResumePressed -> {
                val currentIntent = savedState.get<ParcelableState>("intent")
                // Store the resume intent before refreshing, because refreshState bails out while
                // the stored intent is NoIntent. A refresh happens only when coming back from
                // NoIntent, so a never-set (null) intent does not refresh.
                savedState["intent"] = intent
                if (currentIntent == NoIntent) refreshState()
            }

            // Storing NoIntent pauses every later refreshState call until a ResumePressed replaces
            // it.
            NoIntent -> savedState["intent"] = intent

            is HowItWorksPressedParcel -> viewModelScope.launch(
                block = NotifyLambda(this@AlipayViewModel, intent.moduleName, null) as suspend CoroutineScope.() -> Unit
            )

            is ReloadAccountsPressed -> {
                viewModelScope.launch {
                    ResetUiStateJob(this@AlipayViewModel)
                }
                refreshState()
            }

            is RegionChanged -> {
                val oldRegion = getSelectedRegion()
                val newRegion = intent.region
                // Same region: nothing is reset or reloaded.
                if (oldRegion != newRegion) {
                    savedState["selectedRegion"] = newRegion
                    viewModelScope.launch {
                        ResetUiStateJob(this@AlipayViewModel)
                    }
                    refreshState()
                }
            }

            is OpayUrlPressed -> {
                // Without config or its opayUrl the event is dropped.
                val opayUrl = config?.opayUrl ?: return
                val account = getSelectedAccount()
                // If no account is selected, toString on the null type gives the literal "null" as
                // accType.
                val queryParams = mapOf("accType" to account?.accountType.toString())
                val accountsUrl = app.chat.model2.AppUtils.parseDeepLink(opayUrl.addQueryParams(queryParams)).toString()
                // replace swaps every "v1" in the whole URL string, so .../v1/accounts?accType=X
                // becomes .../v2/accounts?accType=X before it is parsed again.
                val deepLink =  accountsUrl?.replace("v1", "v2")?.let(app.chat.model2.AppUtils::parseDeepLink)
                startOpayAccountsUseCase.navigationGateway.showContainer(app.marker.OPayAuthFlow(deepLink))
            }

            is BalanceHidePressed -> {
                // The flag is stored in the opay preferences (OpayKoinComponent.module) rather than per view model,
                // and it is re-read right after the toggle.
                app.koin.module.OpayKoinComponent.module.putBoolean("BalanceHidden", !isBalanceHidden())
                viewModelScope.launch {
                    mutableAccountState.emit(LoadSuccessAccount(getSelectedAccount(), isBalanceHidden()))
                }
            }

            is AccountSelectPressed -> {
                // account is null when config is missing or no account has that type; storing null
                // then makes getSelectedAccount fall back to the default account.
                val account = config?.accounts?.find { it.accountType == intent.accountType }
                if (getSelectedAccount() != account) {
                    savedState["selectedAccount"] = account
                    viewModelScope.launch {
                        ResetUiStateJob(this@AlipayViewModel)
                    }
                    refreshState()
                    viewModelScope.launch {
                        // Re-emitted after the switch so the account view shows the new selection.
                        mutableAccountState.emit(LoadSuccessAccount(getSelectedAccount(), isBalanceHidden()))
                    }
                }
            }

            is LinkPressed ->
                intent.link
                    .let { startNavigateByLinkUseCase.linkNavigator(url = app.chat.model2.AppUtils.parseDeepLink(it).toString()) }

            is UpdateAccount ->
                viewModelScope.launch {
                    loadAccounts(this@AlipayViewModel, intent.locationData, intent.region)
                }

            is BackPressed ->
                viewModelScope.launch {
                    // Back only resets UI state; no refresh follows.
                    ResetUiStateJob(this@AlipayViewModel)
                }
        }
    }

    private fun refreshState() {
        // Guard shared by every reload path: while the last stored lifecycle intent is NoIntent,
        // nothing is reloaded.
        if (savedState.get<ParcelableState>("intent") == NoIntent) return
        viewModelScope.launch(Dispatchers.IO) {
            restartObserving(this@AlipayViewModel)
        }
    }

    /**
     * The fallback is recomputed on each call, so with no saved account the result follows the
     * current config.
     */
    internal fun getSelectedAccount(): AlipayAccount? = savedState.get<AlipayAccount>("selectedAccount") ?: findDefaultAccount()

    internal fun getSelectedRegion() = savedState.get<Region>("selectedRegion") ?: defaultRegion

    /**
     * Prefers the account flagged isDefault, else the first one; returns null when config or its
     * list is null, while an empty non-null list makes first() throw.
     */
    private fun findDefaultAccount() = config?.accounts?.find { it.isDefault } ?: config?.accounts?.first()

    /**
     * Reads resultKey from the first account whose linkCell has a non-null url, so a url ending
     * ?resultKey=abc gives abc; null when no such url exists or the parameter is absent.
     */
    internal fun getResultKey() = config?.accounts?.firstNotNullOfOrNull { it.linkCell?.url }?.let {
        app.chat.model2.AppUtils.parseDeepLink(it).getQueryParameter("resultKey")
    }

    /**
     * Defaults to false when the preference has never been written.
     */
    internal fun isBalanceHidden(): Boolean = app.koin.module.OpayKoinComponent.module.getBoolean("BalanceHidden", false)

}
