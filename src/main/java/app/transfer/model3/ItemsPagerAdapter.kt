/*
 * Turns a parsed JSON object into one of many transfer-screen models, with the target type chosen
 * by an integer id fixed when the ItemsPagerAdapter is built; TransactionActionData, for one,
 * keeps ItemsPagerAdapter(0) as its PARSER. Most branches read keys with getString2, getStringOpt,
 * getIntOpt and similar accessors and pass them straight to a constructor. Several wrapper
 * branches read an "ext" sub-object and rebuild inline the same fields that a sibling branch
 * parses on its own, so the two copies must change together. One branch takes a Feature and
 * returns a Boolean instead of a model.
 */
package app.transfer.model3

import account5.ActionItem
import android.os.Parcelable
import app.category.ButtonExt
import app.category.CardTab
import app.category.DomesticCardPattern
import app.category.DomesticCategoryInfo
import app.category.DomesticCategoryTab
import app.category.ErrorData
import app.category.FeeDetails
import app.category.FeeExt
import app.category.Fee
import app.category.TotalExt
import app.category.Widget

import app.currency2.Currency
import app.json.JSObject as JSObject3
import app.serializers.ProcessingState as AccountType2
import app.model4.Feature

/**
 * Builds the model selected by [id] from a parsed JSON object.
 */
class ItemsPagerAdapter(val id: Int) : Function1<Any?, Any?> {
    /**
     * The id given at construction picks the branch on every call, so one instance always yields
     * the same model type. Each branch but 19 casts the argument to JSObject3, and an argument of
     * another type makes that cast throw ClassCastException. Ids 0 to 28 have their own branches;
     * any other value, negatives included, falls to the last branch and parses FeeDetails.
     */
    override fun invoke(it: Any?): Any? = when (id) {
        0 -> {
            it as JSObject3
            // requestParams stays nullable here, whereas the analyticsData fields in other
            // branches use orEmpty to become an empty map when the key is missing.
            TransactionActionData(
                label = it.getString2("label"),
                endpoint = it.getString2("endpoint"),
                requestParams = it.getStringMapSafe("requestParams")
            )
        }

        1 -> {
            it as JSObject3
            // label is read with getString2 while every styling field is optional; branch 17
            // repeats this field list for its "ext" object, so a change here belongs there too.
            TransferButtonExt(
                cornerRadius = it.getIntOpt("cornerRadius"),
                borderWidth = it.getIntOpt("borderWidth"),
                marginTop = it.getIntOpt("marginTop"),
                marginBottom = it.getIntOpt("marginBottom"),
                marginHorizontal = it.getIntOpt("marginHorizontal"),
                label = it.getString2("label"),
                url = it.getStringOpt("url"),
                iconUrl = it.getStringOpt("iconUrl"),
                bgColor = it.getStringOpt("bgColor"),
                textColor = it.getStringOpt("textColor")
            )
        }

        2 -> {
            it as JSObject3
            // recipient and action use getObject rather than getObjectOpt, unlike info; branch 4
            // builds the same model from its "backdrop" object with the same keys.
            TransferHistoryDetailsBackdrop(
                title = it.getString2("title"),
                transferAmount = it.getString2("transferAmount"),
                info = it.getStringOpt("info"),
                recipient = it.getObject("recipient", HistoryRecipient.ARRAY_CREATOR),
                action = it.getObject("action", HistoryAction.ARRAY_CREATOR)
            )
        }

        3 -> {
            it as JSObject3
            // Shares its keys with branch 9 but parses statusLabel with
            // StatusRedesignLabel.redesignFactory and casts the "actions" array, stored as
            // buttons, to ArrayList<Parcelable>; keep the two key lists aligned.
            TransferHistoryDetailsReceipt(
                transferId = it.getString2("transferId"),
                launchUrl = it.getStringOpt("launchUrl"),
                title = it.getStringOpt("title"),
                statusLabel = it.getObject("statusLabel", StatusRedesignLabel.redesignFactory),
                category = it.getString2("category"),
                receiptDetails = it.getList("receiptDetails", ReceiptDetail.DEFAULT),
                recipient = it.getObjectOpt("recipient", ModelFactory(19)) as RecipientInfo?,
                analyticsData = it.getStringMapSafe("analyticsData").orEmpty(),
                buttons = it.getSafeObjectArray("actions", Action.PARSER) as ArrayList<Parcelable>
            )
        }

        4 -> {
            it as JSObject3
            // The "type" string picks the payload: a receipt is handed to
            // TransferHistoryDetailsReceipt.DEFAULT with the "receipt" object, while a backdrop is
            // built inline from the "backdrop" object with the same fields as branch 2.
            when (OptionalFlag.fromValue(it.getString2("type"))) {
                OptionalFlag.RECEIPT -> TransferHistoryDetailsReceipt.DEFAULT(it.getJSObject("receipt"))

                OptionalFlag.BACKDROP -> it.getJSObject("backdrop").run {
                    TransferHistoryDetailsBackdrop(
                        title = getString2("title"),
                        transferAmount = getString2("transferAmount"),
                        info = getStringOpt("info"),
                        recipient = getObject("recipient", HistoryRecipient.ARRAY_CREATOR),
                        action = getObject("action", HistoryAction.ARRAY_CREATOR)
                    )
                }
            }
        }

        5 -> {
            it as JSObject3
            // Wraps a TransferInfoExt built from the "ext" sub-object with the same single field
            // branch 6 reads from a bare object.
            TransferInfo(
                it.getJSObject("ext")
                    .run {
                        TransferInfoExt(
                            description = getString2("description")
                        )
                    }
            )
        }

        6 -> {
            it as JSObject3
            TransferInfoExt(
                description = it.getString2("description")
            )
        }

        7 -> {
            it as JSObject3
            // minAmount uses the non-optional getBigDecimal while banner may be absent; purposes
            // elements come from ModelFactory(17) and the list is cast to ArrayList<Purpose>.
            TransferPurposeData(
                minAmount = it.getBigDecimal("minAmount"),
                purposes = it.getObjectArray("purposes", ModelFactory(17)) as ArrayList<Purpose>,
                banner = it.getObjectOpt("banner", Banner.factory)
            )
        }

        8 -> {
            it as JSObject3
            // Wrapper over branch 11: the three optional strings are read from "ext" instead of
            // the top level.
            TransferReceipt(
                data = it.getJSObject("ext").run {
                    TransferReceiptExt(
                        title = getStringOpt("title"),
                        description = getStringOpt("description"),
                        launchUrl = getStringOpt("launchUrl")
                    )
                }
            )
        }

        9 -> {
            it as JSObject3
            // Same keys as branch 3; here statusLabel uses StatusLabel.statusFactory and the
            // "actions" array is cast to List<Action>.
            TransferReceiptData(
                transferId = it.getString2("transferId"),
                launchUrl = it.getStringOpt("launchUrl"),
                title = it.getStringOpt("title"),
                statusLabel = it.getObject("statusLabel", StatusLabel.statusFactory),
                category = it.getString2("category"),
                receiptDetails = it.getList("receiptDetails", ReceiptDetail.DEFAULT),
                recipient = it.getObjectOpt("recipient", ModelFactory(19)) as RecipientInfo?,
                analyticsData = it.getStringMapSafe("analyticsData").orEmpty(),
                buttons = it.getSafeObjectArray("actions", Action.PARSER) as List<Action>
            )
        }

        10 -> {
            it as JSObject3
            // enabled is taken from the "shouldHideInShare" flag, and a missing flag gives false;
            // for example {"label":"Fee","value":"0"} yields enabled = false.
            ReceiptDetail(
                label = it.getString2("label"),
                value = it.getString2("value"),
                enabled = it.getBooleanOpt("shouldHideInShare") ?: false
            )
        }

        11 -> {
            it as JSObject3
            TransferReceiptExt(
                title = it.getStringOpt("title"),
                description = it.getStringOpt("description"),
                launchUrl = it.getStringOpt("launchUrl")
            )
        }

        12 -> {
            it as JSObject3
            // Wrapper over branch 13 that reads the same six fields from the "ext" sub-object.
            TransferStatusInfo(
                data = it.getJSObject("ext").run {
                    TransferStatusInfoExt(
                        message = getStringOpt("message"),
                        description = getStringOpt("description"),
                        transferAmount = getBigDecimalOpt("transferAmount"),
                        transferCurrency = getObjectOpt("transferCurrency", Currency.FACTORY),
                        foreignAmount = getBigDecimalOpt("foreignAmount"),
                        foreignAmountCurrency = getObjectOpt("foreignCurrency", Currency.FACTORY)
                    )
                }
            )
        }

        13 -> {
            it as JSObject3
            // foreignAmountCurrency is read from the key "foreignCurrency", not a key matching the
            // property name; each field is optional, so a missing amount or currency stays null.
            TransferStatusInfoExt(
                message = it.getStringOpt("message"),
                description = it.getStringOpt("description"),
                transferAmount = it.getBigDecimalOpt("transferAmount"),
                transferCurrency = it.getObjectOpt("transferCurrency", Currency.FACTORY),
                foreignAmount = it.getBigDecimalOpt("foreignAmount"),
                foreignAmountCurrency = it.getObjectOpt("foreignCurrency", Currency.FACTORY)
            )
        }

        14 -> {
            it as JSObject3
            TransferSubscription(
                data = it.getJSObject("ext").run {
                    TransferSubscriptionExt(
                        fullName = getStringOpt("fullName"),
                        subscriptionId = getStringOpt("subscriptionId"),
                        savedDescription = getStringOpt("savedDescription"),
                        unsavedDescription = getStringOpt("unsavedDescription")
                    )
                }
            )
        }

        15 -> {
            it as JSObject3
            TransferSubscriptionExt(
                fullName = it.getStringOpt("fullName"),
                subscriptionId = it.getStringOpt("subscriptionId"),
                savedDescription = it.getStringOpt("savedDescription"),
                unsavedDescription = it.getStringOpt("unsavedDescription")
            )
        }

        16 -> {
            it as JSObject3
            // Maps the status string case-sensitively: "accepted" becomes PROCESSED and "error"
            // becomes FAILED, while any other value, such as "pending" or "Accepted", falls
            // through to PROCESSING.
            val status = when (it.getString2("status")) {
                "refunded" -> AccountType2.REFUNDED
                "error" -> AccountType2.FAILED
                "cancelled" -> AccountType2.CANCELLED
                "accepted" -> AccountType2.PROCESSED
                "overlimit_cancelled" -> AccountType2.OVERLIMIT_CANCELLED
                else -> AccountType2.PROCESSING
            }
            // ecomInfo comes from the "ecommInfo" key and appReviewAlert from "appReview";
            // analyticsData falls back to an empty map when absent.
            TransferTransactionResponse(
                actionStatus = status,
                title = it.getStringOpt("title"),
                ecomInfo = it.getObjectOpt("ecommInfo", ModelFactory(12)) as EcomInfo?,
                appReviewAlert = it.getObjectOpt("appReview", AppReview.SENTINEL) as AppReview?,
                widgets = it.getSafeObjectArray("widgets", ItemDetails.CREATOR) as MutableList<Parcelable>,
                button = it.getObjectOpt("button", ThankYouPageButton.factory),
                transferId = it.getStringOpt("transferId"),
                analyticsData = it.getStringMapSafe("analyticsData").orEmpty()
            )
        }

        17 -> {
            it as JSObject3
            // Wrapper over branch 1: the same ten button fields are read from the "ext"
            // sub-object, with label again required.
            TransferWidgetButton(
                data = it.getJSObject("ext").run {
                    TransferButtonExt(
                        cornerRadius = getIntOpt("cornerRadius"),
                        borderWidth = getIntOpt("borderWidth"),
                        marginTop = getIntOpt("marginTop"),
                        marginBottom = getIntOpt("marginBottom"),
                        marginHorizontal = getIntOpt("marginHorizontal"),
                        label = getString2("label"),
                        url = getStringOpt("url"),
                        iconUrl = getStringOpt("iconUrl"),
                        bgColor = getStringOpt("bgColor"),
                        textColor = getStringOpt("textColor")
                    )
                }
            )
        }

        18 -> {
            it as JSObject3
            ValidateActionData(
                label = it.getString2("label"),
                endpoint = it.getString2("endpoint"),
                requestParams = it.getStringMapSafe("requestParams")
            )
        }

        // The only branch not given a JSObject3: it casts the argument to Feature and returns true
        // just when its name equals "MobAppRouterEnabled", so its result is a Boolean.
        19 -> (it as Feature).name == "MobAppRouterEnabled"

        20 -> {
            it as JSObject3
            // Every field is optional, so an empty object yields a pattern with name, regex and
            // iconUrl all null.
            DomesticCardPattern(
                name = it.getStringOpt("name"),
                regex = it.getStringOpt("regex"),
                iconUrl = it.getStringOpt("iconUrl")
            )
        }

        21 -> {
            it as JSObject3
            DomesticCategoryInfo(
                name = it.getString2("name"),
                title = it.getString2("title"),
                iconUrl = it.getStringOpt("iconUrl"),
                description = it.getStringOpt("description"),
                launchUrl = it.getStringOpt("launchUrl"),
                tabs = it.getObjectArrayOpt("tabs", DomesticCategoryTab.FACTORY) as ArrayList<DomesticCategoryTab>?
            )
        }

        22 -> {
            it as JSObject3
            // extType is read twice, once to choose the ext parser and once to store; only the
            // exact value "card" parses "ext" with the imported CardTab.FACTORY, and any other
            // type, such as "phone", leaves ext null while extType keeps the string.
            DomesticCategoryTab(
                title = it.getString2("title"),
                ext = when (it.getString2("extType")) {
                    "card" -> it.getObjectOpt("ext", CardTab.FACTORY) as CardTab?
                    else -> null
                },
                extType = it.getString2("extType")
            )
        }

        23 -> {
            it as JSObject3
            // CardTab here resolves to the class imported from app.category, which is given
            // endpoint and patterns only; the patterns list is cast to List<DomesticCardPattern>.
            CardTab(
                endpoint = it.getString2("endpoint"),
                patterns = it.getList("patterns", DomesticCardPattern.FACTORY) as List<DomesticCardPattern>
            )
        }

        24 -> {
            it as JSObject3
            // A missing "actions" array becomes an empty list through orEmpty before the cast, so
            // actions is never null.
            ErrorData(
                title = it.getStringOpt("title"),
                actions = it.getObjectArrayOpt("actions", ActionItem.ACTION_CREATOR).orEmpty() as List<ActionItem>,
                description = it.getStringOpt("description")
            )
        }

        25 -> {
            it as JSObject3
            ButtonExt(
                label = it.getString2("label"),
                url = it.getString2("url")
            )
        }

        26 -> {
            it as JSObject3
            // title and amount use getString2 while both descriptions are optional; amount stays a
            // string here, not a BigDecimal.
            FeeExt(
                title = it.getString2("title"),
                description = it.getStringOpt("description"),
                amount = it.getString2("amount"),
                amountDescription = it.getStringOpt("amountDescription")
            )
        }

        27 -> {
            it as JSObject3
            TotalExt(
                title = it.getString2("title")
            )
        }

        28 -> {
            it as JSObject3
            // details uses getObject with FeeDetails.READER, while fixedAmount, min and percent
            // are optional BigDecimals that stay null when absent.
            Fee(
                detailsLabel = it.getString2("detailsLabel"),
                details = it.getObject("details", FeeDetails.READER),
                fixedAmount = it.getBigDecimalOpt("fixedAmount"),
                min = it.getBigDecimalOpt("min"),
                percent = it.getBigDecimalOpt("percent")
            )
        }

        else -> {
            it as JSObject3
            // Reached for any id outside 0 to 28; a missing "widgets" array becomes an empty list.
            FeeDetails(
                title = it.getString2("title"),
                widgets = it.getObjectArrayOpt("widgets", Widget.WIDGET_PARSER).orEmpty()
            )
        }
    }
}
