package delegates

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.emoji2.text.j_2
import androidx.media3.exoplayer.dash.DashManifestStaleException
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec as DecaySpec
import app.backdrop3.BackdropDialog
import androidx.viewbinding.ViewBinding as RootViewBinding
import app.cache5.CacheKey
import app.cache5.CacheValue
import cache.MemoryCache
import caching.TimedStore
import callbacks.IndexedCallback
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException
import com.google.android.gms.common.api.internal.u_2
import com.google.android.gms.internal.base.zaa
import com.google.android.gms.internal.base.zac
import compat.ActivityDelegate
import compat.PanelState
import components.ComponentFactory
import composites.CompositeFactory
import kotlinx.coroutines.CancellableContinuation
import devices.DeviceFactory
import devices.DeviceInfo
import events.StatusCallback
import graphics.CachedImage
import app.call.status.UiHelpers
import http.HeaderName
import httpapi.HttpMethod2 as HttpMethod
import httpapi.HttpRequest2 as HttpRequest
import http.RequestState
import imaging.HeaderReader
import inject.Providers
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.ConcurrentModificationException
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import app.json.JSObject
import kz.garroro.mobile.common_webview.WebPageView2
import layouts.LayoutInfo
import deeplink.DeepLinks
import loader.ErrorThrower
import loader.LoadCallback
import androidx.media3.exoplayer.upstream.Loader.Loadable
import androidx.media3.exoplayer.upstream.Loader
import androidx.media3.exoplayer.upstream.Loader.LoadErrorAction
import maintab.MainTabRequestSubscriptionsGateway
import media.ManifestMediaSource
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter.Callback as MenuCallback
import miniapp.MiniappComponent
import modules.ModuleFactory
import navigation.NavigationGateway
import app.net.headers.HttpClient2
import options.NavigationOptions
import outcomes.BackdropResult
import pcm.PcmServiceRegistry
import app.banners.BlocksItem
import personalization.PersonalizationData
import preferences.AppSettings
import provision.ConstantProvider
import api.RemoteApi
import remote.RemoteClient
import remote.RemoteRequest
import remote.RemoteService
import remote.TaskResultCallback
import app.storage3.FileStore
import requests.RequestParams
import responses.JsonResponse
import results.ResultListener
import routes.Route
import screens.StatusBinding
import scroll.DecayAnimations
import scroll.DecayResult
import scroll.DecayRunner
import scroll.FrameListener
import scrolling.ScrollRequest
import androidx.compose.foundation.gestures.ScrollScope as ScrollingScope
import search.SearchHistoryTab
import settings.AppSettingsGateway
import sheets.BottomSheetData
import storage.CacheDatabase
import tasks.CompletionSource
import threading.NamedDaemonThreadFactory
import time.NetworkTimeClient
import timing.Expiry
import vectors.GrowableArray
import web.PageHost
import webclient.PageClient

/**
 * One adapter for many roles: each constructor stores a different object in delegate, and each
 * override casts delegate to the type its role needs, so calling a method on an instance built for
 * another role throws ClassCastException.
 */
open class DelegatingAdapter : ErrorThrower,
    ResultListener,
    MenuCallback,
    StatusCallback,
    HeaderReader,
    u_2,
    DecayRunner,
    MemoryCache,
    LoadCallback,
    PageHost,
    RootViewBinding {

    /**
     * Holds whatever the chosen constructor stored; it is never reassigned, so an instance serves
     * only the role fixed at construction.
     */
    @JvmField
    val delegate: Any?

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    /**
     * Only the request is kept; accept later casts delegate back to RemoteRequest, and the api
     * argument is not stored.
     */
    constructor(api: RemoteApi, request: RemoteRequest) {
        delegate = request
    }

    /**
     * Builds a chain of cached providers over one constant source and keeps only the outermost
     * one, so each factory is created once and shared by the providers that depend on it.
     */
    constructor(source: j_2) {
        val instance = ConstantProvider(source)
        val moduleProvider = Providers.cached(ModuleFactory(instance, 29))
        val componentProvider = Providers.cached(ComponentFactory(16, instance, moduleProvider))
        val deviceProvider = Providers.cached(DeviceFactory(instance, 22))
        val compositeProvider = Providers.cached(CompositeFactory(22, componentProvider, deviceProvider, instance))
        delegate = Providers.cached(IndexedCallback(compositeProvider, 27))
    }

    constructor(appSettingsGateway: AppSettingsGateway) {
        delegate = appSettingsGateway
    }

    constructor(binding: StatusBinding) {
        delegate = binding
    }

    constructor(navigationGateway: NavigationGateway) {
        delegate = navigationGateway
    }

    constructor(appSettings: AppSettings) {
        delegate = appSettings
    }

    constructor(mainTabRequestSubscriptionsGateway: MainTabRequestSubscriptionsGateway) {
        delegate = mainTabRequestSubscriptionsGateway
    }

    constructor(searchHistoryTab: SearchHistoryTab) {
        delegate = searchHistoryTab
    }

    constructor(httpClient: HttpClient2) {
        delegate = httpClient
    }

    /**
     * Only the root layout is kept, because getRoot is the only member that uses this role.
     */
    constructor(root: FrameLayout, view: TextView) {
        delegate = root
    }

    constructor(context: Context) {
        val deviceInfo = DeviceInfo(context)
        delegate = deviceInfo
    }

    constructor(store: FileStore) {
        // The settings file sits directly in the store's files directory; the cast expects
        // filesDir to be a File.
        delegate = File(store.filesDir as File, "com.crashlytics.settings.json")
    }

    /**
     * 21 gives a copy-on-write list, 23 a store whose entries expire in minutes; any other value
     * gives a growable array of scroll requests with room for 16, which cancelAndRemoveAll and
     * resumeAndRemoveAll expect.
     */
    constructor(kind: Int) {
        when (kind) {
            21 -> delegate = CopyOnWriteArrayList<Any?>()
            23 -> {
                val unit = TimeUnit.MINUTES
                val store = TimedStore(Expiry.STANDARD, unit)
                delegate = store
            }
            else -> delegate = GrowableArray(arrayOfNulls<ScrollRequest>(16))
        }
    }

    constructor(threadFactory: NamedDaemonThreadFactory) {
        // No core threads and a SynchronousQueue: every task either takes an idle thread or starts
        // a new one, with no upper bound in practice, and idle threads end after 60 seconds.
        delegate = ThreadPoolExecutor(
            0,
            Int.MAX_VALUE,
            60L,
            TimeUnit.SECONDS,
            SynchronousQueue(),
            threadFactory
        )
    }

    override fun getSize(): Long = 0L

    /**
     * The parcel order is part of the call: callback, then request, then a null, and the
     * transaction code 2; changing the order or count breaks the receiving side.
     */
    override fun accept(client: Any?, source: Any?) {
        val remoteClient = client as RemoteClient
        val completionSource = source as CompletionSource
        val callback = TaskResultCallback(1, completionSource)
        val service: zaa = remoteClient.getService() as RemoteService
        val request = delegate as RemoteRequest
        val parcel: Parcel = service.zaa()
        zac.zad(parcel, callback)
        zac.zac(parcel, request)
        zac.zad(parcel, null)
        service.zac(2, parcel)
    }

    /**
     * Loader errors are thrown first, so a stale manifest error is only thrown when the loader
     * itself has none.
     */
    override fun maybeThrowError() {
        val source = delegate as ManifestMediaSource
        source.loader.maybeThrowError()
        val error: DashManifestStaleException? = source.manifestFatalError
        if (error != null) {
            throw error
        }
    }

    /**
     * Reads big-endian: the first byte is the high one. Bytes 0x01 then 0x02 give 0x0102 = 258.
     * Kotlin evaluates left to right, so the two reads happen in that order.
     */
    override fun getUInt16(): Int = getUInt8().toInt() shl 8 or getUInt8().toInt()

    override fun clear() {}

    /**
     * A closed submenu is resolved to its root menu, since panels hold root menus only.
     */
    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        var closedMenu = menu
        val rootMenu = menu.getRootMenu()
        var i = 0
        val isSubMenu = rootMenu !== menu
        if (isSubMenu) {
            closedMenu = rootMenu
        }
        val activityDelegate = delegate as ActivityDelegate
        val panels = activityDelegate.panels
        // A null panel list counts as empty, so no panel is found and nothing is closed.
        val count = panels?.size ?: 0
        var panel: PanelState?
        // find the panel that hosts the closed menu
        while (true) {
            if (i >= count) {
                panel = null
                break
            }
            panel = panels!![i]
            if (panel != null && panel.menu === closedMenu) {
                break
            }
            i++
        }
        // For a submenu the panel is always closed fully and the panel-closed callback gets the
        // root menu; for a root menu the caller's allMenusAreClosing decides.
        if (panel != null) {
            if (isSubMenu) {
                activityDelegate.callOnPanelClosed(panel.featureId, panel, rootMenu)
                activityDelegate.closePanel(panel, true)
            } else {
                activityDelegate.closePanel(panel, allMenusAreClosing)
            }
        }
    }

    /**
     * Memory cache reads always miss and removals report nothing removed; only set forwards to the
     * database.
     */
    override fun get(key: CacheKey): CacheValue? = null

    override fun remove(key: CacheKey): Boolean = false

    override fun set(key: CacheKey, image: CachedImage, extras: Map<String, Any?>, size: Long) {
        (delegate as CacheDatabase).set(key, image, extras, size)
    }

    override fun getRoot(): View = delegate as FrameLayout

    override fun getPageClient(): PageClient = (delegate as WebPageView2).pageClient

    override fun trimToSize(size: Long) {}

    override fun onStatus(code: Int, message: String) {
        (delegate as StatusBinding).showStatus(code, message)
    }

    /**
     * The dialog is closed before its arguments are checked, so it is closed even when the throw
     * follows.
     */
    override fun onResult(result: BackdropResult) {
        val dialog = delegate as BackdropDialog
        dialog.close()
        val arguments: Bundle? = dialog.arguments
        if (arguments != null && arguments.getParcelable<Parcelable>("BACKDROP_RESULT_LISTENER") != null) {
            throw ClassCastException()
        }
    }

    /**
     * Every load error is reported to the media source and never retried.
     */
    override fun onLoadError(loadable: Loadable, error: IOException, errorCount: Int): LoadErrorAction {
        ((delegate as IndexedCallback).target as ManifestMediaSource).onTimeResolutionError(error)
        return Loader.DONT_RETRY
    }

    override fun onOpenSubMenu(subMenu: MenuBuilder): Boolean {
        // Only a root menu triggers the open callback; submenus return true without it.
        if (subMenu === subMenu.getRootMenu()) {
            val activityDelegate = delegate as ActivityDelegate
            if (activityDelegate.hasActionBar) {
                val callback = activityDelegate.window.callback
                if (callback != null && !activityDelegate.isDestroyed) {
                    // 108 is the feature id passed as the menu's panel.
                    callback.onMenuOpened(108, subMenu)
                }
            }
        }
        return true
    }

    /**
     * A negative count skips nothing and returns 0. The result can be less than total only when
     * the stream ends first.
     */
    override fun skip(total: Long): Long {
        if (total < 0L) {
            return 0L
        }
        var remaining = total
        while (remaining > 0L) {
            val stream = delegate as InputStream
            val skipped = stream.skip(remaining)
            if (skipped > 0L) {
                remaining -= skipped
                continue
            }
            // skip() made no progress, so read a single byte to detect the end of the stream
            if (stream.read() == -1) {
                break
            }
            // The byte read above counts as one skipped byte.
            remaining -= 1L
        }
        return total - remaining
    }

    override fun getPageState(): Int = (delegate as WebPageView2).pageState

    override fun onLoadCompleted(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val callback = delegate as IndexedCallback
        // The flag is read under the client's lock so the check sees a consistent value; an
        // uninitialized client is reported as an IOException-wrapped error instead of completing.
        val initialized = synchronized(NetworkTimeClient.LOCK) {
            NetworkTimeClient.initialized
        }
        if (!initialized) {
            val e = IOException(ConcurrentModificationException())
            (callback.target as ManifestMediaSource).onTimeResolutionError(e)
        } else {
            callback.onInitialized()
        }
    }

    /**
     * Returns 0..255 as a Short; end of stream throws instead of returning -1.
     */
    override fun getUInt8(): Short {
        val read = (delegate as InputStream).read()
        if (read == -1) {
            throw EndOfFileException()
        }
        return read.toShort()
    }

    override fun onLoadCanceled(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {}

    override suspend fun runDecay(
        scope: ScrollingScope,
        initialValue: Float,
        initialVelocity: Float,
        onFrame: FrameListener
    ): DecayResult =
        DecayAnimations.animateDecay(
            scope,
            initialValue,
            AnimationState(0.0f, initialVelocity),
            delegate as DecaySpec<Float>,
            onFrame
        )

    /**
     * Loops because one read may return fewer bytes than asked. A partial result at end of stream
     * is returned as is; only reading zero bytes at end of stream throws.
     */
    override fun read(byteCount: Int, buffer: ByteArray): Int {
        var total = 0
        var read = 0
        while (total < byteCount) {
            read = (delegate as InputStream).read(buffer, total, byteCount - total)
            if (read == -1) {
                break
            }
            total += read
        }
        if (total == 0 && read == -1) {
            throw EndOfFileException()
        }
        return total
    }

    suspend fun loadPersonalization(
        serviceName: String,
        url: String?,
        params: Map<String, String>?
    ): PersonalizationData {
        val registry = MiniappComponent.getInstance().registry as PcmServiceRegistry
        val endpoints = registry.service("pcmMiniapp", "Pcm Layout Services")
        val pathResolver = registry.pathResolver
        val endpoint = UiHelpers.withPathResolvers(
            endpoints,
            pathResolver::getPath,
            pathResolver::getFullPath
        ).endpoint("Get Personalization Path")
        // An explicit url wins, then the endpoint url, then an empty string.
        val requestUrl = url ?: (endpoint.url ?: "")
        val method = HttpMethod.POST
        val requestParams = RequestParams.create(requestUrl, "url", method, "method")
        val requestHeaders = LinkedHashMap<String, String>()
        val state = RequestState.ACTIVE
        val client = delegate as HttpClient2
        // Caller params replace the endpoint lookup entirely; otherwise named params are merged
        // with endpoint params, endpoint values winning on equal keys because they are added last.
        if (params != null) {
            requestParams.putAll(params)
        } else {
            val paramNames = endpoint.paramNames
            val namedParams = if (paramNames != null) client.paramsFor(paramNames.toTypedArray()) else null
            var endpointParams: Map<String, String>? = endpoint.params
            if (namedParams != null) {
                endpointParams = namedParams + (endpointParams ?: emptyMap())
            }
            // Default header params are used only when neither named nor endpoint params exist.
            if (endpointParams == null) {
                endpointParams = client.defaultParams(
                    HeaderName.UserIdHash,
                    HeaderName.RequestId,
                    HeaderName.InstallId,
                    HeaderName.Region,
                    HeaderName.PlatformType,
                    HeaderName.PlatformVersion,
                    HeaderName.AppVersion,
                    HeaderName.AppBuild,
                    HeaderName.DeviceBrand,
                    HeaderName.DeviceModel
                )
            }
            requestParams.putAll(endpointParams)
        }
        val body = JSObject(null as String?).apply { put("serviceName", serviceName) }.toString()

        val contextHeaders = listOf(
            HeaderName.Locale,
            HeaderName.CallState
        )
        val request = HttpRequest(
            requestUrl, method, body, null,
            requestParams, requestHeaders, null, contextHeaders,
            state
        )
        val response = client.execute(request) as JsonResponse
        val json = response.body
        // Blocks, the optional bottom sheet and the layout info all come from the same response
        // body.
        val blocks = ArrayList(json.getList("blocks", BlocksItem.PARSER))
        val bottomSheetData = json.getObject("bottomSheetData", BottomSheetData.PARSER) as BottomSheetData?
        val layoutInfo = LayoutInfo.PARSER.invoke(json) as LayoutInfo
        return PersonalizationData(blocks, bottomSheetData, layoutInfo)
    }

    /**
     * All continuations are collected before any is cancelled, because cancelling may remove
     * requests from the array while it is being walked. The array is expected to be empty
     * afterwards, and an exception is thrown if any request remains.
     */
    fun cancelAndRemoveAll(cause: CancellationException) {
        val requests = delegate as GrowableArray<*>
        val size = requests.size
        val continuations = arrayOfNulls<CancellableContinuation<*>>(size)
        for (index in 0 until size) {
            continuations[index] = (requests.content[index] as ScrollRequest).continuation
        }
        for (index in 0 until size) {
            continuations[index]!!.cancel(cause)
        }
        if (!requests.isEmpty()) {
            throw IllegalStateException("uncancelled requests present")
        }
    }

    fun openLaunchUrl(launchUrl: String) {
        val gateway = delegate as NavigationGateway
        // Without a host nothing is opened, and a link that resolves to no route is ignored.
        if (gateway.host != null) {
            val deepLink = DeepLinks.parse(launchUrl)
            val route = gateway.routeResolver.resolve(deepLink)
            if (route != null) {
                val options = NavigationOptions()
                Route.open(18, gateway.navigator, gateway.host, options, route, false)
            }
        }
    }

    /**
     * Every request is resumed with Unit in order, then the array is cleared; an empty array only
     * gets cleared.
     */
    fun resumeAndRemoveAll() {
        var i = 0
        val requests = delegate as GrowableArray<*>
        val last = IntRange(0, requests.size - 1).last
        if (last >= 0) {
            while (true) {
                val continuation = (requests.content[i] as ScrollRequest).continuation
                continuation.resumeWith(Result.success(Unit))
                if (i == last) {
                    break
                }
                i++
            }
        }
        requests.clear()
    }

    override fun onPageClosed() {
        WebPageView2.refresh(delegate as WebPageView2, false)
    }
}
