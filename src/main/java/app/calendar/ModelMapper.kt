/*
 * ModelMapper is a function object whose constructor argument, variant, decides what invoke
 * builds. Variants 0 and 1 return new helper objects. Variants 2 to 4 wrap an instance looked up
 * through StateHolder.sharedInstance in calendarDi. Every other variant reads fields from a
 * JSObject into transfer, pin or backdrop models. Variants 8 and 17 pick a model from the object's
 * "type" string and return null when the type is unknown. Variant 17 hands its "button" case to a
 * new ModelMapper(27). Any number outside 0 to 28, including negatives, reaches the backdrop
 * branch.
 */
package app.calendar

import app.core.StateHolder
import app.json.JSObject
import app.blocks3.BackDropData
import app.blocks3.BackdropWidget
import app.currency2.Currency

import app.barcode.result.PinInfo
import app.transfer7.AppReview
import app.transfer7.CancelInfo
import app.transfer7.CancelTransfer
import app.transfer7.RepeatInfo
import app.transfer7.RepeatTransfer
import app.transfer7.ShareInfo
import app.transfer7.ShareTransfer
import app.transfer7.SubscriptionInfo
import app.transfer7.SubscriptionTransfer
import app.transfer7.ThankYouPageButtonModel
import app.transfer7.TransferButtonExtModel
import app.transfer7.TransferDetails
import app.transfer7.TransferInfoExtModel
import app.transfer7.TransferInfoModel
import app.transfer7.TransferItem
import app.transfer7.TransferReceiptExtModel
import app.transfer7.TransferReceiptModel
import app.transfer7.TransferStatusInfoExtModel
import app.transfer7.TransferStatusInfoModel
import app.transfer7.TransferSubscriptionExtModel
import app.transfer7.TransferSubscriptionModel
import app.transfer7.TransferTextModel
import app.transfer7.TransferWidgetButtonModel
import util.dates.DateHelper
import util.dates.ResultGateway
import app.calendar.CalendarDi.calendarDi
import usecase.ResultUseCase
import usecase.CalendarUseCase
import usecase.CalendarSyncUseCase

// Разбирает модели по номеру варианта
class ModelMapper(private val variant: Int) : Function1<
        Any,
        Any?> {

    /**
     * Variants 0 to 4 ignore p1. Every other branch casts p1 to JSObject, so passing anything else
     * there throws ClassCastException before any field is read.
     */
    override fun invoke(p1 :Any) : Any? {
      // Currency.FACTORY is read on every call, even though only variants 17, 23 and 24 use it, to
      // build currency objects.
      val factory = Currency.FACTORY
      return when (variant) {
          0 -> DateHelper()
          1 -> ResultGateway()
          // The lookup key is the hashCode of the ResultGateway class object. The cast throws if
          // whatever is stored under that key in calendarDi is not a ResultGateway.
          2 -> ResultUseCase(StateHolder.sharedInstance(calendarDi, ResultGateway::class.hashCode()) as ResultGateway)
          // Variants 3 and 4 look up the same DateHelper key and differ only in which use case
          // wraps the result.
          3 -> CalendarUseCase(StateHolder.sharedInstance(calendarDi, DateHelper::class.hashCode()) as DateHelper)
          4 -> CalendarSyncUseCase(StateHolder.sharedInstance(calendarDi, DateHelper::class.hashCode()) as DateHelper)
          5 -> {
              val obj = p1 as JSObject
              val timestamp = obj.getLong("timestamp")
              // A null map from getStringMapSafe becomes an empty map, so AppReview always
              // receives a non-null map.
              val analyticsData = obj.getStringMapSafe("analyticsData") ?: mapOf<String, String>()

              AppReview(timestamp, analyticsData)
          }
          6 -> {
              val obj = p1 as JSObject
              val label = obj.getString2("label")
              val endpoint = obj.getString2("endpoint")

              CancelInfo(label, endpoint)
          }
          7 -> {
              val obj = p1 as JSObject
              // Variant 7 builds the same CancelInfo as variant 6, but reads label and endpoint
              // from the nested "ext" object and wraps the result in CancelTransfer.
              val ext = obj.getJSObject("ext")
              val label = ext.getString2("label")
              val endpoint = ext.getString2("endpoint")

              CancelTransfer(CancelInfo(label, endpoint))
          }
          8 -> {
              val obj = p1 as JSObject
              // The type match is exact and case-sensitive. A null or unlisted type, for example
              // "Share", makes invoke return null. Each branch repeats the field reads of variants
              // 11, 7, 13 and 15 inline rather than calling those variants.
              when (obj.getStringOpt("type")) {
                  "repeatTransfer" -> {
                      val ext = obj.getJSObject("ext")
                      val label = ext.getString2("label")
                      val launchUrl = ext.getString2("launchUrl")

                      RepeatTransfer(RepeatInfo(label, launchUrl))
                  }
                  "cancelTransfer" -> {
                      val ext = obj.getJSObject("ext")
                      val label = ext.getString2("label")
                      val endpoint = ext.getString2("endpoint")

                      CancelTransfer(CancelInfo(label, endpoint))
                  }
                  "share" -> {
                      val ext = obj.getJSObject("ext")
                      val label = ext.getString2("label")

                      ShareTransfer(ShareInfo(label))
                  }
                  "subscription" -> {
                      val ext = obj.getJSObject("ext")
                      // All three subscription fields use the Opt getter, unlike the repeat,
                      // cancel and share branches, which read their labels with getString2.
                      val savedLabel = ext.getStringOpt("savedLabel")
                      val unsavedLabel = ext.getStringOpt("unsavedLabel")
                      val subscriptionId = ext.getStringOpt("subscriptionId")

                      SubscriptionTransfer(SubscriptionInfo(savedLabel, unsavedLabel, subscriptionId))
                  }
                  else -> null
              }

          }
          9 -> {
              val obj = p1 as JSObject
              // Only title is read with getString2. The four other detail fields use getStringOpt.
              val title = obj.getString2("title")
              val titleForShare = obj.getStringOpt("titleForShare")
              val description = obj.getStringOpt("description")
              val descriptionForShare = obj.getStringOpt("descriptionForShare")
              val iconUrl = obj.getStringOpt("iconUrl")

              TransferDetails(
                  title, titleForShare, description, descriptionForShare, iconUrl
              )
          }
          10 -> {
              val obj = p1 as JSObject
              val label = obj.getString2("label")
              // Variant 10 reads RepeatInfo from the top level of the object. Variant 11 reads the
              // same two keys from "ext" and wraps the result in RepeatTransfer.
              val launchUrl = obj.getString2("launchUrl")

              RepeatInfo(label, launchUrl)
          }
          11 -> {
              val obj = p1 as JSObject
              val repeatInfo = obj.getJSObject("ext")
              val label = repeatInfo.getString2("label")
              val launchUrl = repeatInfo.getString2("launchUrl")

              RepeatTransfer(RepeatInfo(label, launchUrl))
          }
          12 -> {
              val obj = p1 as JSObject
              // Variant 12 reads label at the top level. Variant 13 reads it from "ext" and wraps
              // the result in ShareTransfer.
              val label = obj.getString2("label")

              ShareInfo(label)
          }
          13 -> {
              val obj = p1 as JSObject
              val shareInfo = obj.getJSObject("ext")
              val label = shareInfo.getString2("label")

              ShareTransfer(ShareInfo(label))
          }
          14 -> {
              val obj = p1 as JSObject
              // Variant 14 reads these keys at the top level. Variant 15 reads them from "ext" and
              // wraps the result in SubscriptionTransfer.
              val savedLabel = obj.getStringOpt("savedLabel")
              val unsavedLabel = obj.getStringOpt("unsavedLabel")
              val subscriptionId = obj.getStringOpt("subscriptionId")

              SubscriptionInfo(savedLabel, unsavedLabel, subscriptionId)
          }
          15 -> {
              val obj = p1 as JSObject
              val subscriptionInfo = obj.getJSObject("ext")
              val savedLabel = subscriptionInfo.getStringOpt("savedLabel")
              val unsavedLabel = subscriptionInfo.getStringOpt("unsavedLabel")
              val subscriptionId = subscriptionInfo.getStringOpt("subscriptionId")

              SubscriptionTransfer(
                  SubscriptionInfo(savedLabel, unsavedLabel, subscriptionId)
              )
          }
          16 -> {
              val obj = p1 as JSObject
              // Both button fields use getStringOpt here. The button models in variants 18 and 27
              // read label with getString2 instead.
              val label = obj.getStringOpt("label")
              val url = obj.getStringOpt("url")

              ThankYouPageButtonModel(label, url)
          }
          17 -> {
              val obj = p1 as JSObject
              // Each named type is built the same way as a standalone variant: "transferStatus" as
              // 24, "receipt" as 22, "subscription" as 26, "transferInfo" as 20 and "button" as
              // 27. "pcm" reads nothing. An unknown or null type returns null.
              when (obj.getStringOpt("type")) {
                  "transferStatus" -> {
                      val ext = obj.getJSObject("ext")
                      val message = ext.getStringOpt("message")
                      val description = ext.getStringOpt("description")
                      // Each amount and its currency are read separately, so the model can receive
                      // an amount with no currency, or the other way round.
                      val transferAmount = ext.getBigDecimalOpt("transferAmount")
                      val transferCurrency = ext.getObjectOpt("transferCurrency", factory)
                      val foreignAmount = ext.getBigDecimalOpt("foreignAmount")
                      val foreignCurrency = ext.getObjectOpt("foreignCurrency", factory)

                      TransferStatusInfoModel(TransferStatusInfoExtModel(message, description, transferAmount, transferCurrency, foreignAmount, foreignCurrency))
                  }
                  "receipt" -> {
                      val ext = obj.getJSObject("ext")
                      val title = ext.getStringOpt("title")
                      val description = ext.getStringOpt("description")
                      val launchUrl = ext.getStringOpt("launchUrl")

                      TransferReceiptModel(TransferReceiptExtModel(title, description, launchUrl))
                  }
                  "subscription" -> {
                      val ext = obj.getJSObject("ext")
                      val fullName = ext.getStringOpt("fullName")
                      val subscriptionId = ext.getStringOpt("subscriptionId")
                      val savedDescription = ext.getStringOpt("savedDescription")
                      val unsavedDescription = ext.getStringOpt("unsavedDescription")

                      TransferSubscriptionModel(TransferSubscriptionExtModel(fullName, subscriptionId, savedDescription, unsavedDescription))
                  }
                  "transferInfo" -> {
                      val ext = obj.getJSObject("ext")
                      val description = ext.getString2("description")

                      TransferInfoModel(TransferInfoExtModel(description))
                  }
                  "button" -> {
                      // The whole object, not its "ext", is passed on, because variant 27 looks up
                      // "ext" itself. The cast throws ClassCastException if variant 27's result is
                      // not a TransferItem.
                      ModelMapper(27).invoke(obj) as TransferItem
                  }
                  "pcm" -> {
                      // The "pcm" branch ignores every field of the object and always produces a
                      // text model with an empty string.
                      TransferTextModel("")
                  }
                  else -> null
              }
          }
          18 -> {
              val obj = p1 as JSObject
              // Label is the only field read with getString2. The four other strings use
              // getStringOpt and the five sizes use getIntOpt.
              val label = obj.getString2("label")
              val url = obj.getStringOpt("url")
              val iconUrl = obj.getStringOpt("iconUrl")
              val bgColor = obj.getStringOpt("bgColor")
              val textColor = obj.getStringOpt("textColor")
              val cornerRadius = obj.getIntOpt("cornerRadius")
              val borderWidth = obj.getIntOpt("borderWidth")
              val marginTop = obj.getIntOpt("marginTop")
              val marginBottom = obj.getIntOpt("marginBottom")
              val marginHorizontal = obj.getIntOpt("marginHorizontal")

              // The argument order follows the constructor, not the read order. The five strings come
              // first, then the five Ints.
              TransferButtonExtModel(label, url, iconUrl, bgColor, textColor, cornerRadius, borderWidth, marginTop, marginBottom, marginHorizontal)
          }
          19 -> {
              val obj = p1 as JSObject
              // Variant 19 reads description at the top level. Variant 20 reads it from "ext" and
              // wraps the result in TransferInfoModel.
              val description = obj.getString2("description")

              TransferInfoExtModel(description)
          }
          20 -> {
              val obj = p1 as JSObject
              val ext = obj.getJSObject("ext")
              val description = ext.getString2("description")

              TransferInfoModel(TransferInfoExtModel(description))

          }
          21 -> {
              val obj = p1 as JSObject
              // Variant 21 reads these receipt fields at the top level. Variant 22 reads the same
              // keys from "ext" and wraps the result in TransferReceiptModel.
              val title = obj.getStringOpt("title")
              val description = obj.getStringOpt("description")
              val launchUrl = obj.getStringOpt("launchUrl")

              TransferReceiptExtModel(title, description, launchUrl)
          }
          22 -> {
              val obj = p1 as JSObject
              val ext = obj.getJSObject("ext")
              val title = ext.getStringOpt("title")
              val description = ext.getStringOpt("description")
              val launchUrl = ext.getStringOpt("launchUrl")

              TransferReceiptModel(TransferReceiptExtModel(title, description, launchUrl))
          }
          23 -> {
              val obj = p1 as JSObject
              // Variant 23 builds the status model from top-level keys. Variant 24 reads the same
              // six keys from "ext", using the same currency factory, and wraps the result in
              // TransferStatusInfoModel.
              val message = obj.getStringOpt("message")
              val description = obj.getStringOpt("description")
              val transferAmount = obj.getBigDecimalOpt("transferAmount")
              val transferCurrency = obj.getObjectOpt("transferCurrency", factory)
              val foreignAmount = obj.getBigDecimalOpt("foreignAmount")
              val foreignCurrency = obj.getObjectOpt("foreignCurrency", factory)

              TransferStatusInfoExtModel(message, description, transferAmount, transferCurrency, foreignAmount, foreignCurrency)
          }
          24 -> {
              val obj = p1 as JSObject
              val ext = obj.getJSObject("ext")
              val message = ext.getStringOpt("message")
              val description = ext.getStringOpt("description")
              val transferAmount = ext.getBigDecimalOpt("transferAmount")
              val transferCurrency = ext.getObjectOpt("transferCurrency", factory)
              val foreignAmount = ext.getBigDecimalOpt("foreignAmount")
              val foreignCurrency = ext.getObjectOpt("foreignCurrency", factory)

              TransferStatusInfoModel(TransferStatusInfoExtModel(message, description, transferAmount, transferCurrency, foreignAmount, foreignCurrency))
          }
          25 -> {
              val obj = p1 as JSObject
              // Variant 25 reads these subscription fields at the top level. Variant 26 reads the
              // same keys from "ext" and wraps the result in TransferSubscriptionModel.
              val fullName = obj.getStringOpt("fullName")
              val subscriptionId = obj.getStringOpt("subscriptionId")
              val savedDescription = obj.getStringOpt("savedDescription")
              val unsavedDescription = obj.getStringOpt("unsavedDescription")

              TransferSubscriptionExtModel(fullName, subscriptionId, savedDescription, unsavedDescription)
          }
          26 -> {
              val obj = p1 as JSObject
              val ext = obj.getJSObject("ext")
              val fullName = ext.getStringOpt("fullName")
              val subscriptionId = ext.getStringOpt("subscriptionId")
              val savedDescription = ext.getStringOpt("savedDescription")
              val unsavedDescription = ext.getStringOpt("unsavedDescription")

              TransferSubscriptionModel(TransferSubscriptionExtModel(fullName, subscriptionId, savedDescription, unsavedDescription))
          }
          27 -> {
              val obj = p1 as JSObject
              // Variant 27 builds the same TransferButtonExtModel as variant 18, with the same
              // argument order, but from the nested "ext" object, and wraps it in
              // TransferWidgetButtonModel.
              val ext = obj.getJSObject("ext")
              val label = ext.getString2("label")
              val url = ext.getStringOpt("url")
              val iconUrl = ext.getStringOpt("iconUrl")
              val bgColor = ext.getStringOpt("bgColor")
              val textColor = ext.getStringOpt("textColor")
              val cornerRadius = ext.getIntOpt("cornerRadius")
              val borderWidth = ext.getIntOpt("borderWidth")
              val marginTop = ext.getIntOpt("marginTop")
              val marginBottom = ext.getIntOpt("marginBottom")
              val marginHorizontal = ext.getIntOpt("marginHorizontal")

              TransferWidgetButtonModel(TransferButtonExtModel(label, url, iconUrl, bgColor, textColor, cornerRadius, borderWidth, marginTop, marginBottom, marginHorizontal))
          }
          28 -> {
              val obj = p1 as JSObject
              val header = obj.getString2("header")
              val subtext = obj.getStringOpt("subtext")
              val iconUrl = obj.getStringOpt("iconUrl")
              // The counter arrives as a string. toIntOrNull turns a missing, non-numeric or
              // out-of-range value into null. For example, "12" gives 12, while "12a" and
              // "3000000000" both give null.
              val count = obj.getStringOpt("counter")?.toIntOrNull()
              val targetUrl = obj.getStringOpt("targetUrl")

              // Count comes last in the constructor although it is read fourth.
              PinInfo(header, subtext, iconUrl, targetUrl, count)
          }
          else -> {
              val obj = p1 as JSObject
              // A null urlPatterns array becomes an empty list.
              val urlPatterns = obj.getStringArrayOpt("urlPatterns") ?: listOf()
              // BackdropWidget.DEFAULT_BACKDROP is passed in the same position that getObjectOpt
              // uses for the currency factory.
              val widgets = obj.getSafeObjectArray("widgets", BackdropWidget.DEFAULT_BACKDROP)
              // A missing analytics map becomes an empty map, as in variant 5.
              val analyticsData = obj.getStringMapSafe("analyticsData") ?: mapOf<String, String>()

              // The constructor takes widgets, analytics and URL patterns in that order, which
              // differs from the order the fields are read.
              BackDropData(widgets, analyticsData, urlPatterns)
          }

          
      }
  
    }
}
