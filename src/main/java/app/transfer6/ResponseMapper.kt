/*
 * Maps one input object to one result, with the branch chosen by the mode number fixed at
 * construction. Most modes cast the input to a JSON object, or take the body of an HTTP response,
 * and read named fields into a response or model type. Other modes cast the input to a platform or
 * library type and return a built object, the input itself, a flag or Unit. The branches share no
 * state, and only the mode field selects among them. Input of the wrong type for the chosen mode
 * fails with a cast exception, and any unmatched mode falls through to the photo-picker settings
 * parser.
 */
package app.transfer6

import analytics.json.AnalyticsPercentageColor
import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.SavedStateHandle
import app.analytics6.WidgetsAnalyticsParams
import app.barcode.ui.TicketBarcodeViewHolder
import app.blocks3.BackDropData
import app.chat.mapper.MessageMapper
import app.currency2.Currency
import app.di12.ViewComponent
import app.json.JSObject
import app.model16.MileVelModel
import app.parcel9.BankRates
import app.parcel9.ExchangeRate
import app.payments.selectlist.PaymentSelectListFragment
import kz.garroro.mobile.modules.common.chooseimage.model.CameraType as CameraOption
import kz.garroro.mobile.modules.common.chooseimage.model.ChooseType
import kz.garroro.mobile.modules.common.chooseimage.model.CropType
import app.picker.PhotoPickSettings
import app.profile2.AppProfileService
import app.profile2.ServiceConfig
import app.search.ServiceContainer
import app.message3.Message2
import app.sync5.MessageStatus
import app.sync5.SyncMessage
import app.sync5.SyncMessagesResponse
import app.transfer7.ActionStatus
import app.transfer7.ThankYouPageButtonModel
import app.transfer7.TransferItem
import blackscreen.DependenciesHolder
import blackscreen.ModuleDeclarations
import messaging.moderation.Action
import messaging.moderation.Alert
import messaging.moderation.BlockStatusResponse
import messaging.moderation.BlockUserMessagesResponse
import messaging.moderation.UnblockUserMessagesResponse
import cardvalidation.CardValidateResponseSerializers
import app.util.date.DateUtils2
import androidx.compose.ui.graphics.drawscope.DrawScope as DrawingScope
import app.profile2.AccessType as EnumEntry
import helpers.Strings
import app.payments.history.HistoryItemArgs
import kz.garroro.mobile.core_utils.json.JSException
import kz.garroro.mobile.payments.process_redesign.view.backdrops.payments_select_list.presentation.view_models.PaymentSelectListViewModel
import app.socket.dto.SocketResponseDto as MiniAppEnvelope
import net.jalvovia.HttpResponse2
import org.koin.core.KoinApplication
import org.koin.dsl.module
import app.location2.RefundAlert
import androidx.compose.ui.semantics.SemanticsPropertyReceiver as SemanticsScope
import serialization.ClassDescriptorConfig
import app.flags4.TransferRefundProcess
import transfer.model.TransferRefundValidation
import maps.MapUtils

// Each mode selects one independent parser or callback body.
public class ResponseMapper(
    public val mode: Int) : Function1<Any?, Any?> {
  /**
   * Mode values 0 to 28 are matched one by one; any other value, including a negative one, reaches
   * the else branch.
   */
  public override fun invoke(obj: Any?): Any? = when (mode) {
    1 -> {
      val resp: HttpResponse2 = obj as HttpResponse2
      // The response body is first narrowed with the key path it, data, it; mode 16 builds the
      // same result from an object that is passed in directly.
      Strings.nestedObject(resp.body, "it", "data", "it").run {
        TransferRefundValidation(
            getObjectOpt("bottomSheetData", BackDropData.FACTORY),
            getObjectOpt("refund", RefundAlert.arrayCreator))
      }
    }

    0 -> {
      val resp: HttpResponse2 = obj as HttpResponse2
      val b: JSObject = resp.body
      // Only the data field of the body is handed to the factory, the same mapping that
      // TransferRequests.sendOriginTransfer does inline.
      TransferRefundProcess.analyticsFactory(b.getJSObject("data"))
    }

    2 -> {
      // The input is returned unchanged once it passes the cast, which is the only check made.
      obj as CardValidateResponseSerializers
    }

    3 -> (obj as JSObject).run {
      val msgStatusKey: String = getString2("status")
      val msgStatus: MessageStatus? = MessageStatus.values().find { it.key == msgStatusKey }
      // A status text that matches no MessageStatus key throws a JSException naming the status
      // field instead of falling back to a default.
      if (msgStatus == null) throw JSException("status",
          "Cannot find value for key: status in SyncMessageStatus")
      // The data field is decoded with MessageMapper.nullCodec and cast to Message2, so a decoder
      // result of any other type fails here.
      SyncMessage(status = msgStatus, message = getObject("data", MessageMapper.nullCodec) as Message2)
    }

    4 -> (obj as JSObject).run {
      // A missing truncate reads as false, and requestTimestamp stays null when absent.
      SyncMessagesResponse(
          truncate = getBooleanOpt("truncate") ?: false,
          messages = getSafeObjectArrayOpt("messages", SyncMessage.FACTORY),
          requestTimestamp = getLongOpt("requestTimestamp"),
      )
    }

    5 -> {
      obj as SavedStateHandle
      // A new ServiceContainer is built on every call, so no two view models share a container.
      PaymentSelectListFragment.run {
        val depItemFactory: ServiceContainer = ServiceContainer()
        PaymentSelectListViewModel(obj, depItemFactory)
      }
    }

    6 -> (obj as JSObject).run {
      // Both currencies and the rate are read with the non-optional getters; only alert may be
      // absent.
      ExchangeRate(
          getObject("fromCurrency", Currency.FACTORY),
          getObject("toCurrency", Currency.FACTORY),
          getBigDecimal("rate"), getObjectOpt("alert", MileVelModel.FACTORY)
      )
    }

    7 -> (obj as JSObject).run {
      // A missing showMessageField reads as false, and each entry of exchangeRates is parsed with
      // ExchangeRate.formatter.
      BankRates(
          getString2("bankName"),
          getStringOpt("iconUrl"),
          getStringOpt("description"),
          getStringOpt("clientName"),
          getObject("currency", Currency.FACTORY),
          getBooleanOpt("showMessageField") ?: false,
          getObjectArray("exchangeRates", ExchangeRate.formatter)
      )
    }

    8 -> (obj as JSObject).run {
      // "pl" may carry the payload as a JSON string; it is used when "data" is absent
      val payload: JSObject? = try {
        // Any exception while building an object from pl is caught and leaves payload null, so a
        // malformed pl does not fail the whole envelope.
        getStringOpt("pl")?.run { JSObject(this) }
      } catch (e: Exception) {
        null
      }
      // The data object wins over the parsed pl payload, and when both are missing the envelope
      // gets null in that place; a missing ack reads as false.
      MiniAppEnvelope(getStringArrayOpt("miniapps") as ArrayList<Any?>?, getStringOpt("evt"), getBooleanOpt("ack") ?: false,
          getStringOpt("reqId"), getStringOpt("mKey"),
          getStringOpt("serverTime"), getJSObjectOpt("data") ?: payload,
          getJSObjectOpt("error"))
    }

    9 -> {
      obj as Sequence<*>
      // Mode 9 returns the iterator of the sequence; modes 10 and 11 return the input itself or
      // whether it is null.
      obj.iterator()
    }

    10 -> {
      obj
    }

    11 -> {
      obj == null
    }

    12 -> {
      obj as SemanticsScope
      // Only the cast runs here, and the result is always Unit; mode 17 does the same for a
      // drawing scope.
      Unit
    }

    13 -> (obj as JSObject).run {
      // A missing percentage becomes 0f, and a present value is narrowed from Double to Float.
      val percentage: Float = getDoubleOpt("percentage")?.toFloat() ?: 0f
      // The whole input object, not one of its fields, is passed to the analytics params factory.
      AnalyticsPercentageColor(percentage, getStringOpt("color"),
          WidgetsAnalyticsParams.FACTORY(obj))
    }

    14 -> {
      val koinApp: KoinApplication = obj as KoinApplication
      // Two modules are built from the same dependency holder with the flags 1 and 0, and both are
      // registered in a single modules call.
      val blackScreenModule = module(
          moduleDeclaration = ModuleDeclarations(DependenciesHolder.dependencies, 1))
      koinApp.modules(
          blackScreenModule,
          module(moduleDeclaration = ModuleDeclarations(DependenciesHolder.dependencies, 0)))
      Unit
    }

    15 -> (obj as JSObject).run {
      val statusKey: String = getString2("status")
      // Any status text not listed, including an empty one, maps to PROCESSING; accepted maps to
      // PROCESSED and error to FAILED.
      val actionStatus: ActionStatus = when(statusKey) {
        "accepted" -> ActionStatus.PROCESSED
        "refunded" -> ActionStatus.REFUNDED
        "error" -> ActionStatus.FAILED
        "cancelled" -> ActionStatus.CANCELLED
        "refund_created" -> ActionStatus.REFUND_CREATED
        else -> ActionStatus.PROCESSING
      }
      // A missing analyticsData becomes an empty map, and button may be absent.
      TransferRefundProcess(status = actionStatus, widgets = getSafeObjectArray("widgets",
          TransferItem.Companion), getObjectOpt("button", ThankYouPageButtonModel.CREATOR_HOLDER),
          analyticsData = getStringMapSafe("analyticsData") ?: MapUtils.emptyMap<String,
          String>())
    }

    16 -> (obj as JSObject).run {
      TransferRefundValidation(
          getObjectOpt("bottomSheetData", BackDropData.FACTORY),
          getObjectOpt("refund", RefundAlert.arrayCreator))
    }

    17 -> {
      obj as DrawingScope
      Unit
    }

    18 -> (obj as JSObject).run {
      // Alert.typeTag is cast to a function from JSObject to Alert before it is used as the
      // decoder; mode 19 parses the same Alert fields directly.
      BlockStatusResponse(getString2("title"), getObject("alert", Alert.typeTag as (JSObject) -> Alert),
          getStringMap("analyticsData") ?: MapUtils.emptyMap<String, String>())
    }

    19 -> (obj as JSObject).run {
      // Each entry of actions is decoded through Action.typeTag; mode 20 reads an action as a
      // required label and an optional url.
      Alert(getString2("title"), getString2("description"), getObjectArray("actions",
          Action.typeTag as (JSObject) -> Action))
    }

    20 -> (obj as JSObject).run {
      Action(getString2("label"), getStringOpt("url"))
    }

    21 -> {
      obj as JSObject
      obj.run {
        // Modes 21 and 22 read title and analyticsData from the nested data object, while mode 18
        // reads them from the top level.
        getJSObject("data").run {
          BlockUserMessagesResponse(getString2("title"),
              getStringMap("analyticsData") ?: MapUtils.emptyMap<String, String>())
        }
      }
    }

    22 -> {
      obj as JSObject
      obj.run {
        getJSObject("data").run {
          UnblockUserMessagesResponse(getString2("title"),
              getStringMap("analyticsData") ?: MapUtils.emptyMap<String, String>())
        }
      }
    }

    23 -> {
      obj as Context
      // The context is only cast, and the component is built without it.
      ViewComponent()
    }

    24 -> {
      obj as HistoryItemArgs
      // A payment dated before the start of the previous month is cut to the start of its month,
      // and a later one to the start of its day, so older items group by month and recent ones by
      // day; the result is the time value of that date.
      DateUtils2.run {
        (if (obj.item.paymentDate.before(startOfPreviousMonth())) startOfMonth(obj.item.paymentDate) else
          startOfDay(obj.item.paymentDate)).time
      }
    }

    25 -> {
      obj as ViewGroup
      // The view group is passed to the holder unchanged.
      TicketBarcodeViewHolder(obj)
    }

    26 -> (obj as JSObject).run {
      val id: String = getString2("id")
      val name: String = getString2("name")
      // accessType is required text that is parsed with EnumEntry.parse, and mode 27 parses it the
      // same way for each config.
      val accessType = EnumEntry.parse(getString2("accessType"))
      val configs = getSafeObjectArrayOpt("configs", ServiceConfig.VALUE_FACTORY)
      AppProfileService(id, name, getStringOpt("scheme"), accessType, configs)
    }

    27 -> (obj as JSObject).run {
      ServiceConfig(getString2("id"), getString2("value"),
          EnumEntry.parse(getString2("accessType")))
    }

    28 -> {
      obj as ClassDescriptorConfig
      // The passed descriptor config is changed in place, and the result is Unit.
      obj.isOptional = true
      Unit
    }

    else -> (obj as JSObject).run {
      // Reads the photo-picker settings: only actionUrl is read with a required getter, and every
      // other field falls back to a default or stays null.
      val callbackName: String? = getStringOpt("callbackName")
      val actionUrl: String = getString2("actionUrl")
      val cameraKey: String? = getStringOpt("camera")
      // Camera, chooseType and cropType text that is unknown or missing falls back to BACK, ALL
      // and NONE.
      val camera: CameraOption = CameraOption.values().find { it.value == cameraKey } ?:
      CameraOption.BACK
      val chooseKey: String? = getStringOpt("chooseType")
      val chooseType: ChooseType = ChooseType.values().find { it.value == chooseKey } ?:
      ChooseType.ALL
      val cropKey: String? = getStringOpt("cropType")
      val cropType: CropType = CropType.values().find { it.value == cropKey } ?: CropType.NONE
      val title: String? = getStringOpt("title")
      val scaleWidth: Int? = getIntOpt("scaleWidth")
      val scaleHeight: Int? = getIntOpt("scaleHeight")
      val isMultipleChoose: Boolean = getBooleanOpt("isMultipleChoose") ?: false
      // requestedImagesCount defaults to 5 and showCropImage to true; the other booleans default
      // to false or stay null.
      val requestedImagesCount: Int = getIntOpt("requestedImagesCount") ?: 5
      val pickerMediaTypes: ArrayList<String>? = getStringArrayOpt("pickerMediaTypes")
      val formDataFileName: String? = getStringOpt("formDataFileName")
      // cameraVideoConfig is looked up once for each duration, and a missing object leaves both
      // durations null.
      val videoMaxDurationSec: Int? = getJSObjectOpt("cameraVideoConfig")
          ?.getIntOpt("maxDurationSec")
      val videoTrimMinDurationSec: Int? = getJSObjectOpt("cameraVideoConfig")
          ?.getIntOpt("trimMinDurationSec")
      val isFixedAspectRatio: Boolean? = getBooleanOpt("isFixedAspectRatio")
      val formDataFileNameWithExtension: Boolean? = getBooleanOpt("formDataFileNameWithExtension")
      val isShowCropImage: Boolean = getBooleanOpt("showCropImage") ?: true
      val isUseOriginalInsteadOfCompressedJpg: Boolean =
          getBooleanOpt("useOriginalInsteadOfCompressedJpg") ?: false
      // The arguments are positional and don't follow the read order, since scaleHeight comes
      // after the video durations, so reordering them changes which value lands in which field.
      PhotoPickSettings(callbackName, actionUrl, camera, chooseType, cropType, title, scaleWidth,
          pickerMediaTypes, videoMaxDurationSec, videoTrimMinDurationSec, scaleHeight,
          isMultipleChoose, requestedImagesCount, formDataFileName, isFixedAspectRatio,
          formDataFileNameWithExtension, isShowCropImage, isUseOriginalInsteadOfCompressedJpg)
    }
  }
}
