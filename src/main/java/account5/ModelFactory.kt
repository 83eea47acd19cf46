package account5

import actions.model.ActionType
import app.currency3.Currency
import app.json.JSObject
import app.transfer.model.StyledMessage
import kz.garroro.mobile.core_utils.json.JSException

/**
 * The JSON readers of this package's alert classes (their part of the merged
 * app.accounts2.SwitchFunction, with the same numbers): 11 Account, 12 ActionItem, 13 AlertData.
 */
class ModelFactory(val selector: Int) : (Any?) -> Any? {

    override fun invoke(param: Any?): Any? {
        val jsObj = param as JSObject
        return when (selector) {
            11 -> {
                val id = jsObj.getStringOpt("id")
                val iconUrl = jsObj.getString2("iconUrl")
                val viewTypeString = jsObj.getString2("viewType")
                // The "viewType" string must equal one of the keys in AccountIcon.ALL; any other
                // value aborts the whole account parse.
                val iconType = AccountIcon.ALL.firstOrNull { it.key == viewTypeString }
                    ?: throw JSException(
                        "viewType",
                        "Cannot find value for key : 'viewType' in AccountViewType"
                    )
                // Both amounts are read from "totalAmount", as SwitchFunction's reader does.
                val amount = jsObj.getBigDecimalOpt("totalAmount")
                Account2(
                    id = id,
                    iconUrl = iconUrl,
                    type = jsObj.getString2("type"),
                    viewType = iconType,
                    currency = jsObj.getObject("currency", Currency.MAPPER) as Currency,
                    debtAmount = amount,
                    totalAmount = amount,
                    title = jsObj.getString2("title"),
                    description = jsObj.getStringOpt("description"),
                    // The three flags default to true when absent.
                    isEnabled = jsObj.getBooleanOpt("isEnabled") ?: true,
                    isAvailable = jsObj.getBooleanOpt("isAvailable") ?: true,
                    isChangeable = jsObj.getBooleanOpt("isChangeable") ?: true,
                    requisiteType = jsObj.getStringOpt("requisiteType"),
                    requisiteValue = jsObj.getStringOpt("requisiteValue"),
                    requisiteInputMethod = jsObj.getStringOpt("requisiteInputMethod"),
                    bankName = jsObj.getStringOpt("bankName"),
                    alert = jsObj.getObjectOpt("alert", AlertData.ANALYTICS_CREATOR) as AlertData?,
                    banner = jsObj.getObjectOpt("banner", StyledMessage.mapper) as StyledMessage?,
                    bottomSheetData = jsObj.getObjectOpt("booSheetData", BottomSheetData.ANALYTICS_CREATOR) as BottomSheetData?,
                    cardNumber = jsObj.getStringOpt("cardNumber"),
                    cardHolderName = jsObj.getStringOpt("cardHolderName"),
                    cardExpireDate = jsObj.getStringOpt("cardExpireDate"),
                    cardCVV = jsObj.getStringOpt("cardCVV"),
                    scannedExpDate = jsObj.getStringOpt("scannedExpDate"),
                    scannedEmbossedName = jsObj.getStringOpt("scannedEmbossedName")
                )
            }
            12 -> ActionItem(
                jsObj.getString2("label"),
                jsObj.getStringOpt("url"),
                // An absent "action" string gives a null action.
                ActionType.fromFieldType(jsObj.getStringOpt("action")),
            )
            13 -> {
                // "disabledTitle" is read only when "title" is absent, and then it is required.
                val title = jsObj.getStringOpt("title") ?: jsObj.getString2("disabledTitle")
                val subtitle = jsObj.getStringOpt("description")
                    ?: jsObj.getStringOpt("desc")
                    ?: jsObj.getStringOpt("disabledDescription")
                @Suppress("UNCHECKED_CAST")
                val buttons = jsObj.getSafeObjectArrayOpt("actions", ActionItem.ACTION_CREATOR) as List<ActionItem>
                // A missing "analyticsData" map becomes an empty map.
                val analyticsData = jsObj.getStringMapSafe("analyticsData") ?: emptyMap()
                AlertData(title, subtitle, buttons, analyticsData)
            }
            else -> throw IllegalArgumentException("Unknown selector $selector")
        }
    }
}
