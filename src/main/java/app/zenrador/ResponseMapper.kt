/*
 * Builds one value per call, chosen by a variant number fixed at construction. Variants 0 to 18
 * ignore the argument and assemble call-handling objects from ZenraDorKey.registry. Several of
 * those objects are themselves requested by other branches: KeepAliveGateway (13), WebSocketClient
 * (14), CallInitClient (16) and JanusCallsRepository (17). Variant 19 and up cast the argument to
 * the one type that branch expects and map it into a model, so a wrong argument type throws
 * ClassCastException. Nothing is cached here, so each invoke builds a new result.
 */
package app.zenrador

import android.app.Activity
import app.calls.data.CallInitClient
import app.calls.data.WebSocketClient
import app.calls.janus.DataGateway
import app.calls.janus.JanusCallsRepository
import app.call.AcceptCall
import app.call.AcceptFromPeerCall
import app.call.ActivityAnalyticsTracker
import app.call.AudioRouteHandler
import app.call.AudioRouteUseCase
import app.call.CallActivityUseCase
import app.call.CallFailureReporter
import app.call.CallOrchestrator
import app.call.CallResourceReleaser
import app.call.CallTeardownHandler
import app.call.CallUpdater
import app.call.DeclineCallHandler
import app.call.OutgoingCallUseCase
import app.call.PeerHangupHandler
import app.call.model.AudioDeviceData
import app.json.JSObject
import app.model.Part as PartData
import app.model.PartOriginMessage
import app.model16.ErrorData
import app.chat.mapper.MessageMapper
import app.mapping8.PermissionRequester
import app.messenger.item.ListItem
import app.chat.action.ResultSource
import app.location4.Repository
import app.config6.TimeoutConfigProvider
import app.transfer.bottomsheet.BottomSheetData
import app.facecheck.model.CustomButtonData
import app.facecheck.model.FaceCheckPayload
import app.webrtc.AudioDeviceController
import app.webrtc.CallMediaPlayerController
import app.webrtc.CallPermissions
import app.webrtc.CallServiceStopper
import app.webrtc.CallSessionHolder
import app.webrtc.CallWakeLockController
import app.webrtc.KeepAliveGateway
import app.navigation3.AnalyticsTargetController
import app.navigation3.AppStateViewModel
import app.navigation3.LoggerGateway
import app.navigation3.NotificationGateway
import actions.model.Action
import document.viewer.FileLink
import document.viewer.OpenableDocument
import document.viewer.OpenableDocumentList
import kz.garroro.mobile.GarroroKzApp
import app.status.StatusPresenter
import app.messages.MessageList
import app.context.ContextUtils
import app.host.HostActivity
import java.lang.ref.WeakReference

// Variants 0..18 build call dependencies from the calls container; the rest map JSON payloads and list items.
class ResponseMapper(val variant: Int) : (Any?) -> Any? {
  override fun invoke(raw: Any?): Any? {
    return when (variant) {
      0 -> {
        // Every dependency comes from the calls container (ZenraDorKey), keyed by the class hashCode;
        // the first key is read with resolveInstance, the rest with getOrCreate in a fresh scope.
        val g = ZenraDorKey.registry
        // The holder's result is cast straight to the expected type, so a registration of another
        // type under this key throws ClassCastException before any handler is built.
        val logger = g.resolveInstance(LoggerGateway::class.hashCode()) as LoggerGateway
        val app = g.getOrCreate<Any>(AppStateViewModel::class.hashCode(), true, g.createScope()) as AppStateViewModel
        val stopService = g.getOrCreate<Any>(CallServiceStopper::class.hashCode(), true, g.createScope()) as CallServiceStopper
        val sound = g.getOrCreate<Any>(CallMediaPlayerController::class.hashCode(), true, g.createScope()) as CallMediaPlayerController
        // Arguments are passed by position, so this order must match the PeerHangupHandler
        // constructor: logger, app state, service stopper, then media player.
        PeerHangupHandler(logger, app, stopService, sound)
      }
      1 -> {
        val g = ZenraDorKey.registry
        // Here AppStateViewModel is the key read with resolveInstance, while LoggerGateway, read
        // that way in branch 0, comes through getOrCreate below.
        val appState = g.resolveInstance(AppStateViewModel::class.hashCode()) as AppStateViewModel
        val incomingSound = g.getOrCreate<Any>(CallMediaPlayerController::class.hashCode(), true, g.createScope()) as CallMediaPlayerController
        val wakeLock = g.getOrCreate<Any>(CallWakeLockController::class.hashCode(), true, g.createScope()) as CallWakeLockController
        val audioDevice = g.getOrCreate<Any>(AudioDeviceController::class.hashCode(), true, g.createScope()) as AudioDeviceController
        val logger = g.getOrCreate<Any>(LoggerGateway::class.hashCode(), true, g.createScope()) as LoggerGateway
        
        // DataGateway is requested inline as the sixth argument, so it is read after the logger;
        // every getOrCreate call passes true and a scope of its own.
        AcceptFromPeerCall(appState, incomingSound, wakeLock, audioDevice, logger, g.getOrCreate<Any>(DataGateway::class.hashCode(), true, g.createScope()) as DataGateway)
      }
      2 -> {
        val g = ZenraDorKey.registry
        val repository = g.resolveInstance(JanusCallsRepository::class.hashCode()) as JanusCallsRepository
        // Ten dependencies, in positional order: the repository first, then app state, media
        // player, analytics, wake lock, service stopper, permissions, audio device, DataGateway
        // and logger.
        AcceptCall(repository, g.getOrCreate<Any>(AppStateViewModel::class.hashCode(), true, g.createScope()) as AppStateViewModel, g.getOrCreate<Any>(CallMediaPlayerController::class.hashCode(), true, g.createScope()) as CallMediaPlayerController, g.getOrCreate<Any>(AnalyticsTargetController::class.hashCode(), true, g.createScope()) as AnalyticsTargetController, g.getOrCreate<Any>(CallWakeLockController::class.hashCode(), true, g.createScope()) as CallWakeLockController, g.getOrCreate<Any>(CallServiceStopper::class.hashCode(), true, g.createScope()) as CallServiceStopper, g.getOrCreate<Any>(CallPermissions::class.hashCode(), true, g.createScope()) as CallPermissions, g.getOrCreate<Any>(AudioDeviceController::class.hashCode(), true, g.createScope()) as AudioDeviceController, g.getOrCreate<Any>(DataGateway::class.hashCode(), true, g.createScope()) as DataGateway, g.getOrCreate<Any>(LoggerGateway::class.hashCode(), true, g.createScope()) as LoggerGateway)
      }
      3 -> {
        val g = ZenraDorKey.registry
        val callManager = g.resolveInstance(JanusCallsRepository::class.hashCode()) as JanusCallsRepository
        // The decline path takes the same repository key as branch 2 but only five further
        // dependencies; it needs no app state, wake lock, permissions or audio device.
        DeclineCallHandler(callManager, g.getOrCreate<Any>(CallMediaPlayerController::class.hashCode(), true, g.createScope()) as CallMediaPlayerController, g.getOrCreate<Any>(AnalyticsTargetController::class.hashCode(), true, g.createScope()) as AnalyticsTargetController, g.getOrCreate<Any>(CallServiceStopper::class.hashCode(), true, g.createScope()) as CallServiceStopper, g.getOrCreate<Any>(DataGateway::class.hashCode(), true, g.createScope()) as DataGateway, g.getOrCreate<Any>(LoggerGateway::class.hashCode(), true, g.createScope()) as LoggerGateway)
      }
      4 -> {
        val g = ZenraDorKey.registry
        val audioDevice = g.resolveInstance(AudioDeviceController::class.hashCode()) as AudioDeviceController
        // Branches 4 and 5 fetch the same three keys in the same order and differ only in the
        // class they build.
        AudioRouteUseCase(audioDevice, g.getOrCreate<Any>(AnalyticsTargetController::class.hashCode(), true, g.createScope()) as AnalyticsTargetController, g.getOrCreate<Any>(DataGateway::class.hashCode(), true, g.createScope()) as DataGateway)
      }
      5 -> {
        val g = ZenraDorKey.registry
        val audioDevice = g.resolveInstance(AudioDeviceController::class.hashCode()) as AudioDeviceController
        AudioRouteHandler(audioDevice, g.getOrCreate<Any>(AnalyticsTargetController::class.hashCode(), true, g.createScope()) as AnalyticsTargetController, g.getOrCreate<Any>(DataGateway::class.hashCode(), true, g.createScope()) as DataGateway)
      }
      6 -> {
        val g = ZenraDorKey.registry
        val analyticsGateway = g.resolveInstance(AnalyticsTargetController::class.hashCode()) as AnalyticsTargetController
        val sessionHolder = g.getOrCreate<Any>(CallSessionHolder::class.hashCode(), true, g.createScope()) as CallSessionHolder
        // Branches 6 and 7 likewise share their inputs, an analytics controller and a session
        // holder, and differ only in the class they build.
        ActivityAnalyticsTracker(analyticsGateway, sessionHolder)
      }
      7 -> {
        val g = ZenraDorKey.registry
        val analyticsGateway = g.resolveInstance(AnalyticsTargetController::class.hashCode()) as AnalyticsTargetController
        val sessionHolder = g.getOrCreate<Any>(CallSessionHolder::class.hashCode(), true, g.createScope()) as CallSessionHolder
        CallActivityUseCase(analyticsGateway, sessionHolder)
      }
      8 -> {
        val g = ZenraDorKey.registry
        val analyticsGateway = g.resolveInstance(AnalyticsTargetController::class.hashCode()) as AnalyticsTargetController
        CallFailureReporter(analyticsGateway, g.getOrCreate<Any>(CallServiceStopper::class.hashCode(), true, g.createScope()) as CallServiceStopper, g.getOrCreate<Any>(LoggerGateway::class.hashCode(), true, g.createScope()) as LoggerGateway)
      }
      9 -> {
        val g = ZenraDorKey.registry
        val callMediaPlayerController = g.resolveInstance(CallMediaPlayerController::class.hashCode()) as CallMediaPlayerController
        val keepAliveGateway = g.getOrCreate<Any>(KeepAliveGateway::class.hashCode(), true, g.createScope()) as KeepAliveGateway
        // Positional order is the media player, the keep-alive gateway, the logger, then
        // DataGateway; that order differs from branch 8, where the logger follows the service
        // stopper.
        CallTeardownHandler(callMediaPlayerController, keepAliveGateway, g.getOrCreate<Any>(LoggerGateway::class.hashCode(), true, g.createScope()) as LoggerGateway, g.getOrCreate<Any>(DataGateway::class.hashCode(), true, g.createScope()) as DataGateway)
      }
      10 -> {
        val g = ZenraDorKey.registry
        val manager = g.resolveInstance(JanusCallsRepository::class.hashCode()) as JanusCallsRepository
        // Named arguments bind by name, not position: the repository goes to networkGateway,
        // AppStateViewModel to webrtcGateway and KeepAliveGateway to connectionManager.
        CallUpdater(networkGateway = manager, webrtcGateway = g.getOrCreate<Any>(AppStateViewModel::class.hashCode(), true, g.createScope()) as AppStateViewModel, mediaPlayerGateway = g.getOrCreate<Any>(CallMediaPlayerController::class.hashCode(), true, g.createScope()) as CallMediaPlayerController, connectionManager = g.getOrCreate<Any>(KeepAliveGateway::class.hashCode(), true, g.createScope()) as KeepAliveGateway, dataGateway = g.getOrCreate<Any>(DataGateway::class.hashCode(), true, g.createScope()) as DataGateway, kibanaLoggerGateway = g.getOrCreate<Any>(LoggerGateway::class.hashCode(), true, g.createScope()) as LoggerGateway)
      }
      11 -> {
        val g = ZenraDorKey.registry
        OutgoingCallUseCase(g.resolveInstance(JanusCallsRepository::class.hashCode()) as JanusCallsRepository, g.getOrCreate<Any>(DataGateway::class.hashCode(), true, g.createScope()) as DataGateway, g.getOrCreate<Any>(CallPermissions::class.hashCode(), true, g.createScope()) as CallPermissions, g.getOrCreate<Any>(LoggerGateway::class.hashCode(), true, g.createScope()) as LoggerGateway, g.getOrCreate<Any>(AnalyticsTargetController::class.hashCode(), true, g.createScope()) as AnalyticsTargetController)
      }
      12 -> {
        val g = ZenraDorKey.registry
        // Unlike branches 2, 3, 10 and 11, JanusCallsRepository is read here through getOrCreate,
        // and DataGateway is the key read with resolveInstance.
        CallResourceReleaser(g.resolveInstance(DataGateway::class.hashCode()) as DataGateway, g.getOrCreate<Any>(LoggerGateway::class.hashCode(), true, g.createScope()) as LoggerGateway, g.getOrCreate<Any>(AudioDeviceController::class.hashCode(), true, g.createScope()) as AudioDeviceController, g.getOrCreate<Any>(KeepAliveGateway::class.hashCode(), true, g.createScope()) as KeepAliveGateway, g.getOrCreate<Any>(CallMediaPlayerController::class.hashCode(), true, g.createScope()) as CallMediaPlayerController, g.getOrCreate<Any>(CallServiceStopper::class.hashCode(), true, g.createScope()) as CallServiceStopper, g.getOrCreate<Any>(CallWakeLockController::class.hashCode(), true, g.createScope()) as CallWakeLockController, g.getOrCreate<Any>(AppStateViewModel::class.hashCode(), true, g.createScope()) as AppStateViewModel, g.getOrCreate<Any>(JanusCallsRepository::class.hashCode(), true, g.createScope()) as JanusCallsRepository, g.getOrCreate<Any>(NotificationGateway::class.hashCode(), true, g.createScope()) as NotificationGateway)
      }
      13 -> {
        val g = ZenraDorKey.registry
        // KeepAliveGateway is wired from the repository and the timeout config; branches 9, 10, 12
        // and 18 request this type from the holder.
        KeepAliveGateway(networkGateway = g.resolveInstance(JanusCallsRepository::class.hashCode()) as JanusCallsRepository, config = g.getOrCreate<Any>(TimeoutConfigProvider::class.hashCode(), true, g.createScope()) as TimeoutConfigProvider)
      }
      14 -> {
        val g = ZenraDorKey.registry
        // The status presenter is the only input, passed as the socket client's delegate.
        WebSocketClient(delegate = g.resolveInstance(StatusPresenter::class.hashCode()) as StatusPresenter)
      }
      // The one branch that reads nothing from the holder: a new DataGateway with the default
      // audio state and an empty call id.
      15 -> DataGateway().apply {
          // The audio state is set before the call id inside apply, and the configured instance is
          // what the branch returns.
          callType = AudioDeviceData.DEFAULT
          callId = ""
      }
      16 -> {
        val g = ZenraDorKey.registry
        // Branches 14 and 16 both resolve StatusPresenter; this client also takes the timeout
        // config.
        CallInitClient(statusPresenter = g.resolveInstance(StatusPresenter::class.hashCode()) as StatusPresenter, timeouts = g.getOrCreate<Any>(TimeoutConfigProvider::class.hashCode(), true, g.createScope()) as TimeoutConfigProvider)
      }
      17 -> {
        val g = ZenraDorKey.registry
        // The repository needs the socket client from branch 14 and the init client from branch
        // 16, plus the status presenter they share.
        JanusCallsRepository(ws = g.resolveInstance(WebSocketClient::class.hashCode()) as WebSocketClient, initClient = g.getOrCreate<Any>(CallInitClient::class.hashCode(), true, g.createScope()) as CallInitClient, statusPresenter = g.getOrCreate<Any>(StatusPresenter::class.hashCode(), true, g.createScope()) as StatusPresenter)
      }
      18 -> {
        val g = ZenraDorKey.registry
        // Twelve dependencies, the largest set in this mapper; positional order must match
        // CallOrchestrator, starting with the session holder.
        CallOrchestrator(g.resolveInstance(CallSessionHolder::class.hashCode()) as CallSessionHolder, g.getOrCreate<Any>(CallServiceStopper::class.hashCode(), true, g.createScope()) as CallServiceStopper, g.getOrCreate<Any>(AudioDeviceController::class.hashCode(), true, g.createScope()) as AudioDeviceController, g.getOrCreate<Any>(AnalyticsTargetController::class.hashCode(), true, g.createScope()) as AnalyticsTargetController, g.getOrCreate<Any>(DataGateway::class.hashCode(), true, g.createScope()) as DataGateway, g.getOrCreate<Any>(CallPermissions::class.hashCode(), true, g.createScope()) as CallPermissions, g.getOrCreate<Any>(JanusCallsRepository::class.hashCode(), true, g.createScope()) as JanusCallsRepository, g.getOrCreate<Any>(KeepAliveGateway::class.hashCode(), true, g.createScope()) as KeepAliveGateway, g.getOrCreate<Any>(AppStateViewModel::class.hashCode(), true, g.createScope()) as AppStateViewModel, g.getOrCreate<Any>(LoggerGateway::class.hashCode(), true, g.createScope()) as LoggerGateway, g.getOrCreate<Any>(CallWakeLockController::class.hashCode(), true, g.createScope()) as CallWakeLockController, g.getOrCreate<Any>(TimeoutConfigProvider::class.hashCode(), true, g.createScope()) as TimeoutConfigProvider)
      }
      19 -> {
        raw as JSObject
        BottomSheetData.Companion
        // Each image field falls back to the nested "image" object:
        // {"image":{"url":"u","align":"left"}} with no "iconUrl" or "imageAlign" yields icon "u"
        // and alignment "left". A missing analyticsData map becomes an empty map, while missing
        // buttons stay null.
        BottomSheetData(raw.getStringOpt("id"), raw.getStringOpt("title"), raw.getStringOpt("description"), raw.getStringOpt("iconUrl") ?: raw.getJSObjectOpt("image")?.getStringOpt("url"), raw.getStringOpt("imageAlign") ?: raw.getJSObjectOpt("image")?.getStringOpt("align"), raw.getObjectArrayOpt("buttons", FaceCheckPayload.CACHE_CAPACITY) as ArrayList<CustomButtonData>?, raw.getStringMapSafe("analyticsData") ?: emptyMap(), raw.getStringOpt("type"))
      }
      20 -> {
        raw as PartData
        // The safe cast returns the part's data only when it is a PartOriginMessage and null for
        // any other payload; only a raw value that is not a Part throws.
        raw.data as? PartOriginMessage
      }
      21 -> {
        raw as Activity
        GarroroKzApp.Companion
        // Initialization runs before the repository is built from the activity.
        ContextUtils.ensureInitialized()
        Repository(raw)
      }
      22 -> {
        raw as HostActivity
        GarroroKzApp.Companion
        ContextUtils.ensureInitialized()
        // A WeakReference lets the host activity be garbage collected while the requester still
        // exists.
        PermissionRequester(WeakReference(raw))
      }
      23 -> {
        raw as JSObject
        // "url" is read with getString, not getStringOpt, so the field is required; a missing
        // "presentPreview" means openInline is false.
        FileLink(url = raw.getString("url"), openInline = raw.getBooleanOpt("presentPreview") ?: false)
      }
      24 -> {
        raw as JSObject
        when {
            // A single document wins over a list: a payload with both "url" and "data" yields one
            // OpenableDocument, and one with neither yields null.
            raw.has("url") -> {
                val url = raw.getString("url")
                val presentPreview = raw.getBooleanOpt("presentPreview") ?: false
                val extension = raw.getStringOpt("extension")
                val instantView = raw.getBooleanOpt("instantView") ?: false
                OpenableDocument(url, extension, presentPreview, instantView)
            }
            // The list path reads "data" through getObjectArrayOpt with the document's CREATOR,
            // the same call branch 25 makes.
            raw.has("data") -> OpenableDocumentList(raw.getObjectArrayOpt("data", OpenableDocument.CREATOR))
            else -> null
        }
      }
      25 -> {
        raw as JSObject
        // This branch skips the key check of branch 24 and always builds a list.
        OpenableDocumentList(raw.getObjectArrayOpt("data", OpenableDocument.CREATOR))
      }
      26 -> {
        raw as JSObject
        val url = raw.getString("url")
        val presentPreview = raw.getBooleanOpt("presentPreview") ?: false
        val extension = raw.getStringOpt("extension")
        val instantView = raw.getBooleanOpt("instantView") ?: false
        // The constructor takes the extension second and presentPreview third, not in the order
        // they are read; both boolean flags default to false when absent.
        OpenableDocument(url, extension, presentPreview, instantView)
      }
      27 -> {
        raw as JSObject
        // Unlike the optional reads elsewhere, getObjectArray is used for "data" here, with
        // MessageMapper.nullCodec converting each element.
        MessageList(raw.getObjectArray("data", MessageMapper.nullCodec))
      }
      28 -> {
        // The item must be a ListItem, or the cast throws; items that are not also a ResultSource
        // give null rather than a resolved value.
        raw as ListItem
        (raw as? ResultSource)?.resolve()
      }
      else -> {
        // Every variant not matched above, including negative ones and anything from 29 up, lands
        // here and needs a JSObject.
        raw as JSObject
        val title = raw.getStringOpt("title")
        val description = raw.getStringOpt("description")
        // Each action object goes through Action.mapper and is cast to Action; a missing "actions"
        // array becomes an empty list.
        val actions = raw.getObjectArrayOpt("actions") { Action.mapper(it) as Action } ?: emptyList()
        // The constructor takes actions second and the description last, so the read order above
        // does not match it.
        ErrorData(title, actions, description)
      }
    }
  }
}
