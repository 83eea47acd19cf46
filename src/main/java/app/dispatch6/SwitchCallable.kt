/*
 * Wraps a receiver and a case index into one no-argument function whose invoke runs the branch
 * chosen by the index against that receiver. Each branch casts the receiver to the type it
 * expects. It then either returns a value it builds or reads, such as a JSObject, an AlertButton,
 * screen arguments, a header map or a locale, or it performs a navigation or request step and
 * returns Unit. The two constructor values are the only state, and this class caches nothing, so
 * every invoke repeats its branch's work.
 */
package app.dispatch6

import kotlin.Pair
import kotlin.Unit
import kz.garroro.mobile.feature_public_services.impl.flow.PublicServicesSearchFlow
import kz.garroro.mobile.payments.main.history.presentation.search.HistorySearchFragment
import app.jsbridge.JsBridgeAction
import app.webview.jshandlers.JsHandler as JsBridgeView // JsBridgeView stood nowhere (kind 26 has no caller): chosen as the JS handlers' base, whose jsData carries the jsonParams kind 0 reads off JsBridgeAction
import app.json.JSObject
import app.alert.AlertButton
import entrance2.EntranceDialogParams as EntranceParams
import app.entrance.web.EntranceMainDialog
import app.payments.barcode.BarcodeScanController
import app.payments.barcode.PlatformRequest
import app.dispatch3.ActorContextElement
import app.actions.ActivityAction
import app.payment.fields.FieldContext as ChannelManager // kind 1's one creator, FieldViewFactory's geolocation click, passes its FieldContext (the first commit built it as ChannelManager(pageFragment, parameter, field))
import app.payment.fields.ParkingRequestHandler as DialogClickListener // the first commit's FieldViewFactory built this (FieldContext, Int) handler as DialogClickListener(estimator, 0)
import app.payment.fields.ScanRequest
import app.qrpayment.amount.QrAmountCheckFragment
import app.payments.callbacks.PaymentCallbackHandler
import app.utility.FieldType
import app.account2.PaymentTarget as PaymentDataArgs
import app.account2.PaymentDataFragment
import app.config.ApiConfProvider
import app.di.AppInjector
import app.common.CommonUtils
import maps.MapUtils
import app.locale.LocaleProvider
import app.locale.di.LocaleDependencies
import app.analytics.product.LocaleCode as Language
import app.network.ApiLoader
import app.navigation3.RequestSigner as LocaleHeaderSource
import app.core.registry.LazyHolder
import app.providers.ValueFactory
import app.models.LoadedValue
import app.miniapp.domain.AppDomain as ServiceType
import qrscan.di.QrDeps as ServiceApiFactory
import miniapp.PcmV2Environment as PcmV2Api
import androidx.core.os.bundleOf
import ui.mask.MaskState as ItemListController
import app.screens.ReloadableFragment
import androidx.fragment.app.Fragment as PromptFragment // kind 18 closes DispatchLambda kind 15's TransfersWebTypFragment alert, its one builder
import app.prompts.ReviewPromptFragment
import com.google.android.play.core.review.ReviewManagerFactory
import app.info.InfoFragment
import app.details.DetailsArgs
import app.details.DetailsFragment
import app.payment.util2.CategoryGroup as ServiceArgs
import app.payment.util2.PaymentMainFragment as ServiceFragment
import app.history4.HistoryViewModel3 as EventRouter // chosen: kind 25's one creator (HistoryViewModel3) passes itself; dispatch read as its one entry, handleIntent
import app.router.events.ScreenEvent
import app.payments.main.PaymentFormFragment
import app.payments.main.PaymentInfoFragment
import app.payments.main.PaymentStepFragment
import app.logging.LogEvent

/**
 * Dispatches one of several lambda bodies by case index.
 */
class SwitchCallable(
    val receiver: Any?,
    val caseIndex: Int,
) : () -> Any? {

    /**
     * The result is Any? because the branches return unrelated types, so a caller has to know
     * which type its index yields. A receiver whose type does not match the index fails with
     * ClassCastException at the branch's cast.
     */
    override fun invoke(): Any? {
        // Any index without its own branch, including 6, 11, negative values and values above 28,
        // falls through to the final else branch and is treated as a PaymentFormFragment.
        return when (caseIndex) {
            0 -> {
                val action = receiver as JsBridgeAction
                // Because jsData is read with a safe call, a null jsData hands null to the
                // JSObject constructor instead of failing at this line.
                JSObject(action.jsData?.jsonParams)
            }

            1 -> {
                val collector = receiver as ChannelManager
                // The field context's actor, channel id and request data go into one
                // PlatformRequest. Its ActivityAction is built from 8, a DialogClickListener over
                // the same context with 1, and the context itself.
                collector.fragment.runPlatformRequest(
                    PlatformRequest(
                        collector.fragment.actor,
                        collector.channelId,
                        collector.requestData,
                        ActivityAction(8, DialogClickListener(collector, 1), collector)
                    )
                )
                // Side-effect branches end with Unit so that every branch of the when still yields
                // a value.
                Unit
            }

            2 -> {
                val handler = receiver as PaymentCallbackHandler
                // The handler reports its result, and the caller gets only Unit back.
                handler.reportResult()
                Unit
            }

            3 -> {
                val controller = receiver as BarcodeScanController
                val actor = controller.actor
                // With a null actor nothing is scheduled, and a null scheduler also skips the
                // request. Otherwise a new BarcodeScanController is built from the same actor, the
                // scan data cast to ScanRequest, the element and the redesign flag. A
                // non-ActorContextElement actor throws at the cast.
                if (actor != null) {
                    (actor as ActorContextElement).scheduler
                        ?.runPlatformRequest(
                            BarcodeScanController(
                                actor,
                                controller.scanData as ScanRequest,
                                controller.element,
                                controller.isRedesign,
                            )
                        )
                }
                Unit
            }

            4 -> {
                val fragment = receiver as QrAmountCheckFragment
                // The camera-enabled result is set before navigating up. A null flow skips both
                // calls.
                fragment.flow?.setEnableCameraResult()
                fragment.flow?.navigateUp()
                Unit
            }

            5 -> {
                val field = receiver as FieldType
                // The button label is a string resource read through the FieldType receiver.
                AlertButton(field.getString(2131952636))
            }

            7 -> {
                val fragment = receiver as PaymentDataFragment
                // The fragment's arguments must be PaymentDataArgs, or the cast throws.
                fragment.getArgs() as PaymentDataArgs
            }

            8 -> {
                val config = (receiver as ApiConfProvider).config()
                // When headerKeys is null, map stays null and the configured headers are returned
                // as they are, which may be null.
                val map = config.headerKeys?.let { keys ->
                    val names = keys.toTypedArray()
                    // The injector is initialized every time keys exist, not only on the first
                    // call, before the headers provider is fetched to resolve those names.
                    AppInjector.initialize()
                    CommonUtils.headersProvider().resolve(names)
                }
                // Resolved header values are merged with the configured headers
                var headers = config.headers
                if (map != null) {
                    // A null headers value is replaced by an empty map, so the merge always
                    // receives two maps.
                    headers = MapUtils.merge(map, headers ?: MapUtils.empty())
                }
                headers
            }

            9 -> {
                val dependencies = receiver as LocaleDependencies
                val provider = dependencies.localeProvider as LocaleProvider
                // The !! throws NullPointerException when there is no current language. A provider
                // of another type fails the cast first.
                provider.currentLanguage()!!.code
            }

            10 -> {
                val source = receiver as LocaleHeaderSource
                // Falls back to Language.RU when there is no provider (LocaleManager.current()
                // always gives a language).
                source.localeProvider?.current() ?: Language.RU
            }

            12 -> {
                // The holder's factory is cast to ValueFactory and invoked on every call, and its
                // product must be a LoadedValue.
                val holder = receiver as LazyHolder
                (holder.factory as ValueFactory).invoke() as LoadedValue
            }

            13 -> {
                val loader = receiver as ApiLoader
                // Each call goes through the provider's get and then create, so the result comes
                // from whatever those return at that moment.
                loader.factoryProvider.get().create()
            }

            14 -> {
                val context = receiver as ServiceApiFactory
                // The environment is requested for the PcmV2Services domain with the context's API
                // config and must cast to PcmV2Api.
                context.environmentFactory.create(ServiceType.PcmV2Services, context.apiConfProvider) as PcmV2Api
            }

            15 -> {
                val controller = receiver as EntranceParams
                // Each call creates a new dialog. The analytics, mini-app type, target URL,
                // no-pass flag and organisation registration are stored under fixed argument keys.
                EntranceMainDialog().apply {
                    setArguments(
                        bundleOf(
                            Pair("kz.garroro.mobile.entrance.internal.v2.EntranceMainDialog#Analytics", controller.entranceAnalyticsData),
                            Pair("kz.garroro.mobile.v2.feature_entrance#SpaMiniAppType", controller.miniAppType),
                            Pair("kz.garroro.mobile.v2.feature_entrance#targetUrl", controller.targetUrl),
                            Pair("kz.garroro.mobile.v2.feature_entrance#NoPass", controller.noPass),
                            Pair("kz.garroro.mobile.v2.feature_entrance#OrgRegistration", controller.orgRegistrationModel),
                        )
                    )
                    // Both the arguments and the auth callback are set before show is called with
                    // the params' fragment manager and a fixed tag.
                    authResultCallback = controller.callback
                    show(
                        controller.supportFragmentManager,
                        "kz.garroro.mobile.entrance.api#EntranceDialog",
                    )
                }
                Unit
            }

            16 -> {
                // Only the selection's first value, at index 0, is returned.
                val adapter = receiver as ItemListController
                // -1 when there is no selection
                adapter.state.selection?.valueAt(0) ?: -1
            }

            17 -> {
                val fragment = receiver as ReloadableFragment
                // The views are updated only after reloadData returns.
                fragment.reloadData()
                fragment.updateViews()
                Unit
            }

            18 -> {
                val fragment = receiver as PromptFragment
                // As in case 5, an AlertButton is built from a string resource, here read through
                // the fragment.
                AlertButton(fragment.getString(2131951866))
            }

            19 -> {
                val fragment = receiver as ReviewPromptFragment
                // A new review manager is created on each call, and requireContext throws if the
                // fragment is not attached.
                ReviewManagerFactory.create(fragment.requireContext())
            }

            20 -> {
                val fragment = receiver as HistorySearchFragment
                // The result is whatever the companion provideDependency returns for this
                // fragment.
                HistorySearchFragment.provideDependency(fragment)
            }

            21 -> {
                val fragment = receiver as InfoFragment
                // With no base activity, nothing is closed.
                fragment.getBaseActivity()?.close()
                Unit
            }

            22 -> {
                val fragment = receiver as DetailsFragment
                // As in case 7, the arguments are cast, here to DetailsArgs.
                fragment.getArgs() as DetailsArgs
            }

            23 -> {
                val flow = receiver as PublicServicesSearchFlow
                // The result is whatever the companion provideDependency returns for this flow.
                PublicServicesSearchFlow.provideDependency(flow)
            }

            24 -> {
                val fragment = receiver as ServiceFragment
                // The arguments are cast to ServiceArgs, and any other type throws.
                fragment.getArgs() as ServiceArgs
            }

            25 -> {
                val router = receiver as EventRouter
                // The DEFAULT screen event is the only event sent to the router.
                router.handleIntent(ScreenEvent.DEFAULT)
                Unit
            }

            26 -> {
                val view = receiver as JsBridgeView
                // This matches case 0, but jsData is read from a JS handler.
                JSObject(view.jsData?.jsonParams)
            }

            27 -> {
                val fragment = receiver as PaymentStepFragment
                // popLast runs before the LogEvent built from 6 is logged. Each step re-reads
                // getFlow, and a null flow or logger skips that step.
                fragment.getFlow()?.popLast()
                fragment.getFlow()?.getLogger()?.log(LogEvent(6))
                Unit
            }

            28 -> {
                val fragment = receiver as PaymentInfoFragment
                // With no base activity, nothing is closed.
                fragment.getBaseActivity()?.close()
                Unit
            }

            else -> {
                val fragment = receiver as PaymentFormFragment
                // A null flow skips popLast.
                fragment.getFlow()?.popLast()
                Unit
            }
        }
    }
}
