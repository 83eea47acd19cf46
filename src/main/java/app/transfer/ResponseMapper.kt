package app.transfer

import app.currency2.Currency
import app.json.JSObject

/**
 * The JSON readers of this package's transfer-result widgets (their part of the merged
 * app.services.ui.ResponseMapper, with the same numbers): 9 reads one widget by its "type"
 * (transferStatus, receipt, subscription, transferInfo, button, pcm; any other type gives null),
 * 19 reads a button widget from its "ext" object.
 */
class ResponseMapper(@JvmField val caseId: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        val jsObject = value as JSObject
        return when (caseId) {
            9 -> readWidget(jsObject)
            19 -> TransferWidgetButtonModel(readButton(jsObject.getJSObject("ext")))
            else -> throw IllegalArgumentException("Unknown mapper case $caseId")
        }
    }

    private fun readWidget(jsObject: JSObject): TransferModel? {
        val currencyFactory: (JSObject) -> Currency = { Currency.parser(it) }
        return when (jsObject.getStringOpt("type")) {
            "transferStatus" -> {
                val ext = jsObject.getJSObject("ext")
                TransferStatusInfoModel(
                    TransferStatusInfoExtData(
                        ext.getStringOpt("message"),
                        ext.getStringOpt("description"),
                        ext.getBigDecimalOpt("transferAmount"),
                        ext.getObjectOptHidden("transferCurrency", currencyFactory),
                        ext.getBigDecimalOpt("foreignAmount"),
                        ext.getObjectOptHidden("foreignCurrency", currencyFactory)
                    )
                )
            }
            "receipt" -> {
                val ext = jsObject.getJSObject("ext")
                TransferReceiptModel(
                    TransferReceiptExtData(ext.getStringOpt("title"), ext.getStringOpt("description"), ext.getStringOpt("launchUrl"))
                )
            }
            "subscription" -> {
                val ext = jsObject.getJSObject("ext")
                TransferSubscriptionModel(
                    TransferSubscriptionExtData(
                        ext.getStringOpt("fullName"),
                        ext.getStringOpt("subscriptionId"),
                        ext.getStringOpt("savedDescription"),
                        ext.getStringOpt("unsavedDescription")
                    )
                )
            }
            // Unlike the other types, transferInfo's description is required.
            "transferInfo" -> TransferInfoModel(TransferInfoExtData(jsObject.getJSObject("ext").getString("description")))
            "button" -> TransferWidgetButtonModel.CREATOR_FACTORY.invoke(jsObject) as TransferModel?
            // The pcm type reads nothing from the object and always yields an empty string model.
            "pcm" -> TransferStringModel("")
            else -> null
        }
    }

    // Only label is required; every style and margin value is optional.
    private fun readButton(ext: JSObject): TransferButtonExtData = TransferButtonExtData(
        ext.getIntOpt("cornerRadius"),
        ext.getIntOpt("borderWidth"),
        ext.getIntOpt("marginTop"),
        ext.getIntOpt("marginBottom"),
        ext.getIntOpt("marginHorizontal"),
        ext.getString("label"),
        ext.getStringOpt("url"),
        ext.getStringOpt("iconUrl"),
        ext.getStringOpt("bgColor"),
        ext.getStringOpt("textColor")
    )
}
