/*
 * Makes one Function1 act as many small lambdas, chosen by caseId. The roles are JSON-to-model
 * parsers for transfer, review, login and region data, URL checks, navigation hooks, a fade
 * transition, and rounding a number to a whole BigDecimal. Each parser case casts the input to
 * JSObject and reads keys with get* or opt* accessors, filling some missing optional values with
 * defaults. Case 9 inlines the model builders that cases 12, 14, 16 and 18 also offer on their
 * own, picking one from the "type" field. Case 25 builds a ResponseMapper(24) to parse each region
 * group. Results come back as Any?, so callers must cast them.
 */
package app.services.ui

import account5.Account2
import account5.BottomSheetData
import app.auth.LoginRequestFactory
import app.category.DomesticCategoryInfo
import app.category.Vector
import maps.MapUtils
import app.currency2.Currency
import app.design.BorderModifiers
import app.fragment3.ExecuteScope
import app.json.JSObject
import app.model4.Feature
import app.platform2.Region
import app.region.RegionGroup
import app.region.RegionGroupsData
import app.storage2.TrustedUrlChecker
import app.transfer.AppReview
import app.transfer.DomesticTransferData
import app.transfer.EcomInfo
import app.transfer.ThankYouPageButtonModel
import app.transfer.TransferButtonExtData
import app.transfer.TransferInfoExtData
import app.transfer.TransferInfoModel
import app.transfer.TransferModel
import app.transfer.TransferReceiptExtData
import app.transfer.TransferReceiptModel
import app.transfer.TransferStatusInfoExtData
import app.transfer.TransferStatusInfoModel
import app.transfer.TransferStringModel
import app.transfer.TransferSubscriptionExtData
import app.transfer.TransferSubscriptionModel
import app.transfer.TransferWidgetButtonModel
import app.currency3.Currency as TransferCurrency
import app.transfer.model.ValidateActionData
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import java.math.RoundingMode
import kz.garroro.feature_services.kkz_impl.flow.ServicesFlow
import kz.garroro.mobile.config.navigations.AlipayFlow

/**
 * caseId is fixed at construction. Any id above 28 or below 0 rounds half up to a whole number, so
 * 2.5 gives 3 and 2.4 gives 2.
 */
class ResponseMapper(@JvmField val caseId: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        val v = value
        // Looked up on every call, whatever the case, but used only by cases 9, 15 and 16.
        val currencyFactory = Currency.FACTORY
        when (caseId) {
            // Cases 0 and 4 ignore their input and just return Unit.
            0 -> {
                return Unit
            }

            1 -> {
                // Pairs a 400 ms fade-in with a 400 ms fade-out into one ContentTransform, and
                // ignores the input.
                val enter = fadeIn(tween(400))
                val exit = fadeOut(tween(400))
                return ContentTransform(enter, exit)
            }

            2 -> {
                // Returns whatever isTrusted reports for the string. Any input that is not a
                // String fails the cast.
                return TrustedUrlChecker.isTrusted(v as String)
            }

            3 -> {
                // The result of checkUrl is not returned; the case always yields Unit.
                TrustedUrlChecker.checkUrl(v as String)
                return Unit
            }

            4 -> {
                return Unit
            }

            5 -> {
                val jsObject = v as JSObject
                // When analyticsData is missing, it becomes an empty map rather than null.
                val timestamp = jsObject.getLong("timestamp")
                val analyticsData = jsObject.optMap("analyticsData") ?: MapUtils.empty()
                return AppReview(timestamp, analyticsData)
            }

            6 -> {
                val jsObject = v as JSObject
                // category and validate are cast to non-null types, so a null from getObject fails
                // the cast.
                val category = jsObject.getObject("category", DomesticCategoryInfo.FACTORY) as DomesticCategoryInfo
                val vectors = jsObject.getList("vectors", Vector.VECTOR_PARSER)
                val accountFactory = Account2.FACTORY
                // Source and target account lists are parsed with the same Account2 factory as the
                // single source and target accounts.
                val sourceAccounts = jsObject.getSafeObjectArrayOpt("sourceAccounts", accountFactory)
                val targetAccounts = jsObject.getSafeObjectArrayOpt("targetAccounts", accountFactory)
                val sourceAccount = jsObject.optObject("sourceAccount", accountFactory) as Account2?
                val targetAccount = jsObject.optObject("targetAccount", accountFactory) as Account2?
                val amount = jsObject.getBigDecimal("amount")
                val currency = jsObject.optObject("currency", TransferCurrency.MAPPER) as TransferCurrency?
                val analyticsData = jsObject.optMap("analyticsData") ?: MapUtils.empty()
                // Defaults when absent: the message field is hidden and the amount stays editable.
                val showMessageField = jsObject.optBoolean("showMessageField") ?: false
                val isAmountFieldEditable = jsObject.optBoolean("isAmountFieldEditable") ?: true
                val bottomSheetData = jsObject.optObject("bottomSheetData", BottomSheetData.ANALYTICS_CREATOR) as BottomSheetData?
                val validate = jsObject.getObject("validate", ValidateActionData.mapper) as ValidateActionData
                // The argument order differs from the read order. validate comes right after
                // targetAccount, and isAmountFieldEditable comes before showMessageField. Keep it
                // matched to the DomesticTransferData constructor.
                return DomesticTransferData(
                    category,
                    vectors,
                    sourceAccounts,
                    targetAccounts,
                    sourceAccount,
                    targetAccount,
                    validate,
                    amount,
                    currency,
                    isAmountFieldEditable,
                    showMessageField,
                    bottomSheetData,
                    analyticsData
                )
            }

            7 -> {
                val jsObject = v as JSObject
                val emitentUrl = jsObject.getString("emitentUrl")
                // The JSON key emitentRequestParameters fills requestParameters, and a missing map
                // becomes empty.
                val requestParameters = jsObject.optMap("emitentRequestParameters") ?: MapUtils.empty()
                return EcomInfo(emitentUrl, requestParameters)
            }

            8 -> {
                val jsObject = v as JSObject
                // Both the label and the url are read as optional strings.
                val label = jsObject.optString("label")
                val url = jsObject.optString("url")
                return ThankYouPageButtonModel(label, url)
            }

            9 -> {
                val jsObject = v as JSObject
                // Picks the transfer model from the "type" string. A missing or unknown type
                // returns null.
                val type = jsObject.optString("type")
                val opt: TransferModel?
                if (type == "transferStatus") {
                    // Each of the first four types reads its fields from the nested "ext" object.
                    // The fields are the same ones that case 16 reads for the status type, case 14
                    // for receipt, case 18 for subscription and case 12 for transferInfo.
                    val ext = jsObject.getJSObject("ext")
                    val message = ext.optString("message")
                    val description = ext.optString("description")
                    val transferAmount = ext.getBigDecimal("transferAmount")
                    val transferCurrency = ext.optObject("transferCurrency", currencyFactory) as Currency?
                    val foreignAmount = ext.getBigDecimal("foreignAmount")
                    val foreignCurrency = ext.optObject("foreignCurrency", currencyFactory) as Currency?
                    val extData = TransferStatusInfoExtData(
                        message,
                        description,
                        transferAmount,
                        transferCurrency,
                        foreignAmount,
                        foreignCurrency
                    )
                    opt = TransferStatusInfoModel(extData)
                } else if (type == "receipt") {
                    val ext = jsObject.getJSObject("ext")
                    val title = ext.optString("title")
                    val description = ext.optString("description")
                    val launchUrl = ext.optString("launchUrl")
                    val extData = TransferReceiptExtData(title, description, launchUrl)
                    opt = TransferReceiptModel(extData)
                } else if (type == "subscription") {
                    val ext = jsObject.getJSObject("ext")
                    val fullName = ext.optString("fullName")
                    val subscriptionId = ext.optString("subscriptionId")
                    val savedDescription = ext.optString("savedDescription")
                    val unsavedDescription = ext.optString("unsavedDescription")
                    val extData = TransferSubscriptionExtData(fullName, subscriptionId, savedDescription, unsavedDescription)
                    opt = TransferSubscriptionModel(extData)
                } else if (type == "transferInfo") {
                    val ext = jsObject.getJSObject("ext")
                    val description = ext.getString("description")
                    val extData = TransferInfoExtData(description)
                    opt = TransferInfoModel(extData)
                } else {
                    // The "button" type hands the whole object, not its ext, to
                    // TransferWidgetButtonModel.CREATOR_FACTORY. The "pcm" type builds a
                    // TransferStringModel without reading any field.
                    opt = if (type == "button") {
                        TransferWidgetButtonModel.CREATOR_FACTORY.invoke(jsObject) as TransferModel?
                    } else if (type == "pcm") {
                        TransferStringModel("")
                    } else {
                        null
                    }
                }
                return opt
            }

            10 -> {
                val jsObject = v as JSObject
                // Only label uses getString. The other strings and the five ints are read with opt
                // accessors.
                val label = jsObject.getString("label")
                val url = jsObject.optString("url")
                val iconUrl = jsObject.optString("iconUrl")
                val bgColor = jsObject.optString("bgColor")
                val textColor = jsObject.optString("textColor")
                val cornerRadius = jsObject.optInt("cornerRadius")
                val borderWidth = jsObject.optInt("borderWidth")
                val marginTop = jsObject.optInt("marginTop")
                val marginBottom = jsObject.optInt("marginBottom")
                val marginHorizontal = jsObject.optInt("marginHorizontal")
                // The constructor takes the five ints first and then the five strings, which is
                // the reverse of the read order.
                return TransferButtonExtData(
                    cornerRadius,
                    borderWidth,
                    marginTop,
                    marginBottom,
                    marginHorizontal,
                    label,
                    url,
                    iconUrl,
                    bgColor,
                    textColor
                )
            }

            11 -> {
                val jsObject = v as JSObject
                // Flat form: reads description straight from the object. Case 12 reads the same
                // field from "ext" and wraps it in TransferInfoModel.
                val description = jsObject.getString("description")
                return TransferInfoExtData(description)
            }

            12 -> {
                val jsObject = v as JSObject
                val ext = jsObject.getJSObject("ext")
                val description = ext.getString("description")
                val extData = TransferInfoExtData(description)
                return TransferInfoModel(extData)
            }

            13 -> {
                // Flat receipt fields. Case 14 reads them from "ext" and wraps the result in
                // TransferReceiptModel.
                val jsObject = v as JSObject
                val title = jsObject.optString("title")
                val description = jsObject.optString("description")
                val launchUrl = jsObject.optString("launchUrl")
                return TransferReceiptExtData(title, description, launchUrl)
            }

            14 -> {
                val jsObject = v as JSObject
                val ext = jsObject.getJSObject("ext")
                val title = ext.optString("title")
                val description = ext.optString("description")
                val launchUrl = ext.optString("launchUrl")
                val extData = TransferReceiptExtData(title, description, launchUrl)
                return TransferReceiptModel(extData)
            }

            15 -> {
                // Flat status fields, with both currencies parsed by the shared currencyFactory.
                // Case 16 reads the same fields from "ext" and wraps them in
                // TransferStatusInfoModel.
                val jsObject = v as JSObject
                val message = jsObject.optString("message")
                val description = jsObject.optString("description")
                val transferAmount = jsObject.getBigDecimal("transferAmount")
                val transferCurrency = jsObject.optObject("transferCurrency", currencyFactory) as Currency?
                val foreignAmount = jsObject.getBigDecimal("foreignAmount")
                val foreignCurrency = jsObject.optObject("foreignCurrency", currencyFactory) as Currency?
                return TransferStatusInfoExtData(
                    message,
                    description,
                    transferAmount,
                    transferCurrency,
                    foreignAmount,
                    foreignCurrency
                )
            }

            16 -> {
                val jsObject = v as JSObject
                val ext = jsObject.getJSObject("ext")
                val message = ext.optString("message")
                val description = ext.optString("description")
                val transferAmount = ext.getBigDecimal("transferAmount")
                val transferCurrency = ext.optObject("transferCurrency", currencyFactory) as Currency?
                val foreignAmount = ext.getBigDecimal("foreignAmount")
                val foreignCurrency = ext.optObject("foreignCurrency", currencyFactory) as Currency?
                val extData = TransferStatusInfoExtData(
                    message,
                    description,
                    transferAmount,
                    transferCurrency,
                    foreignAmount,
                    foreignCurrency
                )
                return TransferStatusInfoModel(extData)
            }

            17 -> {
                val jsObject = v as JSObject
                // Flat subscription fields. Case 18 reads them from "ext" and wraps them in
                // TransferSubscriptionModel.
                val fullName = jsObject.optString("fullName")
                val subscriptionId = jsObject.optString("subscriptionId")
                val savedDescription = jsObject.optString("savedDescription")
                val unsavedDescription = jsObject.optString("unsavedDescription")
                return TransferSubscriptionExtData(fullName, subscriptionId, savedDescription, unsavedDescription)
            }

            18 -> {
                val jsObject = v as JSObject
                val ext = jsObject.getJSObject("ext")
                val fullName = ext.optString("fullName")
                val subscriptionId = ext.optString("subscriptionId")
                val savedDescription = ext.optString("savedDescription")
                val unsavedDescription = ext.optString("unsavedDescription")
                val extData = TransferSubscriptionExtData(fullName, subscriptionId, savedDescription, unsavedDescription)
                return TransferSubscriptionModel(extData)
            }

            19 -> {
                val jsObject = v as JSObject
                // Reads the same ten fields as case 10, but from "ext", and wraps them in
                // TransferWidgetButtonModel. This differs from case 9, which uses CREATOR_FACTORY
                // for buttons.
                val ext = jsObject.getJSObject("ext")
                val label = ext.getString("label")
                val url = ext.optString("url")
                val iconUrl = ext.optString("iconUrl")
                val bgColor = ext.optString("bgColor")
                val textColor = ext.optString("textColor")
                val cornerRadius = ext.optInt("cornerRadius")
                val borderWidth = ext.optInt("borderWidth")
                val marginTop = ext.optInt("marginTop")
                val marginBottom = ext.optInt("marginBottom")
                val marginHorizontal = ext.optInt("marginHorizontal")
                val extData = TransferButtonExtData(
                    cornerRadius,
                    borderWidth,
                    marginTop,
                    marginBottom,
                    marginHorizontal,
                    label,
                    url,
                    iconUrl,
                    bgColor,
                    textColor
                )
                return TransferWidgetButtonModel(extData)
            }

            20 -> {
                // Cases 20 and 22 hand an ExecuteScope to a flow hook and return its result.
                return ServicesFlow.startAction(v as ExecuteScope)
            }

            21 -> {
                // The cast is to a nullable Feature, so a null input reaches
                // matchesAlipayAccountsKey.
                return AlipayFlow.matchesAlipayAccountsKey(v as Feature?)
            }

            22 -> {
                return AlipayFlow.consumeBackNavigation(v as ExecuteScope)
            }

            23 -> {
                val jsObject = v as JSObject
                // Both login and password are read with getString and passed to
                // LoginRequestFactory in that order.
                val login = jsObject.getString("login")
                val password = jsObject.getString("password")
                return LoginRequestFactory(login, password)
            }

            24 -> {
                val jsObject = v as JSObject
                val name = jsObject.optString("name")
                // Each region is parsed by Region.ITEM_FACTORY, cast to a JSObject-to-Region
                // function.
                val regions = jsObject.getList("regions", Region.ITEM_FACTORY as (JSObject) -> Region)
                return RegionGroup(name, regions)
            }

            25 -> {
                val jsObject = v as JSObject
                val needUpdate = jsObject.optBoolean("needUpdate")
                val hashCode = jsObject.optString("hashCode")
                // A new ResponseMapper(24) is built on each call, so every group element is parsed
                // by case 24 into a RegionGroup.
                val groups = jsObject.getObjectArrayOpt("groups", ResponseMapper(24) as (JSObject) -> RegionGroup)
                return RegionGroupsData(needUpdate, hashCode, groups)
            }

            26 -> {
                val jsObject = v as JSObject
                val url = jsObject.optString("url")
                // Wraps the optional url string in a UrlHolder.
                return UrlHolder(url)
            }

            // Rounds up to zero decimal places: 2.1 gives 3 and -2.1 gives -2.
            27 -> {
                return BorderModifiers.toBigDecimal(v as Number)
                    .setScale(0, RoundingMode.CEILING)
            }

            // Rounds down to zero decimal places: 2.9 gives 2 and -2.1 gives -3.
            28 -> {
                return BorderModifiers.toBigDecimal(v as Number)
                    .setScale(0, RoundingMode.FLOOR)
            }

            else -> return BorderModifiers.toBigDecimal(v as Number)
                .setScale(0, RoundingMode.HALF_UP)
        }
    }
}
