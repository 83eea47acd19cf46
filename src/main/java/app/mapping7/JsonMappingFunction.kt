/*
 * Acts as one Function1 whose branch is fixed by the constructor index, so one class serves as
 * many separate callbacks. The JSON cases cast the argument to JSObject, read required keys with
 * getString2 or getLong and optional ones with the Opt getters plus defaults, then build one
 * model; nested objects go through other mappers passed to getObjectOpt. Cases 14–16 and 19–20
 * switch an ExecuteScope off, case 11 installs a Koin module and case 23 returns a constant. The
 * rest build call handlers from ZenraDorKey.registry, and an argument of the wrong type for the
 * index throws ClassCastException.
 */
package app.mapping7

import analytics10.CampaignViewedEvent
import senders.Sender
import app.analytics6.WidgetsAnalyticsParams
import app.banner5.BannerData
import app.banner5.BannerStyleData
import calendar.Position
import app.call.CallEndHandler
import app.call.HangupHandler
import app.call.IncomingCallUseCase
import app.call.OutgoingCallStarter
import app.call.ReconnectHandler
import app.zenrador.ZenraDorKey
import app.navigation3.AppStateViewModel
import app.calls.janus.JanusCallsRepository
import app.agreement.ActionButton
import app.chat.mapper.MessageMapper
import app.chat7.ChatMappers
import app.common.ModuleBuilders
import app.config6.TimeoutConfigProvider
import org.koin.core.KoinApplication
import app.facecheck.model.FaceCheckPayload
import app.facecheck.model.CustomButtonData
import app.fragment3.ExecuteScope
import app.navigation3.AnalyticsTargetController
import app.calls.janus.DataGateway
import app.navigation3.LoggerGateway
import app.navigation3.NotificationGateway
import app.group.Group2
import app.group.GroupStyle
import app.group.LastMessage
import app.group.LastMessageInfo
import app.infobanner.InfoData
import kotlinx.coroutines.CoroutineScope as ScopeContext
import app.chat.action.ChatType
import app.json.JSObject
import app.label.payload.LabelColorPayload
import app.group.ChatQuery
import app.message2.ErrorScenarioParser
import app.model19.Direction
import app.net.Kind
import app.net.PartPlacement
import ui.logo.Status2
import app.message3.MessageStatus
import app.group.MessageType
import app.message3.Attachment2
import app.message3.SenderData
import app.scancode.ScanCodeFeature
import app.scancode.di.ScanCodeModuleDefinition
import app.stream.SuccessResponse
import app.stream.VideoDataBody
import app.sync.ChatSyncData
import maps.MapUtils
import app.webrtc.CallMediaPlayerController
import app.webrtc.CallPermissions
import app.webrtc.CallServiceStopper
import app.webrtc.CallSessionHolder
import app.webrtc.CallWakeLockController
import app.webrtc.KeepAliveGateway
import java.util.Locale
import kz.garroro.mobile.core_utils.json.JSException

/**
 * Shared function that, depending on [index], applies a builder step, parses a JSON object,
 * toggles a scope, configures a module or creates a call handler from the dependency container.
 */
class JsonMappingFunction(val index: Int) : Function1<Any?, Any?> {
    /**
     * Returns the built object for the mapping cases and Unit for the side-effect cases; index is
     * a val, so one instance always takes the same branch.
     */
    override fun invoke(obj: Any?): Any? {
        return when (index) {
            // Video payload: videoUrl and previewUrl use the required getter, and the other fields
            // are optional.
            5 -> {
                val json = obj as JSObject
                val videoUrl = json.getString2("videoUrl")
                val previewUrl = json.getString2("previewUrl")
                val duration = json.getLongOpt("duration")
                val orientation = json.getStringOpt("orientation")
                val analytics = json.getMapOpt("analytics")
                // A missing analytics map is passed as an empty map instead of null.
                VideoDataBody(videoUrl, previewUrl, duration, orientation, analytics ?: MapUtils.empty())
            }
            6 -> {
                val json2 = obj as JSObject
                val status = json2.getString2("status")
                val message = json2.getStringOpt("message")
                // The nested body is parsed with VideoDataBody.FACTORY and may be null; the fourth
                // SuccessResponse argument is always null from this case.
                val body = json2.getObjectOpt("body", VideoDataBody.FACTORY) as VideoDataBody?
                SuccessResponse(status, message, body, null)
            }
            // Chat group: lastMessage is parsed before the other fields because its created time
            // also fills lastMessageCreated below.
            7 -> {
                val json3 = obj as JSObject
                val lastMessage = json3.getObjectOpt("lastMessage", ChatMappers.emptyValueMapper) as LastMessage?
                val id = json3.getString2("id")
                val typeName = json3.getStringOpt("type")
                // Matches the exact, case-sensitive enum name; an unknown name, a lower-case name
                // or a missing key all fall back to ChatType.MESSENGER.
                val type = ChatType.values().firstOrNull { it.name == typeName } ?: ChatType.MESSENGER
                val code = json3.getStringOpt("code")
                val title = json3.getString2("title")
                // A missing counter becomes 0, and the boolean flags below default to false when
                // absent.
                val counter = json3.getIntOpt("counter") ?: 0
                val lastReadMessageCreated = json3.getLongOpt("lastReadMessageCreated")
                val updated = json3.getLongOpt("updated")
                // Not read from the group JSON but taken from the nested lastMessage, so it is
                // null whenever lastMessage is absent.
                val lastMessageCreated = lastMessage?.created
                val muted = json3.getBooleanOpt("muted") ?: false
                val previewText = json3.getStringOpt("previewText")
                val welcomeMessage = json3.getStringOpt("welcomeMessage")
                val style = json3.getObjectOpt("style", ChatMappers.jsonMapper) as GroupStyle?
                val isPinned = json3.getBooleanOpt("isPinned") ?: false
                val isAuthRequired = json3.getBooleanOpt("isAuthRequired") ?: false
                val isGroupBasedAuthEnabled = json3.getBooleanOpt("isGroupBasedAuthEnabled") ?: false
                val callUrl = json3.getStringOpt("callUrl")
                val viewType = ChatQuery.findByName(json3.getStringOpt("viewType"))
                // Arguments up to muted are positional and must follow the Group2 parameter order;
                // analytics is always null from this mapper.
                Group2(
                    id, type, code, title, counter, lastReadMessageCreated, updated, lastMessageCreated, lastMessage,
                    previewText, welcomeMessage, style, muted, isPinned = isPinned, analytics = null, isAuthRequired = isAuthRequired,
                    isGroupBasedAuthEnabled = isGroupBasedAuthEnabled, callUrl = callUrl, viewType = viewType
                )
            }
            8 -> {
                val json4 = obj as JSObject
                // Group style: iconUrl and bgColor both use the required getter.
                GroupStyle(json4.getString2("iconUrl"), json4.getString2("bgColor"))
            }
            // Only groupId is read for the info attached to a last message.
            9 -> LastMessageInfo((obj as JSObject).getString2("groupId"))
            // Last message: each nested object is parsed by its own mapper and cast to a nullable
            // type.
            10 -> {
                val json5 = obj as JSObject
                val id = json5.getString2("id")
                // created and updated use getLong rather than getLongOpt, unlike the optional
                // fields of this case.
                val created = json5.getLong("created")
                val updated = json5.getLong("updated")
                val status = MessageStatus.asProtocol(json5.getStringOpt("status"))
                // The sender string is decoded only when present; a missing sender stays null
                // without calling Sender.decode.
                val sender = json5.getStringOpt("sender")?.let { Sender.decode(it) }
                val text = json5.getStringOpt("text")
                val info = json5.getObjectOpt("info", ChatMappers.listMapper) as LastMessageInfo?
                val messageType = MessageType.decode(json5.getStringOpt("messageType"))
                val senderData = json5.getObjectOpt("senderData", MessageMapper.unknownCodec) as SenderData?
                val attachment = json5.getObjectOpt("attachment", MessageMapper.cardCodec) as Attachment2?
                LastMessage(id, created, updated, status, sender, text, info, messageType, senderData, attachment)
            }
            11 -> {
                val application = obj as KoinApplication
                val dependencies = ScanCodeFeature.dependencies
                // Adds a module built from ScanCodeFeature.dependencies to the KoinApplication
                // passed in, and the case returns Unit.
                application.modules(ModuleBuilders.module(ScanCodeModuleDefinition(dependencies, 1)))
                Unit
            }
            12 -> {
                val json6 = obj as JSObject
                val position = json6.getString2("position")
                // Uppercasing with Locale.ROOT keeps the match independent of the device locale;
                // right maps to Kind.RIGHT, and a null or unknown position also falls back to
                // RIGHT.
                val kind = Kind.entries.firstOrNull { it.name == position?.uppercase(Locale.ROOT) } ?: Kind.RIGHT
                val style = json6.getString2("style")
                // Same rule for style: its uppercased value must equal a Status2 name, otherwise
                // Status2.GRAY is used.
                val status2 = Status2.entries.firstOrNull { it.name == style?.uppercase(Locale.ROOT) } ?: Status2.GRAY
                PartPlacement(kind, status2)
            }
            13 -> {
                val json7 = obj as JSObject
                // title, desc and bgColor are all optional and may be null in InfoData.
                val title = json7.getStringOpt("title")
                val desc = json7.getStringOpt("desc")
                val bgColor = json7.getStringOpt("bgColor")
                // The analytics params are read from the same object, not from a nested key
                val analytics = WidgetsAnalyticsParams.FACTORY.invoke(json7) as WidgetsAnalyticsParams
                InfoData(title, desc, bgColor, analytics)
            }
            // Cases 14 and 19 behave the same way: they disable the scope and return Unit.
            14 -> {
                (obj as ExecuteScope).setEnabled(false)
                Unit
            }
            // Cases 15, 16 and 20 all hide the scope the same way and return Unit.
            15 -> {
                (obj as ExecuteScope).setVisible(false)
                Unit
            }
            16 -> {
                (obj as ExecuteScope).setVisible(false)
                Unit
            }
            17 -> {
                val json8 = obj as JSObject
                val title = json8.getString2("title")
                val styleCode = json8.getString2("style")
                // Matching uses the code field, not the enum name, and unlike the lookups in cases
                // 7 and 12 there is no fallback: an unmatched code throws JSException.
                val bannerStyleData = BannerStyleData.entries.firstOrNull { it.code == styleCode }
                    ?: throw JSException("status", "Cannot find value for key: status in BannerStyleData")
                // The optional button object is cast to CustomButtonData and may be null.
                val faceCheckPayload = json8.getObjectOpt("button", FaceCheckPayload.CACHE_CAPACITY) as CustomButtonData?
                val analyticsData = json8.getStringMapSafe("analyticsData")
                BannerData(title, bannerStyleData, faceCheckPayload, analyticsData ?: MapUtils.empty())
            }
            // Chat sync batch: each element of messages is mapped with MessageMapper.nullCodec.
            18 -> {
                val json9 = obj as JSObject
                val messages = json9.getObjectArray("messages", MessageMapper.nullCodec)
                val syncTimestamp = json9.getLongOpt("syncTimestamp")
                // A missing readTimestamp becomes 0L, while a missing syncTimestamp stays null.
                val readTimestamp = json9.getLongOpt("readTimestamp") ?: 0L
                ChatSyncData(messages, syncTimestamp, readTimestamp)
            }
            19 -> {
                (obj as ExecuteScope).setEnabled(false)
                Unit
            }
            20 -> {
                (obj as ExecuteScope).setVisible(false)
                Unit
            }
            // Action button: the scenario list may be null, and its elements go through
            // ErrorScenarioParser.FACTORY.
            21 -> {
                val json10 = obj as JSObject
                val label = json10.getStringOpt("label")
                val scenario = json10.getSafeObjectArrayOpt("scenario", ErrorScenarioParser.FACTORY)
                ActionButton(label, scenario)
            }
            22 -> {
                val json11 = obj as JSObject
                // Both fields are optional, so either may be null in the payload.
                LabelColorPayload(json11.getStringOpt("label"), json11.getStringOpt("bgColor"))
            }
            23 -> {
                // The cast only checks that the argument is a Position; its value is ignored and
                // the result is always Direction.Out.
                obj as Position
                Direction.Out
            }
            24 -> {
                val json12 = obj as JSObject
                val product = json12.getStringOpt("product")
                val isScrolling = json12.getBooleanOpt("isScrolling") ?: false
                // Absent numeric fields default to 0 and isScrolling to false; only product may
                // stay null, and a missing itemSizeList is empty.
                val requestLoadTime = json12.getLongOpt("requestLoadTime") ?: 0L
                val blockPosition = json12.getIntOpt("blockPosition") ?: 0
                val itemPosition = json12.getIntOpt("itemPosition") ?: 0
                val position = json12.getIntOpt("position") ?: 0
                val itemSizeList = json12.getIntList("itemSizeList")
                CampaignViewedEvent(product, isScrolling, requestLoadTime, blockPosition, itemPosition, position, itemSizeList)
            }
            // The following cases resolve their dependencies from the container by class hash
            25 -> {
                // Cases 25 to 28 and the default cast their argument only to check that it is a
                // CoroutineScope, and nothing else is taken from it.
                obj as ScopeContext
                // Key for the primary dependency; every secondary lookup below is keyed the same
                // way by its own class.
                val hashCode = CallMediaPlayerController::class.hashCode()
                val container = ZenraDorKey.registry
                // The primary dependency comes through resolveInstance; the rest resolve with
                // getOrCreate in a fresh scope, keyed by class hashCode.
                val sessionHolder = container.resolveInstance(hashCode) as CallMediaPlayerController
                val logger = container.getOrCreate<Any>(LoggerGateway::class.hashCode(), true, container.createScope()) as LoggerGateway
                // The controller comes first and the logger second, matching the CallEndHandler
                // parameters by position.
                CallEndHandler(sessionHolder, logger)
            }
            26 -> {
                obj as ScopeContext
                // Incoming-call use case: DataGateway is the primary instance, and five more types
                // come from getOrCreate.
                val hashCode = DataGateway::class.hashCode()
                val container = ZenraDorKey.registry
                val callsRepository = container.resolveInstance(hashCode) as DataGateway
                val logger = container.getOrCreate<Any>(LoggerGateway::class.hashCode(), true, container.createScope()) as LoggerGateway
                val permissions = container.getOrCreate<Any>(CallPermissions::class.hashCode(), true, container.createScope()) as CallPermissions
                val stateStore = container.getOrCreate<Any>(JanusCallsRepository::class.hashCode(), true, container.createScope()) as JanusCallsRepository
                val mediaPlayer = container.getOrCreate<Any>(KeepAliveGateway::class.hashCode(), true, container.createScope()) as KeepAliveGateway
                val timeoutConfig = container.getOrCreate<Any>(TimeoutConfigProvider::class.hashCode(), true, container.createScope()) as TimeoutConfigProvider
                // Arguments are positional, so the order of these locals must match the
                // IncomingCallUseCase constructor.
                IncomingCallUseCase(callsRepository, logger, permissions, stateStore, mediaPlayer, timeoutConfig)
            }
            27 -> {
                obj as ScopeContext
                // Outgoing-call starter: AppStateViewModel is resolved directly, and seven more
                // types come through getOrCreate.
                val hashCode = AppStateViewModel::class.hashCode()
                val container = ZenraDorKey.registry
                val dataGateway = container.resolveInstance(hashCode) as AppStateViewModel
                val serviceStopper = container.getOrCreate<Any>(CallSessionHolder::class.hashCode(), true, container.createScope()) as CallSessionHolder
                val sessionHolder = container.getOrCreate<Any>(CallMediaPlayerController::class.hashCode(), true, container.createScope()) as CallMediaPlayerController
                val analytics = container.getOrCreate<Any>(AnalyticsTargetController::class.hashCode(), true, container.createScope()) as AnalyticsTargetController
                val wakeLock = container.getOrCreate<Any>(CallWakeLockController::class.hashCode(), true, container.createScope()) as CallWakeLockController
                val logger = container.getOrCreate<Any>(LoggerGateway::class.hashCode(), true, container.createScope()) as LoggerGateway
                val notifications = container.getOrCreate<Any>(NotificationGateway::class.hashCode(), true, container.createScope()) as NotificationGateway
                val callsRepository = container.getOrCreate<Any>(DataGateway::class.hashCode(), true, container.createScope()) as DataGateway
                // The eight arguments are passed by position, so reordering the locals above
                // changes which dependency each parameter receives.
                OutgoingCallStarter(dataGateway, serviceStopper, sessionHolder, analytics, wakeLock, logger, notifications, callsRepository)
            }
            28 -> {
                obj as ScopeContext
                // Reconnect handler: JanusCallsRepository is the primary instance, followed by
                // seven more types.
                val hashCode = JanusCallsRepository::class.hashCode()
                val container = ZenraDorKey.registry
                val stateStore = container.resolveInstance(hashCode) as JanusCallsRepository
                val dataGateway = container.getOrCreate<Any>(AppStateViewModel::class.hashCode(), true, container.createScope()) as AppStateViewModel
                val analytics = container.getOrCreate<Any>(AnalyticsTargetController::class.hashCode(), true, container.createScope()) as AnalyticsTargetController
                val sessionHolder = container.getOrCreate<Any>(CallMediaPlayerController::class.hashCode(), true, container.createScope()) as CallMediaPlayerController
                val mediaPlayer = container.getOrCreate<Any>(KeepAliveGateway::class.hashCode(), true, container.createScope()) as KeepAliveGateway
                val callsRepository = container.getOrCreate<Any>(DataGateway::class.hashCode(), true, container.createScope()) as DataGateway
                val timeoutConfig = container.getOrCreate<Any>(TimeoutConfigProvider::class.hashCode(), true, container.createScope()) as TimeoutConfigProvider
                val logger = container.getOrCreate<Any>(LoggerGateway::class.hashCode(), true, container.createScope()) as LoggerGateway
                ReconnectHandler(stateStore, dataGateway, analytics, sessionHolder, mediaPlayer, callsRepository, timeoutConfig, logger)
            }
            else -> {
                // Any index outside 5–28, including 0–4 and negative values, reaches this branch
                // and builds a HangupHandler.
                obj as ScopeContext
                val hashCode = AnalyticsTargetController::class.hashCode()
                val container = ZenraDorKey.registry
                // AnalyticsTargetController is the primary instance here, and six more come
                // through getOrCreate.
                val analytics = container.resolveInstance(hashCode) as AnalyticsTargetController
                val stateStore = container.getOrCreate<Any>(JanusCallsRepository::class.hashCode(), true, container.createScope()) as JanusCallsRepository
                val callsRepository = container.getOrCreate<Any>(DataGateway::class.hashCode(), true, container.createScope()) as DataGateway
                val logger = container.getOrCreate<Any>(LoggerGateway::class.hashCode(), true, container.createScope()) as LoggerGateway
                val dataGateway = container.getOrCreate<Any>(AppStateViewModel::class.hashCode(), true, container.createScope()) as AppStateViewModel
                val keepAlive = container.getOrCreate<Any>(CallServiceStopper::class.hashCode(), true, container.createScope()) as CallServiceStopper
                val sessionHolder = container.getOrCreate<Any>(CallMediaPlayerController::class.hashCode(), true, container.createScope()) as CallMediaPlayerController
                HangupHandler(analytics, stateStore, callsRepository, logger, dataGateway, keepAlive, sessionHolder)
            }
        }
    }
}
