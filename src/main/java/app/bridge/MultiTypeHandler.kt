/*
 * Adapts one object to many callback interfaces: each interface method casts the field target to
 * the type it expects, so a handler must be built with the constructor whose target fits the
 * methods that will be called, or those casts throw. The field kind picks between the two branches
 * of onLocation and onLocationFailure and is ignored everywhere else. Location data flows
 * onReceived → target's onLocation, which either feeds a view model (kind 16) or reports
 * coordinates and JSON to a LocationBridge. Router results, URL clicks and profile-image deletion
 * go through UrlOpener, LinkResolver and WorkManager.
 */
package app.bridge

import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import di.AppComponents
import androidx.viewbinding.ViewBinding as RootBinding
import cancellation.CancelListener
import components.ComponentConfig
import webpagejs.JsPageCallbacks as CoordinateReceiver
import app.chat.model2.AppUtils
import deeplink.DeepLink
import factories.ObjectFactory
import format.Formats
import inputs.EditTextHelper
import instances.CreatedInstance
import items.ItemClickListener
import java.util.concurrent.ConcurrentHashMap
import app.json.JSObject as JsonBuilder
import kotlin.Pair
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.DsTitle
import kz.garroro.core.ui.design_system.core_components.cell.DsCellImage
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.core_common.web.WebPageView
import kz.garroro.mobile.feature_app_router.data.AppRouterException
import kz.garroro.mobile.transfers.flow.TransferProcessFlow
import kz.garroro.user.impl.profileImage.DeleteImage.DeleteWorker
import kz.garroro.mobile.core.navigation.NavigationManager as LinkResolver
import locationapi.LocationCallback
import app.geolocation.ActorEffect as LocationBridge
import app.geolocation.LocationError as FailureType
import locationrequests.LocationResultListener
import app.chat3.LocationData
import logging.Loggers
import app.parcel.factory.ItemActionHandler as MapFragment
import app.core2.TaggedHolder as BindingHolder
import model.ModelSource
import modules.ModuleConfig
import app.navigation3.UrlOpener
import requests.PendingRequest
import app.parcel3.TransitionSpec
import app.parcel3.UrlParcel
import serviceitems.ServiceItem
import app.ui.actions.CallbackHolder as ServiceItemOnClickListener
import servicelist.ServicesSheet
import app.services.adapter.ServiceItemViewHolder
import helpers.Strings
import tasks.TaskSource
import analytics9.TargetAnalyticData
import analytics.AnalyticsEvent as TransfersEvent
import transferlinks.TransferViewListener
import transfers.checkout.handlers.TransferProcessDialog as TransferView
import app.holder3.ItemViewHolder as BoundViewHolder
import app.holder3.ItemAdapterFactory as ViewHolderFactory
import webanalytics.WebPageViewAnalytics
import app.data.provider.ProviderSource as WebPageHost
import kz.garroro.mobile.core.web.PageLoadStatus as WebPageState
import androidx.work.Data.Builder as InputDataBuilder
import fragments.getCallerMode
import androidx.work.WorkManager as WorkScheduler
import androidx.work.OneTimeWorkRequest.Builder as WorkerRequestBuilder

class MultiTypeHandler : ViewHolderFactory, RootBinding, WebPageHost, ItemClickListener, CancelListener, LocationCallback, LocationResultListener, ObjectFactory, TransferViewListener {

    /**
     * Read only by onLocation and onLocationFailure, where 16 selects the view-model branch and
     * every other value selects the LocationBridge branch.
     */
    @JvmField
    val kind: Int
    /**
     * Mutable, and cast without a check by every method, so its runtime type must match the method
     * being called.
     */
    @JvmField
    var target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(serviceItemOnClickListener: ServiceItemOnClickListener) {
        kind = 6
        target = serviceItemOnClickListener
    }

    constructor(dataSource: BindingHolder) {
        kind = 17
        target = dataSource
    }

    constructor(context: GarroroKzApp) {
        kind = 8
        target = context
    }

    constructor(targetProvider: UrlOpener) {
        kind = 0
        target = targetProvider
        // Runs on every UrlOpener-backed construction, not once per process.
        WebPageViewAnalytics.install(WebPageViewAnalytics.defaultConfig())
    }

    constructor(island: DsIsland, view: RecyclerView, title: DsTitle) {
        kind = 15
        // The island is what getRoot returns; the RecyclerView and title are not stored.
        target = island
    }

    constructor(text: EditText) {
        kind = 12
        // The target is the EditTextHelper wrapper, not the EditText itself.
        target = EditTextHelper(text)
    }

    constructor(kind: Int) {
        this.kind = kind

        // Kind 2 needs the map that lookupCachedValue (moved to DescriptorSchemaCache) reads. Every other kind gets a TaskSource
        // for free() to complete.
        when (kind) {
            2 -> {
                target = ConcurrentHashMap<Any, Any>(16)
            }
            else -> {
                target = TaskSource()
            }
        }
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
        // Target starts null, so it must be assigned before any method that casts it is called.
        target = null
    }

    @Throws(AppRouterException::class)
    fun handleRouterResult(routerData: TransitionSpec, startedFrom: String?, resultUrl: String?) {
        // A route without a parcel is ignored: nothing opens and nothing is thrown.
        val parcel: UrlParcel? = routerData.animation
        if (parcel != null) {
            val url = parcel.url
            val deepLink = AppUtils.parseDeepLink(url)
            val equals = url == resultUrl
            // The cast comes before the equality check, so the target must be a UrlOpener even on
            // the throwing path.
            val opener = target as UrlOpener
            // When the route URL equals resultUrl, the link is opened externally and
            // AppRouterException is then thrown, so openUrl is skipped. A null resultUrl never
            // matches a non-null URL.
            if (equals) {
                UrlOpener.openExternalUrl(deepLink)
                throw AppRouterException(Strings.concat("initial url and app router result url are the same! - url = ", resultUrl))
            }
            val analyticData =
                TargetAnalyticData(startedFrom ?: deepLink.getStartedFrom())
            opener.openUrl(deepLink, false, analyticData)
        }
    }

    /**
     * [handleRouterResult] under the name the QR flow calls when an app-router route succeeds
     * (QrFlow.navigateByAppRouter passes the route, its startedFrom and the scanned initial URL).
     */
    @Throws(AppRouterException::class)
    fun findRoute(routerData: TransitionSpec, startedFrom: String?, initialUrl: String?) =
        handleRouterResult(routerData, startedFrom, initialUrl)

    override fun onFailed(type: FailureType) {
        (target as LocationCallback).onLocationFailure(type)
    }

    override fun create(): Any {
        val module = target as ModuleConfig
        // The target must be a ModuleConfig whose config and source are a ComponentConfig and a
        // ModelSource, or the casts throw.
        return CreatedInstance(module.config as ComponentConfig, module.source as ModelSource)
    }

    override fun onReceived(latitude: Double, longitude: Double, time: Long, isMock: Boolean, hasMockLocationApp: Boolean?, accessType: String) {
        val callback = target as LocationCallback
        // Wall-clock time of receipt, stored beside the fix time so the two can be compared later.
        val currentTimeMillis = System.currentTimeMillis()
        // LocationData takes accessType third, before the fix time and the receipt time, unlike
        // this method's parameter order.
        callback.onLocation(
            LocationData(
                latitude,
                longitude,
                accessType,
                time,
                currentTimeMillis,
                isMock,
                hasMockLocationApp
            )
        )
    }

    fun free() {
        // The first text's task.complete(null) is Play services' CancellationTokenSource.cancel (zzb.zza: zzw.zze), the
        // try form: a second call is ignored where setResult would throw.
        (target as TaskSource).trySetResult(null)
    }

    override fun getRoot(): View {
        // Needs a target built by the island constructor (kind 15).
        return target as DsIsland
    }

    override fun getSource(): WebPageState {
        // Needs a WebPageView target, set through the (target, kind) constructor or by assigning
        // target.
        return (target as WebPageView).status
    }

    override fun onLocation(location: LocationData) {
        when (kind) {
            // The payments select list (ItemActionHandler, kind 16's one builder) feeds the location
            // into its view model's setup. Other kinds report coordinates and a JSON success to the bridge.
            16 -> {
                val fragment =
                    target as MapFragment
                // Passes the fragment's parameterId and pageIndex along with the location, in that
                // order.
                fragment.viewModel
                    .setup(
                        fragment.args.parameterId,
                        fragment.args.pageIndex,
                        location
                    )
            }
            else -> {
                val bridge =
                    target as LocationBridge
                val longitude = location.longitude
                val latitude = location.latitude
                // A missing receiver skips only the coordinate callback; logging and the JSON
                // result still happen.
                val receiver = bridge.coordinateReceiver as CoordinateReceiver?
                receiver?.onCoordinates(latitude, longitude)
                val logger =
                    Loggers.forObject(
                        this
                    )
                val accessType = location.accessType
                val isMock = location.isMock
                val hasMockLocationApp = location.hasMockLocationApp
                logger.debug(
                    "SUCCESS: latitude: $latitude, longitude: $longitude, accessType: $accessType, isMock: $isMock, hasMockLocationApp: $hasMockLocationApp"
                )
                // The JSON keys mirror the LocationData fields, including both mock flags, so the
                // bridge's caller can judge whether to trust the fix.
                val json =
                    JsonBuilder(null as String?)
                json.putDouble("latitude", latitude)
                json.putDouble("longitude", longitude)
                json.putString("accessType", accessType)
                json.putBoolean("isMock", isMock)
                json.putBoolean("hasMockLocationApp", hasMockLocationApp)
                bridge.succeedWithResult(json)
            }
        }
    }

    override fun getSpanSize(viewType: Int): Int {
        // Returns the view type unchanged as the span count.
        return viewType
    }

    override fun createViewHolder(view: View, viewType: Int): BoundViewHolder {
        // Only this single view type is accepted; any other throws IllegalArgumentException with
        // the type appended to "Unknown view type: ".
        if (viewType != 2131559056) {
            throw IllegalArgumentException(Formats.withPrefix(viewType, "Unknown view type: "))
        }
        val image = view as DsCellImage
        // The same DsCellImage is passed twice to the holder.
        val binding = BindingHolder(
            5,
            image,
            image
        )
        // Needs a target built by the ServiceItemOnClickListener constructor (kind 6).
        val listener = target as ServiceItemOnClickListener
        return ServiceItemViewHolder(binding, listener)
    }

    override fun getCount(): Int {
        // Reports the page's pageVersion as the count; the target must be a WebPageView.
        return (target as WebPageView).pageVersion
    }

    override fun onCancel() {
        (target as PendingRequest<*>).cancel()
    }

    override fun onItemClick(item: ServiceItem) {
        val sheet = target as ServicesSheet
        // The keyboard is hidden and the sheet closed before tracking and before the selection
        // callback runs.
        sheet.hideKeyboard()
        sheet.closeSheet()
        val tracker = sheet.clickTracker
        // Both the tracker and the selection callback are optional; a null one is skipped without
        // affecting the other.
        if (tracker != null) {
            tracker.trackClick("button")
        }
        val action = sheet.onItemSelected
        if (action != null) {
            action.invoke(item)
        }
    }

    override fun onLocationFailure(type: FailureType) {
        when (kind) {
            // Failures are ignored for the payments select list (kind 16). Only bridge kinds report them.
            16 -> return
            else -> {
                // The failure reason reaches only the debug log, not the JSON result.
                Loggers.forObject(
                    this
                ).debug("FAILED: reason: ".plus(type.name))
                val parameters =
                    emptyMap<String, String?>()
                val analyticData =
                    emptyMap<String, String?>()
                val error =
                    JsonBuilder(null as String?)
                // Yields {"error": {"type": "SYSTEM", "parameters": {}, "actions": null,
                // "analyticData": {}}} for every failure type.
                error.putString("type", "SYSTEM")
                error.putStringMap("parameters", parameters)
                error.putList("actions", null)
                error.putStringMap("analyticData", analyticData)
                val result =
                    JsonBuilder(null as String?)
                result.putObject(error, "error")
                val bridge =
                    target as LocationBridge
                bridge.failWithResult(result)
            }
        }
    }

    override fun onUrlClick(url: String) {
        val view = target as TransferView
        val baseActivity = view.baseActivity
        // Without a base activity the click is dropped before the URL is parsed.
        if (baseActivity != null) {
            val components = AppComponents.instance()
            val uri: Uri = Uri.parse(url)
            val deepLink =
                DeepLink(uri)
            // The resolver comes from AppComponents and is cast to LinkResolver; a null resolution
            // means the URL is not navigable and nothing happens.
            val action =
                (components.resolver as LinkResolver).resolve(deepLink)
            if (action != null) {
                // Chosen: navigate takes the caller mode here, which AbstractTransferBillDialog takes by getCallerMode.
                val scope =
                    view.getCallerMode()
                val flow: TransferProcessFlow? = view.flow
                var targetAnalyticData: TargetAnalyticData? = null
                if (flow != null) {
                    targetAnalyticData = flow.targetAnalyticData
                }
                // Falls back to a fresh TargetAnalyticData when there is no flow or the flow has
                // none.
                if (targetAnalyticData == null) {
                    targetAnalyticData =
                        TargetAnalyticData()
                }
                action.navigate(baseActivity, false, scope, targetAnalyticData, null)
            }
        }
    }

    override fun onEvent(event: TransfersEvent) {
        val flow = (target as TransferView).flow
        // Events are dropped while the dialog has no flow.
        flow?.logTransfersEvent(
            event
        )
    }

    fun deleteProfileImage(userIdHash: String?) {
        // The target must be the application, as set by the GarroroKzApp constructor (kind 8).
        val scheduler = WorkScheduler.getInstance(target as GarroroKzApp)
        // Cancelling queued load and delete work first means a pending load cannot run after the
        // delete, and repeated calls leave at most one delete queued.
        scheduler.cancelAllWorkByTag("LoadProfileImage")
        scheduler.cancelAllWorkByTag("DeleteProfileImage")
        val builder = InputDataBuilder()
        // userIdHash may be null; the worker receives whatever is stored under that key.
        builder.putAll(mapOf(Pair("userIdHash", userIdHash)))
        val inputData = builder.build()
        val request = WorkerRequestBuilder(DeleteWorker::class.java)
        request.setInputData(inputData)
        // This tag is what the cancel step above matches on the next call.
        request.addTag("DeleteProfileImage")
        scheduler.enqueue(request.build())
    }

    override fun refresh() {
        // Ends the current loading attempt on the target page, passing false to
        // finishLoadingAttempt.
        WebPageView.finishLoadingAttempt(
            target as WebPageView,
            false
        )
    }
}
