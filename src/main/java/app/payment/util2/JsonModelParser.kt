/*
 * Builds payment-screen models from JSObject payloads and runs small screen and accessibility
 * actions, all behind one function object whose constructor integer picks the branch. invoke casts
 * its untyped argument to whatever the chosen branch expects, so pairing a kind with the wrong
 * argument type fails with ClassCastException. Nested objects and lists are read by handing
 * FACTORY objects to getObject, optObject and getList. Model branches return the built object,
 * action branches return Unit, and kind 0 returns a Boolean, so callers must cast the Any result
 * themselves.
 */
package app.payment.util2

import app.payment.request.Channel
import app.payment.request.PendingAction
import app.payment.request.ValuesHolder as PropsData
import android.content.Context
import transfer.cache.ItemsCacheData
import transfer.cache.ListCacheData
import transfer.bill.models.AmountCheckData
import transfer.bill.models.Button
import transfer.bill.models.ButtonError
import transfer.bill.models.EmptyState
import transfer.bill.models.SellerInfo
import actions.model.AsyncError
import app.fragment3.ExecuteScope
import graphics.Closeables
import app.json.JSObject
import kz.garroro.mobile.core_utils.json.JSException
import kz.garroro.mobile.international_transfers.config.navigations.DsInternationalTransferFlow
import maps.MapUtils
import menu.ButtonMenu
import app.transfer8.SubscriptionItem
import group.messages.DeleteMessageResponse
import app.scenario.model.Mode2
import group.permissions.GroupRemotePermission
import group.permissions.GroupsRemotePermissionsData
import payment.models.Category
import payment.models.CodeConfig
import payment.models.PhotoImage
import payment.models.ResultPayload
import payment.models.ThresholdCheck
import payment.models.TypedValue as TypedValue2
import api.response.RegionGroup as GroupRegion
import api.response.GroupsResult
import permission.banner.RemotePermission
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.semantics.SemanticsPropertyReceiver as SemanticsScope
import app.barcode.ServiceItem
import app.barcode.ServiceType
import socket.SocketConfig
import permission.AudioSource2 as AudioSource
import spinner.SpinnerColor
import spinner.SpinnerTag

/** Shared parser and action bodies; [kind] selects which one runs. */
class JsonModelParser(val kind: Int) : (Any) -> Any {
    /**
     * Branches are matched on kind alone; every value not listed, including negatives and anything
     * above 28, falls through to the GroupsResult parser at the end.
     */
    override fun invoke(obj: Any): Any = when (kind) {
        28 -> (obj as JSObject).let {
            // Each of "microphone" and "fsi" is optional and becomes null when absent; when
            // present, its GroupRemotePermission fields are copied into a RemotePermission tagged
            // with the matching AudioSource value.
            GroupsRemotePermissionsData(
                    it.optObject("microphone", GroupRemotePermission.FACTORY)?.let { gp ->
                        RemotePermission(
                                permission = AudioSource.MICROPHONE,
                                title = gp.title,
                                description = gp.description,
                                buttonTitle = gp.buttonTitle,
                                iconUrl = gp.iconUrl
                        )
                    },
                    it.optObject("fsi", GroupRemotePermission.FACTORY)?.let { gp ->
                        RemotePermission(
                                permission = AudioSource.FSI,
                                title = gp.title,
                                description = gp.description,
                                buttonTitle = gp.buttonTitle,
                                iconUrl = gp.iconUrl
                        )
                    }
            )
        }
        
        // Kind 27 reads one permission entry with the same four fields that kind 28 copies; only
        // iconUrl uses an optional reader.
        27 -> (obj as JSObject).let {
            GroupRemotePermission(
                    title = it.getString("title"),
                    description = it.getString("description"),
                    buttonTitle = it.getString("buttonTitle"),
                    iconUrl = it.optString("iconUrl")
            )
        }
        
        // updated is read with optLong and passed on with no fallback, unlike the defaulted
        // optLong reads elsewhere.
        26 -> (obj as JSObject).let {
            DeleteMessageResponse(
                    updated = it.optLong("updated")
            )
        }
        
        // Kinds 25 and 24 hand the scope to the flow's close and back-pressed actions and return
        // whatever those return.
        25 -> DsInternationalTransferFlow.closeAction(obj as ExecuteScope)
        
        24 -> DsInternationalTransferFlow.backPressedAction(obj as ExecuteScope)
        
        // When fromStringValue yields null, for instance for an unrecognized type string, the type
        // falls back to Mode2.ABSOLUTE instead of failing.
        23 -> (obj as JSObject).let {
            TypedValue2(
                    type = Mode2.fromStringValue(it.getString("type")) ?: Mode2.ABSOLUTE,
                    value = it.getBigDecimal("value"),
                    error = it.getObject("error", AsyncError.sentinel2)
            )
        }
        
        // The nested "config" object is cast to TypedValue2, the model kind 23 builds.
        22 -> (obj as JSObject).let {
            CodeConfig(
                    code = Category.fromValue(it.getString("code")),
                    config = it.getObject("config", TypedValue2.FACTORY) as TypedValue2
            )
        }
        
        // Arguments are positional. When the optional keys are missing, isSimpleFlow defaults to
        // true and galleryMaxUploadFileSize to 20. The three lists are cast to ArrayList.
        21 -> (obj as JSObject).let {
            ResultPayload(
                    it.getObject("image", PhotoImage.FACTORY) as PhotoImage,
                    it.getList("labelers", ThresholdCheck.FACTORY) as ArrayList<ThresholdCheck>,
                    it.optBoolean("isSimpleFlow") ?: true,
                    it.optLong("galleryMaxUploadFileSize") ?: 20L,
                    it.getList("cameraValidators", CodeConfig.FACTORY) as ArrayList<CodeConfig>,
                    it.getList("photoLibraryValidators", CodeConfig.FACTORY) as ArrayList<CodeConfig>,
            )
        }
        
        // The status field is read from the "error" key, and it is optional here, whereas kind 23
        // reads "error" with getObject.
        20 -> (obj as JSObject).let {
            ThresholdCheck(
                    checkLabel = it.getString("checkLabel"),
                    threshold = it.getBigDecimal("threshold"),
                    status = it.optObject("error", AsyncError.sentinel2)
            )
        }
        
        19 -> (obj as JSObject).let {
            // Chosen: the slots as PhotoCropFragment/PhotoProcessingJob read them (rotation = width, width = height, height = size limit).
            PhotoImage(
                    width = it.getInt("height"),
                    height = it.getInt("size"),
                    rotation = it.getInt("width"),
                    url = it.getString("url"),
            )
        }
        
        // Each semantics branch ends in Unit so that every action branch returns the same value.
        18 -> {
            (obj as SemanticsScope).invisibleToUser()
            Unit
        }
        
        // Kind 17 sets both heading and traversalIndex 2, so among siblings it is read after an
        // element given index 1 by kind 16.
        17 -> {
            val scope = obj as SemanticsScope
            scope.heading()
            scope.traversalIndex = 2F
            Unit
        }
        
        16 -> {
            (obj as SemanticsScope).traversalIndex = 1F
            Unit
        }
        
        15 -> {
            (obj as SemanticsScope).heading()
            Unit
        }
        
        14 -> {
            // The object built from the Context is returned directly as the result.
            Closeables.create(obj as Context, SpinnerColor.PRIMARY, SpinnerTag.RED)
        }
        
        13 -> (obj as JSObject).let {
            PropsData(it.getStringArrayListMap("props"))
        }
        
        12 -> (obj as JSObject).let {
            // actionType is mandatory: a missing or unmatched value makes Channel.find return
            // null, and a JSException is thrown. key and value are passed positionally and may be
            // absent.
            PendingAction(
                    actionType = Channel.find(it.optString("actionType")) ?: throw JSException("actionType", "Failed to parse 'JSObject', key: actionType"),
                    it.optString("key"),
                    it.optString("value"),
            )
        }
        
        11 -> (obj as JSObject).let {
            // Every field has a default. For example, {"pingIntervalSec":15} gives an interval of
            // 15 while the others stay at 2000, 200, 500 and 10000 milliseconds.
            SocketConfig(
                    pingIntervalSec = it.optLong("pingIntervalSec") ?: 30,
                    pingTimeoutMillis = it.optLong("pingTimeoutMillis") ?: 2000,
                    socketDelayCloseMillis = it.optLong("socketDelayCloseMillis") ?: 200,
                    reconnectDelayMillis = it.optLong("reconnectDelayMillis") ?: 500,
                    connectionTimeoutMillis = it.optLong("connectionTimeoutMillis") ?: 10000
            )
        }
        
        10 -> (obj as JSObject).let {
            SellerInfo(
                    title = it.getString("title"),
                    fullName = it.getString("fullName"),
                    contact = it.optString("contact"),
            )
        }
        
        // Kind 9 reads AmountCheckData from the object itself; kind 8 reads the same three fields
        // from its "ext" child.
        9 -> (obj as JSObject).let {
            AmountCheckData(
                    button = it.getObject("button", Button.FACTORY),
                    sellerInfo = it.optObject("sellerInfo", SellerInfo.FACTORY),
                    analyticsData = it.optMap("analyticsData") ?: MapUtils.emptyMap(),
            )
        }
        
        8 -> (obj as JSObject).let {
            // The "type" key picks the result. A missing or unknown type, null included, throws
            // IllegalStateException.
            when (it.optString("type")) {
                "cancel" -> EmptyState
                "amountCheck" -> it.getChild("ext").let {
                    AmountCheckData(
                            button = it.getObject("button", Button.FACTORY),
                            sellerInfo = it.optObject("sellerInfo", SellerInfo.FACTORY),
                            analyticsData = it.optMap("analyticsData") ?: MapUtils.emptyMap(),
                    )
                }
                
                else -> throw IllegalStateException("Unknown type")
            }
        }
        
        // Only buttonLabel is required; both URLs are optional.
        7 -> (obj as JSObject).let {
            ButtonError(
                    redirectUrl = it.optString("redirectUrl"),
                    buttonLabel = it.getString("buttonLabel"),
                    iconUrl = it.optString("iconUrl"),
            )
        }
        
        6 -> (obj as JSObject).let {
            Button(
                    title = it.optString("title"),
                    description = it.optString("description"),
                    launchUrl = it.optString("launchUrl"),
            )
        }
        
        // Kinds 5 and 2 differ only in the flag passed to finish.
        5 -> {
            (obj as ExecuteScope).finish(false)
            Unit
        }
        
        // Kinds 4 and 3 both read an "items" list and differ only in the item factory.
        4 -> (obj as JSObject).let {
            ListCacheData(
                    items = it.getList("items", SubscriptionItem.FACTORY)
            )
        }
        
        3 -> (obj as JSObject).let {
            ItemsCacheData(
                    items = it.getList("items", ButtonMenu.FACTORY)
            )
        }
        
        2 -> {
            (obj as ExecuteScope).finish(true)
            Unit
        }
        
        // Calls exit on the scope and returns Unit.
        1 -> {
            (obj as ExecuteScope).exit()
            Unit
        }
        
        0 -> {
            (obj as ServiceItem).type == ServiceType.WEB_ITEM
        }
        
        else -> (obj as JSObject).let {
            // The hash comes from the "hashCode" key, and needUpdate defaults to true when absent.
            GroupsResult(
                    hash = it.optString("hashCode"),
                    items = it.getList("groups", GroupRegion.FACTORY),
                    needUpdate = it.optBoolean("needUpdate") ?: true,
            )
        }
        
    }
}
