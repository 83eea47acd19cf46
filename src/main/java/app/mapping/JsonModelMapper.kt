/*
 * Converts one untyped input into a domain model, with the integer id given at construction
 * choosing the conversion, so one instance can be passed around as a plain function. Most ids read
 * a JSObject field by field, filling defaults or fallback enum values for optional fields. Ids 3,
 * 5 and 6 unwrap an HTTP response envelope and turn an error body or a non-200 status into
 * AsyncException. Other ids convert already-parsed responses, configure a JSON builder or build a
 * view model. Id 1 creates a nested JsonModelMapper(2) for presence payloads, and any id outside 0
 * to 28 falls through to the timed-entry parser.
 */
package app.mapping

import actions.model.AsyncError
import advertising.TimedEntry
import androidx.lifecycle.SavedStateHandle
import app.accounts.BankAccountList
import app.actions.ActionMappers
import app.deeplink3.ActorDialogs
import app.bitmaps.BitmapUtils
import app.blocks.SkeletonBlock
import app.blocks2.BannerBlock
import app.call.model.AlertEvent
import app.call.model.CallAlertData
import app.call.model.CallConsentData
import app.call.model.CallEvent
import app.call.model.CallFsiRequestData
import app.call.model.FinishEvent
import app.call.model.PromoBackdropEvent
import app.call.model.RawCallEvent
import app.call.model.RequestFsiEvent
import app.call.model.StartGsmEvent
import app.call.model.StartVoipEvent
import app.call.model.CallUpdateAppData as UpdateAppData
import app.call.model.UpdateAppEvent
import app.card.dto.CardValidateResponse
import app.cards.CardsData
import app.chat.mapper.MessageMapper
import app.config2.CardState
import app.config2.KeyValue
import app.config2.ViewCode
import app.conversation.ActionItem
import api.Conversation
import app.conversation.ConversationType
import app.currency2.Currency
import app.enums.SkeletonNavBar
import app.enums.SkeletonPage
import app.json.JSObject
import app.common.appendLogAndCheck
import app.message2.ErrorScenarioParser
import app.messages.DisabledMessage
import app.navigation.NavEntry
import net.jalvovia.HttpResponse2 as ApiResponse
import app.parcel3.NavigationTargetType
import app.parcel3.TransitionSpec
import app.parcel3.TransitionType
import app.parcel3.UrlParcel
import app.payments.model.PaymentsData
import app.payments.request.ResponseContext
import app.phone.validation.PhoneValidateResponse
import app.search.SearchState
import app.serial.ValidateTransferConfirmResponse
import com.bumptech.glide.toPaymentDetails
import app.state.StateItem
import app.steps.StepHolder
import app.keys2.ParcelHelpers
import app.transfer.model2.RecipientModel
import app.transfer.model2.TransferModel
import app.util.ModelExtensions
import app.util2.AnalyticsKey
import app.sheets2.CurrencyModels
import app.validation.CardValidatedModel
import app.validation.InternationalPhoneClientModel
import app.transfer.model2.ExchangeRateModel
import app.validation.PhoneValidatedModel
import app.viewcode.ViewCodeManager
import app.voip.RegistrationMappers
import bank.accounts.AccountType
import bank.accounts.BankAccount
import bank.accounts.LinkItem
import chat.ChatSuggestsTags
import chat.ClientMessage
import chat.ClientReadTimestampUpdate
import chat.MessageActionType
import chat.PresenceStatus
import chat.PresenceStatusData
import chat.RemoveChat
import chat.ShowTooltip
import chat.SyncRequired
import chat.Unknown
import chat.ActionFlow as WebSocketAction
import chat.WebSocketRemoveChatActionData
import chat.WebSocketShowTooltipActionData
import app.tags.TagsResponse
import app.chat.action.PinData
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.core_utils.json.JSException
import kz.garroro.mobile.payments.main_redesign.history_redesign.presentation.viewmodels.search.HistorySearchRedesignViewModel
import app.message3.Message2 as Message
import app.message3.SenderData
import request.SendRequest
import request.SendType
import kotlinx.serialization.json.JsonBuilder
import smp.data.SmpBankData
import smp.data.SmpPhoneClientData
import transfer.actions.ConfirmActionModel
import transfer.actions.StatusType
import transfer.actions.TransactionActionModel
import transfer.actions.ValidateInfoModel
import java.util.Locale

/**
 * Maps a JSON object or a response to a model; [id] selects the mapping.
 */
class JsonModelMapper(val id: Int) : (Any?) -> Any? {

    /**
     * Every branch first casts o to the non-null type it expects, so a null input or an object of
     * the wrong kind for the id fails at that cast instead of producing null.
     */
    override fun invoke(o: Any?): Any? {
        return when (id) {
            // Pin metadata: all three fields are optional reads, so an empty object yields a
            // PinData holding only nulls.
            0 -> {
                val json = o as JSObject
                val header = json.getStringOpt("header")
                val subtext = json.getStringOpt("subtext")
                val createDateTime = json.getLongOpt("createDateTime")
                PinData(header, subtext, createDateTime)
            }
            // Parses a chat websocket frame. groupId is required, while the action string is
            // looked up by value in MessageActionType, giving UNKNOWN when the action is missing
            // or unrecognised.
            1 -> {
                val json = o as JSObject
                val action = json.getStringOpt("action")
                val message = json.getJSObjectOpt("message")
                val groupId = json.getString2("groupId")
                val groupName = json.getStringOpt("groupName")
                val actionType = if (action != null) {
                    MessageActionType.values().firstOrNull { type -> type.value == action }
                        ?: MessageActionType.UNKNOWN
                } else {
                    MessageActionType.UNKNOWN
                }
                // Dispatch is by the enum's ordinal, so these branches depend on the declaration
                // order of MessageActionType; reordering or inserting constants would send actions
                // to a different model. An ordinal above 7 reaches NoWhenBranchMatchedException.
                val result: WebSocketAction = when (actionType.ordinal) {
                    0 -> {
                        // The payload is decoded with MessageMapper.nullCodec, then given the
                        // frame's groupId and, only when the frame has one, its groupName; a null
                        // payload stays null through both copies.
                        val data = message?.getObjectOpt("data", MessageMapper.nullCodec) as Message?
                        val withGroupId = data?.copy(groupId = groupId)
                        val withGroupName = if (groupName != null) withGroupId?.copy(groupName = groupName) else withGroupId
                        ClientMessage(groupId, withGroupName)
                    }
                    1 -> {
                        // A missing message or data object yields a null timestamp rather than an
                        // error.
                        val readTimestamp = message?.getJSObjectOpt("data")?.getLongOpt("readTimestamp")
                        ClientReadTimestampUpdate(readTimestamp, groupId)
                    }
                    2 -> {
                        // Presence payloads go through a fresh mapper with id 2, so any change to
                        // that branch also changes what this event carries.
                        val data = if (message != null) message.getObjectOpt("data", JsonModelMapper(2)) as PresenceStatusData? else null
                        PresenceStatus(groupId, data)
                    }
                    3 -> {
                        // Without a tags payload the event carries an empty list and shouldAnimate
                        // false.
                        val tagsResponse = if (message != null) message.getObjectOpt("data", TagsResponse.TAG_ADAPTER) as TagsResponse? else null
                        val tags = if (tagsResponse != null) tagsResponse.tags else emptyList()
                        val shouldAnimate = if (tagsResponse != null) tagsResponse.shouldAnimate else false
                        ChatSuggestsTags(groupId, tags, shouldAnimate)
                    }
                    // Sync events carry only the group id; any message body is ignored.
                    4 -> SyncRequired(groupId)
                    5 -> {
                        val data = if (message != null) message.getObjectOpt("data", WebSocketShowTooltipActionData.FACTORY) as WebSocketShowTooltipActionData? else null
                        ShowTooltip(groupId, data)
                    }
                    6 -> {
                        val data = if (message != null) message.getObjectOpt("data", WebSocketRemoveChatActionData.FACTORY) as WebSocketRemoveChatActionData? else null
                        RemoveChat(groupId, data)
                    }
                    7 -> Unknown(groupId)
                    else -> throw NoWhenBranchMatchedException()
                }
                result
            }
            // Presence data: status is required, senderData is optional through
            // MessageMapper.unknownCodec, and typingDuration uses the non-optional getInt.
            2 -> {
                val json = o as JSObject
                val status = json.getString2("status")
                val senderData = json.getObjectOpt("senderData", MessageMapper.unknownCodec) as SenderData?
                val typingDuration = json.getInt("typingDuration")
                PresenceStatusData(status, senderData, typingDuration)
            }
            3 -> {
                // Unwraps a payments response into a BankAccountList. The status code and body are
                // logged through appendLogAndCheck, whose boolean result decides whether the data
                // section is used.
                val response = o as ApiResponse
                val logger = ParcelHelpers.logger(ResponseContext)
                val builder = StringBuilder("payments response code: ").append(response.statusCode).append(" body: ")
                val body = response.body
                val hasData = appendLogAndCheck(builder, body, logger, "data")
                val mapper = BankAccount.DEFAULT_CONVERTER
                val accounts: BankAccountList
                if (hasData) {
                    // A positive check with no data object is still reported as JSON_PARSE_ERROR.
                    val data = body.getJSObjectOpt("data")
                        ?: throw AsyncException(AsyncError(code = "JSON_PARSE_ERROR"))
                    accounts = BankAccountList(data.getSafeObjectArrayOpt("bankAccounts", mapper))
                } else {
                    // An error object in the body takes precedence over the status code and is
                    // rethrown as its parsed AsyncError.
                    if (body.has("error")) {
                        throw AsyncException(body.getObject("error", AsyncError.PARSER) as AsyncError)
                    }
                    // With neither data nor error, a non-200 status maps to a fixed code: 408
                    // gives #TIMEOUT, 401 gives AUTH_REQUIRED, 500 gives #NETWORK_UNAVAILABLE, and
                    // any other, such as 404, gives UNKNOWN_ERROR.
                    val code = response.statusCode
                    if (code != 200) {
                        if (code == 408) {
                            throw AsyncException(AsyncError(code = "#TIMEOUT"))
                        }
                        if (code == 401) {
                            throw AsyncException(AsyncError(code = "AUTH_REQUIRED"))
                        }
                        if (code == 500) {
                            throw AsyncException(AsyncError(code = "#NETWORK_UNAVAILABLE"))
                        }
                        throw AsyncException(AsyncError(code = "UNKNOWN_ERROR"))
                    }
                    // A 200 with neither data nor error is not treated as a failure: the list is
                    // read from an object built from a null string, so the result is whatever
                    // getSafeObjectArrayOpt returns for that object.
                    accounts = BankAccountList(JSObject(null as String?).getSafeObjectArrayOpt("bankAccounts", mapper))
                }
                accounts
            }
            4 -> {
                // Builds the same list as id 3, but straight from an already unwrapped object,
                // with no status or error handling.
                val json = o as JSObject
                BankAccountList(json.getSafeObjectArrayOpt("bankAccounts", BankAccount.DEFAULT_CONVERTER))
            }
            5 -> {
                // Same envelope handling as id 3, with PaymentsData.PARSER applied to the data
                // object; the final cast requires that parser to return PaymentsData.
                val response = o as ApiResponse
                val parser = PaymentsData.PARSER
                val logger = ParcelHelpers.logger(ResponseContext)
                val builder = StringBuilder("payments response code: ").append(response.statusCode).append(" body: ")
                val body = response.body
                val result: Any?
                if (appendLogAndCheck(builder, body, logger, "data")) {
                    val data = body.getJSObjectOpt("data")
                        ?: throw AsyncException(AsyncError(code = "JSON_PARSE_ERROR"))
                    result = parser.invoke(data)
                } else {
                    if (body.has("error")) {
                        throw AsyncException(body.getObject("error", AsyncError.PARSER) as AsyncError)
                    }
                    val code = response.statusCode
                    if (code != 200) {
                        if (code == 408) {
                            throw AsyncException(AsyncError(code = "#TIMEOUT"))
                        }
                        if (code == 401) {
                            throw AsyncException(AsyncError(code = "AUTH_REQUIRED"))
                        }
                        if (code == 500) {
                            throw AsyncException(AsyncError(code = "#NETWORK_UNAVAILABLE"))
                        }
                        throw AsyncException(AsyncError(code = "UNKNOWN_ERROR"))
                    }
                    result = parser.invoke(JSObject(null as String?))
                }
                result as PaymentsData
            }
            6 -> {
                // Same envelope handling as ids 3 and 5, parsing CardsData; the three branches
                // repeat the same status checks, so a change to the error mapping has to be made
                // in each.
                val response = o as ApiResponse
                val parser = CardsData.PARSER
                val logger = ParcelHelpers.logger(ResponseContext)
                val builder = StringBuilder("payments response code: ").append(response.statusCode).append(" body: ")
                val body = response.body
                val result: Any?
                if (appendLogAndCheck(builder, body, logger, "data")) {
                    val data = body.getJSObjectOpt("data")
                        ?: throw AsyncException(AsyncError(code = "JSON_PARSE_ERROR"))
                    result = parser.invoke(data)
                } else {
                    if (body.has("error")) {
                        throw AsyncException(body.getObject("error", AsyncError.PARSER) as AsyncError)
                    }
                    val code = response.statusCode
                    if (code != 200) {
                        if (code == 408) {
                            throw AsyncException(AsyncError(code = "#TIMEOUT"))
                        }
                        if (code == 401) {
                            throw AsyncException(AsyncError(code = "AUTH_REQUIRED"))
                        }
                        if (code == 500) {
                            throw AsyncException(AsyncError(code = "#NETWORK_UNAVAILABLE"))
                        }
                        throw AsyncException(AsyncError(code = "UNKNOWN_ERROR"))
                    }
                    result = parser.invoke(JSObject(null as String?))
                }
                result as CardsData
            }
            7 -> {
                // Action button: label and url may both be absent.
                val json = o as JSObject
                val label = json.getStringOpt("label")
                val url = json.getStringOpt("url")
                ActionItem(label, url)
            }
            8 -> {
                // Conversation type is matched on its wire value; a missing type or one that
                // matches no ConversationType value falls back to SYSTEM.
                val json = o as JSObject
                val type = json.getStringOpt("type")
                val conversationType = if (type != null) {
                    ConversationType.values().firstOrNull { t -> t.value == type } ?: ConversationType.SYSTEM
                } else {
                    ConversationType.SYSTEM
                }
                val code = json.getStringOpt("code")
                val title = json.getStringOpt("title")
                val ext = json.getJSObjectOpt("ext")
                val description = json.getStringOpt("description")
                val actions = json.getObjectArrayOpt("actions", ActionItem.ACTION_CREATOR)
                // A missing actions array becomes an empty list, while parameters and
                // analyticsData are passed on exactly as getStringMapSafe returns them.
                val actionList = actions ?: emptyList()
                val parameters = json.getStringMapSafe("parameters")
                val analyticsData = json.getStringMapSafe("analyticsData")
                Conversation(conversationType, code, title, description, ext, actionList, parameters, analyticsData)
            }
            9 -> {
                val json = o as JSObject
                // Call step: the step name is required and selects the event; any name not listed
                // below, including one that differs only in letter case, becomes RawCallEvent with
                // Unknown.
                val step = json.getString2("step")
                val event: CallEvent = when (step) {
                    "MicrophoneRequest" -> RawCallEvent("RequestMicrophone")
                    "FsiRequest" -> {
                        // Steps with content read their data object and the title, description and
                        // button text through non-optional accessors; only imageUrl may be
                        // missing.
                        val data = json.getJSObject("data")
                        val title = data.getString2("title")
                        val description = data.getString2("description")
                        val buttonText = data.getString2("buttonText")
                        val imageUrl = data.getStringOpt("imageUrl")
                        RequestFsiEvent(CallFsiRequestData(title, description, buttonText, imageUrl))
                    }
                    "StartVoip" -> {
                        // Registration details are built from the data object by
                        // RegistrationMappers.
                        val registrationData = RegistrationMappers.toRegistrationData(json.getJSObject("data"))
                        StartVoipEvent(registrationData)
                    }
                    "UpdateApp" -> {
                        val data = json.getJSObject("data")
                        val title = data.getString2("title")
                        val description = data.getString2("description")
                        val buttonText = data.getString2("buttonText")
                        val imageUrl = data.getStringOpt("imageUrl")
                        UpdateAppEvent(UpdateAppData(title, description, buttonText, imageUrl))
                    }
                    "Alert" -> {
                        // Alerts require only a title; the description is optional.
                        val data = json.getJSObject("data")
                        val title = data.getString2("title")
                        val description = data.getStringOpt("description")
                        AlertEvent(CallAlertData(title, description))
                    }
                    "StartGsm" -> {
                        // The phone number is optional, so StartGsmEvent can carry null.
                        val phone = json.getJSObject("data").getStringOpt("phone")
                        StartGsmEvent(phone)
                    }
                    "PromoBackdrop" -> {
                        val data = json.getJSObject("data")
                        val title = data.getString2("title")
                        val description = data.getString2("description")
                        val buttonText = data.getString2("buttonText")
                        val imageUrl = data.getStringOpt("imageUrl")
                        PromoBackdropEvent(CallConsentData(title, description, buttonText, imageUrl))
                    }
                    "Finish" -> FinishEvent()
                    else -> RawCallEvent("Unknown")
                }
                // Whichever step was chosen, the event is wrapped in a StepHolder.
                StepHolder(event)
            }
            10 -> {
                // Builds a TransitionSpec from the type, ext and transitionType fields; the target
                // type falls back to URL when the lookup yields nothing, so it is never null.
                val json = o as JSObject
                val type = json.getStringOpt("type")
                // any target type matches only when the raw type is "Url"
                val targetType = NavigationTargetType.values().firstOrNull { "Url" == type }
                    ?: NavigationTargetType.URL
                // The type field is read again for the ext lookup: when it yields URL, ext is
                // parsed as a UrlParcel; otherwise an error is logged against the TransitionSpec
                // companion and the url stays null.
                val extType = json.getStringOpt("type")
                val extTargetType = NavigationTargetType.values().firstOrNull { "Url" == extType }
                val url = when (extTargetType) {
                    NavigationTargetType.URL -> json.getObjectOpt("ext", UrlParcel.seed) as UrlParcel?
                    else -> {
                        ParcelHelpers.logger(TransitionSpec.Companion).onError(Exception("Can't determine type"))
                        null
                    }
                }
                // The transition type is matched on its alias; an absent or unknown alias gives
                // DEFAULT.
                val transitionValue = json.getStringOpt("transitionType")
                val transitionType = TransitionType.values().firstOrNull { t -> t.alias == transitionValue }
                    ?: TransitionType.DEFAULT
                TransitionSpec(targetType, url, transitionType)
            }
            11 -> {
                val json = o as JSObject
                // A URL parcel needs a url string, read with the non-optional accessor.
                UrlParcel(json.getString2("url"))
            }
            12 -> {
                // Converts a card validation response: the currency and each exchange rate go
                // through their helper converters, in source order, and the remaining fields are
                // copied unchanged.
                val response = o as CardValidateResponse
                val clientDescription = response.clientDescription
                val currency = CurrencyModels.toRange(response.currency)
                val exchangeRates = response.exchangeRates.mapTo(ArrayList<Any>()) { rate -> ModelExtensions.toExchangeRate(rate) }
                val clientName = response.clientName
                val showCardHolderNameField = response.showCardHolderNameField
                val showMessageField = response.showMessageField
                val bankName = response.bankName
                CardValidatedModel(clientDescription, clientName, currency, exchangeRates, showCardHolderNameField, showMessageField, bankName)
            }
            13 -> {
                val response = o as PhoneValidateResponse
                // Builds one InternationalPhoneClientModel per bank entry, in order; a missing
                // client name or description becomes an empty string, so RecipientModel always
                // receives non-null text.
                val clients = response.banks.mapTo(ArrayList<InternationalPhoneClientModel>()) { client ->
                    val bankName = client.bankName
                    val clientName = client.clientName ?: ""
                    val description = client.description ?: ""
                    val iconUrl = client.iconUrl
                    val recipient = RecipientModel(clientName, description, iconUrl)
                    val currency = CurrencyModels.toRange(client.currency)
                    val exchangeRates = client.exchangeRates.mapTo(ArrayList<ExchangeRateModel>()) { rate -> ModelExtensions.toExchangeRate(rate) }
                    val showMessageField = client.showMessageField
                    InternationalPhoneClientModel(bankName, recipient, currency, showMessageField, exchangeRates)
                }
                PhoneValidatedModel(clients)
            }
            14 -> {
                val response = o as ValidateTransferConfirmResponse
                // Both source and target accounts are converted with BitmapUtils.toAccount.
                val sourceAccount = BitmapUtils.toAccount(response.sourceAccount)
                val targetAccount = BitmapUtils.toAccount(response.targetAccount)
                val confirm = response.confirmActionData
                // Confirmation is optional: an unknown type string maps to StatusType.NONE instead
                // of failing, and a missing block leaves the model null.
                val confirmModel = if (confirm != null) {
                    val statusType = StatusType.entries.firstOrNull { status -> status.value == confirm.type }
                    ConfirmActionModel(statusType ?: StatusType.NONE, confirm.endpoint, confirm.verificationId)
                } else {
                    null
                }
                val transfer = response.transfer
                // The transfer block is read without a null check and becomes the transaction
                // action model.
                val transactionModel = TransactionActionModel(transfer.label, transfer.endpoint, transfer.requestParams)
                val info = response.validateInfo
                // Validation info is optional; when present, each of its actions is converted by
                // ActionMappers, keeping their order.
                val infoModel = if (info != null) {
                    val actions = info.actions.mapTo(ArrayList<Any>()) { action -> ActionMappers.toActionModel(action) }
                    ValidateInfoModel(info.title, info.description, actions)
                } else {
                    null
                }
                // The bottom sheet and the banner are converted only when present; otherwise they
                // are passed on as null.
                val bottomSheetData = response.bottomSheetData
                val bottomSheetModel = if (bottomSheetData != null) bottomSheetData.toPaymentDetails() else null
                val banner = response.banner
                val bannerModel = if (banner != null) ViewCodeManager.toBannerModel(banner) else null
                TransferModel(
                    sourceAccount,
                    targetAccount,
                    response.transferId,
                    confirmModel,
                    transactionModel,
                    infoModel,
                    bottomSheetModel,
                    response.purpose,
                    response.message,
                    bannerModel,
                    response.analyticsData
                )
            }
            // Returns only the value held by the StateItem.
            15 -> (o as StateItem).value
            16 -> {
                // Parses one bank account. The account type must equal an AccountType serverValue
                // exactly, otherwise a JSException naming paymentAccountType is thrown, so an
                // unrecognised server type fails the whole account.
                val json = o as JSObject
                val name = json.getString2("name")
                val accountTypeValue = json.getString2("paymentAccountType")
                val accountType = AccountType.values().firstOrNull { type -> type.serverValue == accountTypeValue }
                    ?: throw JSException(
                        "paymentAccountType",
                        "Cannot find 'paymentAccountType' in BankAccountType enum"
                    )
                // Optional fields get defaults: code 0, currency KZT, and false for isForPay,
                // isDefault and isBlocked. Both amounts use the non-optional getBigDecimal.
                val code = json.getIntOpt("code") ?: 0
                val totalAmount = json.getBigDecimal("totalAmount")
                val availableAmount = json.getBigDecimal("availableAmount")
                val currency = json.getObjectOpt("currency", Currency.FACTORY) as Currency? ?: Currency.KZT
                val isForPay = json.getBooleanOpt("isForPay") ?: false
                val isDefault = json.getBooleanOpt("isDefault") ?: false
                val iconUrl = json.getStringOpt("iconUrl")
                val emitentName = json.getStringOpt("emitentName")
                val offer = json.getObjectOpt("offer", LinkItem.DEFAULT_CONVERTER) as LinkItem?
                val alert = json.getObjectOpt("alert", DisabledMessage.DEFAULT_MAPPER) as DisabledMessage?
                val banner = json.getObjectOpt("banner", BannerBlock.DEFAULT_FACTORY) as BannerBlock?
                val isBlocked = json.getBooleanOpt("isBlocked") ?: false
                // relevanceDate is read with a pattern that has whole seconds and no time zone or
                // fraction.
                val relevanceDate = json.getDateOpt("relevanceDate", "yyyy-MM-dd'T'HH:mm:ss")
                BankAccount(
                    name,
                    accountType,
                    code,
                    totalAmount,
                    availableAmount,
                    currency,
                    isForPay,
                    isDefault,
                    iconUrl,
                    emitentName,
                    offer,
                    alert,
                    banner,
                    isBlocked,
                    relevanceDate
                )
            }
            17 -> {
                // A link needs both title and url, read through non-optional accessors.
                val json = o as JSObject
                val title = json.getString2("title")
                val url = json.getString2("url")
                LinkItem(title, url)
            }
            18 -> {
                // Send request: an unrecognised sendType falls back to ALWAYS and missing
                // parameters become an empty map, so the request always has a type and a map.
                val json = o as JSObject
                val name = json.getString2("name")
                val sendTypeValue = json.getString2("sendType")
                val sendType = SendType.fromStringValue(sendTypeValue) ?: SendType.ALWAYS
                val parameters = json.getStringMapSafe("parameters") ?: emptyMap()
                SendRequest(name, sendType, parameters)
            }
            19 -> {
                val json = o as JSObject
                // SMP bank data: bank name and icon url are both required.
                val bankName = json.getString2("bankName")
                val iconUrl = json.getString2("iconUrl")
                SmpBankData(bankName, iconUrl)
            }
            20 -> {
                // Phone client data: the four text fields are required, showMessageField defaults
                // to false, and validateRequestParams is passed on as read.
                val json = o as JSObject
                val accountType = json.getString2("accountType")
                val iconUrl = json.getString2("iconUrl")
                val description = json.getString2("description")
                val clientName = json.getString2("clientName")
                val showMessageField = json.getBooleanOpt("showMessageField") ?: false
                val validateRequestParams = json.getStringMapSafe("validateRequestParams")
                SmpPhoneClientData(accountType, iconUrl, description, clientName, showMessageField, validateRequestParams)
            }
            21 -> {
                // Configures a kotlinx.serialization JSON builder so that input keys with no
                // matching property are skipped during decoding instead of raising an error. Only
                // this side effect matters, so the branch returns Unit.
                val builder = o as JsonBuilder
                builder.ignoreUnknownKeys = true
                Unit
            }
            22 -> {
                // Skeleton page: blocks are required and each is built by SkeletonBlock.DEFAULT,
                // while timeout, navBar and animDuration may be missing.
                val json = o as JSObject
                val blocks = json.getObjectArray("blocks", SkeletonBlock.DEFAULT as (JSObject) -> SkeletonBlock)
                val timeout = json.getIntOpt("timeout")
                val navBar = json.getObjectOpt("navBar", SkeletonNavBar.FACTORY) as SkeletonNavBar?
                val animDuration = json.getIntOpt("animDuration")
                SkeletonPage(timeout, navBar, animDuration, blocks)
            }
            23 -> {
                val json = o as JSObject
                // Both nav bar flags default to false when absent.
                val isTransparent = json.getBooleanOpt("isTransparent") ?: false
                val hasTitle = json.getBooleanOpt("hasTitle") ?: false
                SkeletonNavBar(isTransparent, hasTitle)
            }
            24 -> {
                // The view code is compared case-insensitively against the ViewCode names,
                // lowercased with Locale.ROOT so the device locale cannot change the result. For
                // example, unknown, UNKNOWN and Unknown all select ViewCode.Unknown. A missing
                // view or code, or no match, also gives Unknown.
                val json = o as JSObject
                val view = json.getJSObjectOpt("view")
                val code = view?.getStringOpt("code")
                val viewCode = if (code != null) {
                    ViewCode.entries.firstOrNull { candidate ->
                        code.lowercase(Locale.ROOT) == candidate.name.lowercase(Locale.ROOT)
                    } ?: ViewCode.Unknown
                } else {
                    ViewCode.Unknown
                }
                // meta, data, error and scenario are all optional, so a minimal object still
                // yields a CardState.
                val meta = json.getJSObjectOpt("meta")
                val data = json.getJSObjectOpt("data")
                val error = json.getObjectOpt("error", KeyValue.DEFAULT) as KeyValue?
                val scenario = json.getObjectArrayOpt("scenario", ErrorScenarioParser)
                CardState(viewCode, meta, data, error, scenario)
            }
            25 -> {
                val json = o as JSObject
                // The text comes from description, or from desc when description is absent; with
                // neither, KeyValue gets a null text.
                val label = json.getStringOpt("label")
                val description = json.getStringOpt("description")
                val text = description ?: json.getStringOpt("desc")
                KeyValue(label, text)
            }
            26 -> {
                // Creates the history search view model from the saved state handle, with a newly
                // constructed SearchState on every call.
                val handle = o as SavedStateHandle
                HistorySearchRedesignViewModel(handle, SearchState())
            }
            27 -> {
                // The analytics key is derived only from the entry's key.
                val entry = o as NavEntry
                AnalyticsKey.of(entry.key)
            }
            28 -> {
                // Accepts any NavEntry: the cast is the only check, and the result is always true.
                o as NavEntry
                true
            }
            else -> {
                // Every id not handled above lands here, reading attempts and executeAfter through
                // non-optional accessors into a TimedEntry.
                val json = o as JSObject
                val attempts = json.getInt("attempts")
                val executeAfter = json.getLong("executeAfter")
                TimedEntry(attempts, executeAfter)
            }
        }
    }
}
