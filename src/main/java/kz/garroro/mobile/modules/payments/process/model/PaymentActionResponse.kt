/*
 * Reads the server's reply to a payment action into a PaymentActionResponse through the READER
 * function. Most keys are optional: lists such as pages, actions and groups stay null when absent,
 * and parameters falls back to an empty list. resultCode is the one required value, and a missing
 * or unmatched code stops parsing with a JSException.
 */
package kz.garroro.mobile.modules.payments.process.model

import java.math.BigDecimal
import java.util.Locale

import kz.garroro.mobile.common.appreview.model.AppReviewData
import kz.garroro.mobile.modules.payments.common.model.Notice
import kz.garroro.mobile.modules.payments.common.model.ParameterGroup
import kz.garroro.mobile.modules.payments.common.model.PaymentConfirmationType
import kz.garroro.mobile.modules.payments.common.model.TemplateAction
import kz.garroro.mobile.modules.payments.common.model.TemplatePage
import kz.garroro.mobile.modules.payments.common.model.TemplateParameter
import kz.garroro.mobile.modules.payments.main.model.SubscriptionNotification
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

/**
 * confirmationType and resultCode have no defaults, so every caller must supply them. Most fields
 * are var, but barcode, navigationAction and appReviewAlert are fixed once the object is built.
 */
class PaymentActionResponse(
    var parameters: List<TemplateParameter> = listOf(),
    var pages: List<TemplatePage>? = null,
    var actions: List<TemplateAction>? = null,
    var groups: List<ParameterGroup>? = null,
    var amount: BigDecimal? = null,
    var confirmationType: PaymentConfirmationType?,
    var resultCode: ResultCode,
    var notice: Notice? = null,
    var paymentIds: List<String> = listOf(),
    var subscriptionId: String? = null,
    var notification: SubscriptionNotification? = null,
    val barcode: PaymentBarcodeParameter? = null,
    val navigationAction: NavigationAction? = null,
    val appReviewAlert: AppReviewData? = null
) {

    companion object {
        /**
         * resultCode is lowercased with the device's default locale before lookup, so "SUCCESS" is
         * matched as "success". If fromStringValue returns null, the reader throws a JSException
         * naming the key instead of building a response. A missing "parameters" array becomes an
         * empty list, while absent pages, actions or groups stay null, so callers can tell "not
         * sent" from "empty" for those three. paymentIds is read with getStringArray rather than
         * an Opt getter, and confirmationType is looked up from a string that may be null.
         */
        val READER: (JSObject) -> PaymentActionResponse = {
            PaymentActionResponse(
                parameters = it.getObjectArrayOpt(
                    "parameters",
                    TemplateParameter.READER
                ) ?: emptyList(),
                pages = it.getObjectArrayOpt("pages", TemplatePage.READER),
                actions = it.getObjectArrayOpt("actions", TemplateAction.READER),
                groups = it.getObjectArrayOpt("groups", ParameterGroup.READER),
                amount = it.getBigDecimalOpt("amount"),
                confirmationType = PaymentConfirmationType.fromStringValue(it.getStringOpt("confirmationType")),
                resultCode = ResultCode.fromStringValue(it.getString("resultCode")?.lowercase(Locale.getDefault()))
                    ?: throw JSException("resultCode", "Cannot find value for key: 'resultCode' in ResultCode"),
                notice = it.getObjectOpt("notice", Notice.READER),
                paymentIds = it.getStringArray("paymentIds"),
                subscriptionId = it.getStringOpt("subscriptionId"),
                notification = it.getObjectOpt("notification", SubscriptionNotification.READER),
                barcode = it.getObjectOpt("barcode", PaymentBarcodeParameter.READER),
                navigationAction = it.getObjectOpt("navigationAction", NavigationAction.READER),
                appReviewAlert = it.getObjectOpt("appReviewAlert", AppReviewData.READER)
            )
        }
    }
}
