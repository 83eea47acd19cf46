/*
 * Maps an integer kind to one dependency, either built on the spot or fetched from the app's
 * component holders, singletons and SDK components, and returns it untyped. The class is itself a
 * no-argument function, so an instance fixed to one kind can be handed out wherever a `() -> Any?`
 * initializer is expected. Every `invoke` works the value out again, so constructing kinds give a
 * new object on each call while lookup kinds return whatever the holder currently has. The
 * companion wraps kinds 20 and 14 in typed entry points.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.facecheck.submit

import kz.garroro.mobile.modules.payments.common.model.ViewType
import app.analytics2.AnalyticsTracker
import auth.AuthComponent
import app.analytics13.AwsAnalytics
import app.call3.CallStateController
import app.di4.ComponentHolder
import app.core2.FaceCheckController
import facecheck.FaceCheckApi
import fetcher.ActionFetcherKind
import app.gateway.StreamHolder
import app.net.headers.RequestHeaders
import app.holder2.PayloadHolder
import app.network.NetworkComponentHolder
import network.HttpClientProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kz.garroro.mobile.GarroroKzApp
import layout.LayoutHelpers
import loading.ListState
import loading.SessionResultHandler
import app.mainpage2.MainPageRepository
import actions.model.Loading
import actions.model.LoadingMore
import kz.garroro.mobile.core.navigation.NavigationManager
import payments.PaymentsSdk
import providers.HomeWidgetAdapter
import domestic.transfer.model.ReceiptDataObject
import app.regions.cache.RegionsCache
import app.services.AppServicesHolder
import app.user.session.ServiceLocator
import app.user.session.UserSession
import app.parcel13.SharedConfig
import app.document.tasks.ComponentHolder as AppContainer
import app.document.tasks.CacheDirectory
import app.picker2.SubscriptionsSource
import analytics9.TargetAnalyticData
import app.upload2.StartedUploadTask
import app.network.TimedUploadService
import app.network.UploadService
import helpers.UiHelpers
import app.network.api3.ViewState
import viewstate.ViewStateBase

/**
 * The kind passed to the constructor is the only state and picks the branch on every call; a kind
 * with no branch, such as -1 or 29, makes `invoke` return `true`.
 */
internal class DependencyFactory(private val type: Int) : () -> Any?{
    /**
     * Branches return a new object (0, 1, 8, 11, 12, 13, 16, 17, 18), a class literal (3 to 6), a
     * string or `Unit` constant (2, 15), a singleton (19), or a holder lookup cast to its type.
     * Kinds 9 and 10 are run for their side effects and return `Unit`.
     */
    override operator fun invoke(): Any? = when (type) {
        
      // 0
      0 -> {
        // Both the controller and the call-state controller come from `ComponentHolder`, the same
        // pair that `FaceCheckViewModel`'s `faceCheckApi` lazy uses to build its `FaceCheckApi`.
        val p0 = ComponentHolder.getComponent()
        val p1 = ComponentHolder.getComponent()
        val controller = p0.faceCheckController as FaceCheckController
        val callState = p1.callStateController as CallStateController
        FaceCheckApi(controller, callState)
      }
      
      // 1
      1 -> {
        val p = ComponentHolder.getComponent().appContext
        AppServicesHolder(p)
      }
      
      // 2
      2 -> "isLastStep send"
      
      // 3
      3 -> ViewStateBase::class.java
      
      // 4
      4 -> ViewState::class.java
      
      // 5
      5 -> TimedUploadService::class.java
      
      // 6
      6 -> UploadService::class.java
      
      // 7
      7 -> (PaymentsSdk.getComponent().get(SubscriptionsSource::class.java) as SubscriptionsSource)
      
      // 8
      8 -> MutableStateFlow(null)
      
      // 9
      9 -> {
        // Starts a load of the history repository and returns `Unit`, so callers use this kind
        // only for its side effect.
        ComponentHolder.getComponent().historyRepository.load()
        Unit
      }
      
      // 10
      10 -> {
        val listState = ComponentHolder.getComponent().historyRepository
        val stateHolder = listState.stateHolder
        // Loads the next page only when the snapshot is neither `Loading` nor `LoadingMore`, the
        // repository reports more pages, and at least one item is already shown. An empty list or
        // a request still in flight makes the call do nothing.
        if (((stateHolder.holder as PayloadHolder).getSnapshot() !is Loading<*>) &&
            ((stateHolder.holder as PayloadHolder).getSnapshot() !is LoadingMore<*>) &&
            listState.hasMore &&
              (!(stateHolder.holder as PayloadHolder).getSnapshot().items.isEmpty())) {
          // The requested page is one past `retryCount`, so a `retryCount` of 2 asks for page 3.
          val page = listState.retryCount + 1
          val items = (stateHolder.holder as PayloadHolder).getSnapshot().items
          // The state becomes `LoadingMore` with the current items before the request is
          // subscribed, so a repeated call made while the page is in flight fails the
          // `LoadingMore` check above and sends no second request.
          stateHolder.setState(LoadingMore(items))
          // The query's start and end dates are passed through as they are, or as null when there
          // is no query. The response is handed to `SessionResultHandler` with the repository and
          // mode 1, run on the repository's actor.
          UiHelpers.fetchTransferHistory(listState.query?.startDate, listState.query?.endDate, page).subscribe(listState.actor, SessionResultHandler(listState, 1))
        }
        Unit
      }
      
      // 11
      11 -> {
        val p0 = ComponentHolder.getComponent()
        val p1 = ComponentHolder.getComponent()
        val targetData = TargetAnalyticData()
        val tracker = p0.analyticsWrapper as AnalyticsTracker
        val aws = p1.awsManager as AwsAnalytics
        // `TargetAnalyticData` is new on each call, while the tracker and AWS analytics come from
        // the component holder.
        StartedUploadTask(tracker, aws, targetData)
      }
      
      // 12
      12 -> HomeWidgetAdapter(false)
      
      // 13
      13 -> ActionFetcherKind()
      
      // 14
      14 -> {
        val component = SharedConfig.component
        // The repository is read from `SharedConfig.component` at each call and is not cached
        // here.
        component.mainPageRepository as MainPageRepository
      }
      
      // 15
      15 -> Unit
      
      // 16
      16 -> kotlinx.serialization.internal.ObjectSerializer(ReceiptDataObject::class.java.name, ReceiptDataObject.INSTANCE, emptyArray())
      
      // 17
      17 -> StreamHolder()
      
      // 18
      18 -> StreamHolder()
      
      // 19
      19 -> LayoutHelpers
      
      // 20
      20 -> (PaymentsSdk.getComponent().findStore(RegionsCache::class.java) as RegionsCache)
      
      // 21
      21 -> (ComponentHolder.getComponent().awsManager as AwsAnalytics)
      
      // 22
      22 -> (ComponentHolder.getComponent().analyticsWrapper as AnalyticsTracker)
      
      // 23
      23 -> (AppContainer.get().cacheDirectory as CacheDirectory)
      
      // 24
      24 -> (AuthComponent.get().navigationManager as NavigationManager)
      
      // 25
      25 -> (ServiceLocator.get().userSession as UserSession)
      
      // 26
      26 -> HttpClientProvider.httpClient()
      
      // 27
      27 -> (NetworkComponentHolder.component.retrofitProvider as RequestHeaders)
      
      // 28
      28 -> kotlinx.serialization.internal.createSimpleEnumSerializer("kz.garroro.mobile.international_transfers.data.dtos.account.AccountViewTypeData", ViewType.values())
      
      else -> true
    }

    /**
     * `componentHolderFactory` casts the factory itself rather than its result, so each call of
     * the returned function repeats the kind 14 lookup. The unchecked cast holds only because
     * branch 14 returns a `MainPageRepository`.
     */
    companion object {
        /** The payments component's regions cache (kind 20), as the region list reads it. */
        @JvmStatic
        fun getRegionsCache(): RegionsCache = DependencyFactory(20).invoke() as RegionsCache

        /** The main page repository's initializer (kind 14), as FlowViewModel's componentHolder lazy takes it. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun componentHolderFactory(): () -> MainPageRepository = DependencyFactory(14) as () -> MainPageRepository
    }
}
