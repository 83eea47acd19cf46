/*
 * Dispatches callbacks through one `(Any?) -> Any?` class, where the integer id fixed at
 * construction picks the behaviour, so each instance stands for a single callback. Kinds 0, 4, 5
 * and 6 turn their argument into an intent for the owner's alipayViewModel, and kind 1 sends a
 * region choice to regionViewModel. Kinds 2 and 3 write a QR bitmap or exchange-rate state into
 * the owner's binding, and any other id builds a new AlipayViewModel from a SavedStateHandle.
 * Every argument is cast without a check, so a wrong-typed or null argument throws.
 */
package alipay.ui

import actions.model.*
import alipay.model.*
import android.graphics.Bitmap
import android.os.Build
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.SavedStateHandle
import app.alipay2.AlipayViewModel
import app.sellania.ContainerNavigator
import app.bundle.AppHelpers
import app.payment2.*
import app.ui.events.*
import app.ui.helpers.overlayDrawableOnBitmap
import app.ui.widget.WidgetBinder
import app.wallet.state.*
import androidx.core.content.ContextCompat
import kz.garroro.mobile.presentation.views.widgets.AlipayExchangeRateWidget

class ActionHandler(    private val fragment:ChatViewModel, val id: Int,): (Any?) -> Any? {

    /**
     * Returns Unit for ids 0 to 6 and the new view model for any other id, so the caller must know
     * which kind it holds.
     */
    override fun invoke(p1: Any?):Any? {
        return when(id) {
            0 -> {
                val url = p1 as String
                fragment.alipayViewModel.handleIntent(LinkPressed(url))
                Unit
            }
            1 -> {
                // Kind 1 goes to the region view model, while kind 4 reports a Region as
                // RegionChanged to alipayViewModel instead.
                val region = p1 as Region

                fragment.regionViewModel.send(RegionSelected(region))
                Unit
            }
            2-> {
                // Kind 2 handles only Success, so a Failure leaves the image view as it was.
                val result = p1 as Result<*>
                when(result) {
                    is Success -> {
                        // The success data must be a Bitmap, and the logo is drawn over it; if
                        // getDrawable returns null, nothing is set, not even the bare QR.
                        val data = result.data as Bitmap
                        ContextCompat.getDrawable(
                            fragment.requireContext(),
                            R.drawable.ic_alipay_logo2
                        )?.let { overlay ->
                            val bitmap = overlayDrawableOnBitmap(data, overlay)
                            // Both steps skip silently when binding is null. The click listener is
                            // ClickHandler kind 2, which logs an event and selects QR scan mode.
                            fragment.binding?.let { (it.qrImage as ImageView).setImageBitmap(bitmap) }
                            fragment.binding?.let { (it.qrImage as ImageView).setOnClickListener(ClickHandler(fragment, 2)) }
                        }
                    }
                    is Failure -> {
                    }
                }
                Unit
            }
            3-> {
                val state = p1 as AlipayExchangeRateState
                // A non-null iconOverride always wins over defaultIcon.
                state.selectedRegion.run {
                    val icon = iconOverride
                    if (icon != null) {
                        fragment.binding?.let { (it.exchangeRateWidget as AlipayExchangeRateWidget).setIcon(icon) }
                    } else fragment.binding?.let { (it.exchangeRateWidget as AlipayExchangeRateWidget).setIcon(defaultIcon) }
                }
                // Only ExchangeRateSuccess shows the text and fills in the rate; loading, idle and
                // failure all hide it, so an older rate is not left on screen.
                when(val rateState = state.status) {
                    ExchangeRateLoading -> {
                        fragment.binding?.let { ((it.exchangeRateWidget as AlipayExchangeRateWidget).binding.quaternary as TextView).visibility = 8 /*GONE*/ }
                    }
                    is ExchangeRateSuccess -> {
                        fragment.binding?.let { ((it.exchangeRateWidget as AlipayExchangeRateWidget).binding.quaternary as TextView).visibility = 0 /*VISIBLE*/ }
                        fragment.binding?.let { (it.exchangeRateWidget as AlipayExchangeRateWidget).setExchangeRateText(rateState.exchangeRate) }
                    }
                    // Failure, which the written status family adds, is chosen to hide the text too, as the
                    // twin AlipayStateHandler kind 2 does.
                    ExchangeRateIdle, ExchangeRateFailure -> {
                        fragment.binding?.let { ((it.exchangeRateWidget as AlipayExchangeRateWidget).binding.quaternary as TextView).visibility = 8 /*GONE*/ }
                    }
                }
                Unit
            }
            4-> {
                val selectedRegion = p1 as Region
                fragment.alipayViewModel.handleIntent(
                    RegionChanged(
                        selectedRegion
                    )
                )
                Unit
            }
            5-> {
                // Kind 5 forwards a selected account, sends HowItWorksPressed on unselection and
                // ignores any other event.
                val state = p1 as AccountEvent
                when(state) {
                    is AccountSelected -> {
                        fragment.alipayViewModel.handleIntent(
                            AccountSelectPressed(
                                state.selectedAccount
                            )
                        )
                    }
                    is AccountUnselected -> {
                        fragment.alipayViewModel.handleIntent(HowItWorksPressed)
                    }
                    else -> {
                    }
                }
                Unit
            }
            6-> {
                // Kind 6 reacts only to RegionLoaded and uses the owner's locationData and the
                // region from launchParams, not data carried by the event.
                val state = p1 as RegionEvent
                when(state) {
                    is RegionLoaded -> {
                        fragment.alipayViewModel.handleIntent(
                            UpdateAccount(
                                locationData = fragment.locationData, region = fragment.launchParams.region
                            )
                        )
                    }
                    else -> {

                    }
                }
                Unit
            }
            else -> {
                // Any id outside 0 to 6, including negatives, acts as the view-model factory. Each
                // use case is taken from a lazily held dependency with an unchecked cast, and
                // defaultRegion receives the whole launchParams.
                val handle = p1 as SavedStateHandle
                return AlipayViewModel(
                    savedStateHandle=handle,
                    getAlipayStaticQrUseCase=fragment.dependencies.opayGatewayHolder.value as OpayGatewayHolder,
                    startHowItWorksUseCase=WidgetBinder(fragment.dependencies.containerNavigator.value as ContainerNavigator),
                    getAlipayStaticQrUseCaseV2=fragment.dependencies.opayGatewayProvider.value as OpayGatewayProvider,
                    startOpayAccountsUseCase=fragment.dependencies.navigationGatewayProvider.value as NavigationGatewayProvider,
                    startNavigateByLinkUseCase= fragment.dependencies.navigationGatewayHolder.value as NavigationGatewayHolder,
                    launchAlipayUseCase=fragment.dependencies.opayGatewayConsumer.value as OpayGatewayConsumer,
                    defaultRegion= fragment.launchParams,
                    config=fragment.arguments?.let {
                        // From API 33 (TIRAMISU) the typed lookup through AppHelpers is used, and
                        // older versions use the deprecated untyped getParcelable. With no
                        // arguments bundle, config is null.
                        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU) AppHelpers.getParcelableCompat(it, "kz.garroro.mobile.alipay.staticQr.launchData", AlipayLaunchResult::class.java) as AlipayLaunchResult?
                        else {
                            @Suppress("DEPRECATION")
                            it.getParcelable<AlipayLaunchResult>("kz.garroro.mobile.alipay.staticQr.launchData")
                        } }
                )}
        }
       }
    }

/**
 * The QR code render's callback as AlipayStateCollector names it (`CheckoutInfoCallbacks(fragment, 2)`):
 * ActionHandler kind 2, which takes the render's Result and puts the bitmap, with the Alipay logo
 * over it, into the QR image.
 */
typealias CheckoutInfoCallbacks = ActionHandler
