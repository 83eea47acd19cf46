/*
 * Turns parsed JSON objects into transfer-screen models, one model type per kind value fixed at
 * construction. Each instance is a Function1 that callers hand to JSObject getters as a parser,
 * and kinds reuse one another: kind 6 parses its tabs with kind 10, kind 10 picks a tab parser by
 * extType, and kind 18 and the fallback branch choose a model by a "type" string and read its
 * payload from a nested "ext" object. Required strings are read with !!, so a null from getString2
 * throws, while optional fields keep null or take a default.
 */
package app.transfer.model3

import app.chat.model2.AppUtils
import maps.MapUtils
import app.currency2.Currency
import app.json.JSObject
import app.messages.DisabledMessage
import app.model16.Fee
import app.model16.ServerBankAccount
import app.model16.MileVelModel
import app.model16.TransferVector
import app.parcel9.ExchangeRate
import app.ui.levels.AnalyticsEvent
import app.transfer.model.ConfirmationType
import receipt.model.CollectionKind as StatusStyle

// Builds one transfer model from a JSObject; which model is chosen by kind.
class ModelFactory(private val kind: Int) : Function1<Any?, Any?> {
    /**
     * Casts the input to JSObject before reading any field, so a null or non-JSObject argument
     * throws at the cast; the return type is Any? because each kind yields a different class and
     * kind 18 and the fallback branch can yield null.
     */
    override fun invoke(o: Any?): Any? {
        // Kinds 0 to 28 each name one model; any other value, including a negative one, reaches
        // the else branch.
        return when (kind) {
            0 -> {
                val obj = o as JSObject
                // Only type is required here; when getObjectOpt yields null for currency,
                // Currency.KZT is used so the non-null currency field is always filled.
                Account(
                    id = obj.getStringOpt("id"),
                    iconUrl = obj.getStringOpt("iconUrl"),
                    title = obj.getStringOpt("title"),
                    type = obj.getString2("type")!!,
                    description = obj.getStringOpt("description"),
                    totalAmount = obj.getBigDecimalOpt("totalAmount"),
                    currency = obj.getObjectOpt("currency", Currency.FACTORY) ?: Currency.KZT
                )
            }

            1 -> {
                val obj = o as JSObject
                // timestamp has no fallback, while a null analyticsData map becomes an empty map
                // so the model never holds null there.
                AppReview(
                    timestamp = obj.getLong("timestamp"),
                    analyticsData = obj.getStringMapSafe("analyticsData")
                        ?: MapUtils.emptyMap()
                )
            }

            2 -> {
                val obj = o as JSObject
                Banner(
                    title = obj.getString2("title")!!,
                    style = obj.getStringOpt("style"),
                    analyticsData = obj.getStringMapSafe("analyticsData")
                        ?: MapUtils.emptyMap()
                )
            }

            3 -> {
                val obj = o as JSObject
                // apply returns the string it ran on, so endPoint keeps the exact endpoint value
                // while AppUtils.openLink is called with it as a side effect of parsing.
                CancelInfo(
                    label = obj.getString2("label")!!,
                    endPoint = obj.getString2("endpoint")!!.apply { AppUtils.openLink(this) }
                )
            }

            4 -> {
                val obj = o as JSObject
                // Builds the same CancelInfo as kind 3, but from the nested "ext" object read with
                // the non-Opt getJSObject, and again calls AppUtils.openLink on the endpoint while
                // parsing.
                CancelTransfer(
                    data = obj.getJSObject("ext")
                        .let {
                            CancelInfo(
                                label = it.getString2("label")!!,
                                endPoint = it.getString2("endpoint")!!.apply {
                                    AppUtils.openLink(
                                        this
                                    )
                                }
                            )
                        }
                )
            }

            5 -> {
                val obj = o as JSObject
                CardPattern(
                    name = obj.getString2("name")!!,
                    regex = obj.getString2("regex")!!,
                    iconUrl = obj.getStringOpt("iconUrl"),
                )
            }

            6 -> {
                val obj = o as JSObject
                // name and title are required; the tab list is parsed item by item with kind 10,
                // and the cast to a nullable ArrayList lets items stay null when getObjectArrayOpt
                // returns null.
                FormSection(
                    name = obj.getString2("name")!!,
                    title = obj.getString2("title")!!,
                    hint = obj.getStringOpt("iconUrl"),
                    description = obj.getStringOpt("description"),
                    footer = obj.getStringOpt("launchUrl"),
                    items = obj.getObjectArrayOpt("tabs", ModelFactory(10)) as ArrayList<CategoryTabsItem>?
                )
            }

            7 -> {
                val obj = o as JSObject
                // endpoint is required and passed to AppUtils.openLink while parsing, patterns use
                // the non-Opt array getter, and binRank becomes 0 when absent.
                CardTab(
                    endpoint = obj.getString2("endpoint")!!.apply { AppUtils.openLink(this) },
                    patterns = obj.getObjectArray("patterns", CardPattern.factory),
                    alert = obj.getObjectOpt("alert", DisabledMessage.DEFAULT_MAPPER) as DisabledMessage?,
                    binRank = obj.getIntOpt("binRank") ?: 0,
                )
            }

            8 -> {
                val obj = o as JSObject
                // Same endpoint and alert handling as kind 7, with phone patterns parsed by
                // PhonePattern.FACTORY and no rank field.
                PhoneTab(
                    endpoint = obj.getString2("endpoint")!!.apply { AppUtils.openLink(this) },
                    patterns = obj.getObjectArray("patterns", PhonePattern.FACTORY),
                    alert = obj.getObjectOpt("alert", DisabledMessage.DEFAULT_MAPPER) as DisabledMessage?
                )
            }

            9 -> {
                val obj = o as JSObject
                QrTab(
                    launchUrl = obj.getString2("launchUrl")!!
                )
            }

            10 -> {
                val obj = o as JSObject
                // extType is read twice: the when picks the ext parser from it, then it is
                // required with !!. A missing extType therefore matches else and then throws at
                // the second read, while an unknown value such as "bank" keeps the item with ext
                // null; "qr" parses "ext" with QrTab.factory.
                CategoryTabsItem(
                    title = obj.getString2("title")!!,
                    badgeUrl = obj.getStringOpt("badgeUrl"),
                    ext = when (obj.getString2("extType")) {
                        "card" -> obj.getObjectOpt("ext", CardTab.FACTORY)
                        "phone" -> obj.getObjectOpt("ext", PhoneTab.FACTORY)
                        "qr" -> obj.getObjectOpt("ext", QrTab.factory)
                        else -> null
                    } as ExtBase?,
                    extType = obj.getString2("extType")!!,
                    accountType = obj.getStringOpt("accountType"),
                    placeholder = obj.getStringOpt("placeholder")
                )
            }

            11 -> {
                val obj = o as JSObject
                // type is required, but a value ConfirmationType.fromStringValue does not
                // recognise becomes ConfirmationType.NONE; endpoint is optional, and ?.apply runs
                // AppUtils.openLink only when it is present.
                ConfirmActionData(
                    type = (ConfirmationType.fromStringValue(obj.getString2("type")!!) ?: ConfirmationType.NONE),
                    endpoint = obj.getStringOpt("endpoint")?.apply {
                        AppUtils.openLink(this)
                    },
                    verificationId = obj.getStringOpt("verificationId")
                )
            }

            12 -> {
                val obj = o as JSObject
                // emitentUrl is required; missing request parameters become an empty map.
                EcomInfo(
                    emitentUrl = obj.getString2("emitentUrl")!!,
                    emitentRequestParameters = obj.getStringMapSafe("emitentRequestParameters")
                        ?: MapUtils.emptyMap()
                )
            }

            13 -> {
                val obj = o as JSObject
                HistoryAction(
                    label = obj.getString2("label")!!,
                    url = obj.getString2("url")!!
                )
            }

            14 -> {
                val obj = o as JSObject
                HistoryRecipient(
                    title = obj.getString2("title")!!,
                    iconUrl = obj.getString2("iconUrl")!!,
                )
            }

            15 -> {
                val obj = o as JSObject
                // category and validate are required objects read with non-Opt getters, and the
                // other fields are optional with fixed defaults: exchangeRates becomes an empty
                // list via orEmpty, showMessageField defaults to false, isAmountFieldEditable to
                // true and analyticsData to an empty map. Some JSON keys differ from the property
                // names, such as "validate" for validateActionData and "transferPurpose" for
                // transferPurposeData.
                LaunchTransferData(
                    category = obj.getObject("category", FormSection.factory),
                    vectors = obj.getSafeObjectArray("vectors", TransferVector.FACTORY) as ArrayList<TransferVector>,
                    sourceAccounts = obj.getSafeObjectArrayOpt(
                        "sourceAccounts",
                        ServerBankAccount.FACTORY
                    ) as List<ServerBankAccount>,
                    targetAccounts = obj.getSafeObjectArrayOpt(
                        "targetAccounts",
                        ServerBankAccount.FACTORY
                    ) as List<ServerBankAccount>,
                    sourceAccount = obj.getObjectOpt("sourceAccount", ServerBankAccount.FACTORY) as ServerBankAccount?,
                    targetAccount = obj.getObjectOpt("targetAccount", ServerBankAccount.FACTORY) as ServerBankAccount?,
                    amount = obj.getBigDecimalOpt("amount"),
                    currency = obj.getObjectOpt("currency", Currency.FACTORY),
                    subscriptionName = obj.getStringOpt("subscriptionName"),
                    analyticsData = obj.getStringMapSafe("analyticsData")
                        ?: MapUtils.emptyMap(),
                    fee = obj.getObjectOpt("fee", Fee.PARSER) as Fee?,
                    exchangeRates = (obj.getObjectArrayOpt(
                        "exchangeRates",
                        ExchangeRate.formatter
                    ) as List<ExchangeRate>?).orEmpty(),
                    showMessageField = obj.getBooleanOpt("showMessageField") ?: false,
                    messageSuggestions = obj.getStringArrayOpt("messageSuggestions"),
                    isAmountFieldEditable = obj.getBooleanOpt("isAmountFieldEditable") ?: true,
                    transferPurposeData = obj.getObjectOpt(
                        "transferPurpose",
                        ItemsPagerAdapter(7)
                    ) as TransferPurposeData?,
                    bottomSheetData = obj.getObjectOpt(
                        "bottomSheetData",
                        AnalyticsEvent.FACTORY
                    ) as AnalyticsEvent?,
                    validateActionData = obj.getObject(
                        "validate",
                        ValidateActionData.DEFAULT_CREATOR
                    ),
                    banner = obj.getObjectOpt("banner", Banner.factory)
                )
            }

            16 -> {
                val obj = o as JSObject
                // name, countryCode and mask are required; isEnabled defaults to true, so a
                // pattern without the flag counts as enabled.
                PhonePattern(
                    name = obj.getString2("name")!!,
                    countryCode = obj.getString2("countryCode")!!,
                    mask = obj.getString2("mask")!!,
                    iconUrl = obj.getStringOpt("iconUrl"),
                    regex = obj.getStringOpt("regex"),
                    isEnabled = obj.getBooleanOpt("isEnabled") ?: true,
                    description = obj.getStringOpt("description"),
                    alert = obj.getObjectOpt("alert", MileVelModel.FACTORY) as MileVelModel?,
                )
            }

            17 -> {
                val obj = o as JSObject
                // code is read with the non-Opt getInt, so it has no fallback; title is required.
                Purpose(
                    code = obj.getInt("code"),
                    title = obj.getString2("title")!!
                )
            }

            18 -> {
                val obj = o as JSObject
                // Chooses an action model by the "type" string and reads its payload from "ext";
                // each branch builds the same object as the matching standalone kind (21, 4, 23,
                // 27). For example, type "share" with ext {"label": "Send"} yields
                // ShareTransfer(ShareInfo("Send")), while a missing or unknown type returns null
                // instead of throwing.
                when (obj.getStringOpt("type")) {
                    "repeatTransfer" -> {
                        obj.getJSObject("ext").let {
                            RepeatTransfer(
                                data = RepeatInfo(
                                    label = it.getString2("label")!!,
                                    launchUrl = it.getString2("launchUrl")!!
                                )
                            )
                        }
                    }

                    "cancelTransfer" -> {
                        obj.getJSObject("ext").let {
                            CancelTransfer(
                                data = CancelInfo(
                                    label = it.getString2("label")!!,
                                    endPoint = it.getString2("endpoint")!!
                                        .apply {
                                            AppUtils.openLink(this)
                                        }
                                )
                            )
                        }
                    }

                    "share" -> {
                        obj.getJSObject("ext").let {
                            ShareTransfer(
                                data = ShareInfo(
                                    label = it.getString2("label")!!
                                )
                            )
                        }
                    }

                    "subscription" -> {
                        // All three subscription fields are optional, so an ext without them still
                        // yields a SubscriptionTransfer.
                        obj.getJSObject("ext").let {
                            SubscriptionTransfer(
                                data = SubscriptionInfo(
                                    savedLabel = it.getStringOpt("savedLabel"),
                                    unSavedLabel = it.getStringOpt("unsavedLabel"),
                                    subscriptionId = it.getStringOpt("subscriptionId"),
                                )
                            )
                        }
                    }

                    else -> null
                }
            }

            19 -> {
                val obj = o as JSObject
                // Only title is required; the other four fields are read as optional strings and
                // may be null.
                RecipientInfo(
                    title = obj.getString2("title")!!,
                    subtitle = obj.getStringOpt("titleForShare"),
                    details = obj.getStringOpt("description"),
                    label = obj.getStringOpt("descriptionForShare"),
                    note = obj.getStringOpt("iconUrl")
                )
            }

            20 -> {
                val obj = o as JSObject
                // Kinds 20, 22 and 26 read the info model from the object itself, while kinds 21,
                // 23 and 27 wrap the same info read from a nested "ext" object.
                RepeatInfo(
                    label = obj.getString2("label")!!,
                    launchUrl = obj.getString2("launchUrl")!!
                )
            }

            21 -> {
                val obj = o as JSObject

                // Unlike kind 20, label and launchUrl come from "ext", and the result is wrapped
                // in RepeatTransfer.
                obj.getJSObject("ext").let {
                    RepeatTransfer(
                        data = RepeatInfo(
                            label = it.getString2("label")!!,
                            launchUrl = it.getString2("launchUrl")!!
                        )
                    )
                }
            }

            22 -> {
                val obj = o as JSObject
                ShareInfo(
                    label = obj.getString2("label")!!
                )
            }

            23 -> {
                val obj = o as JSObject
                obj.getJSObject("ext").let {
                    ShareTransfer(
                        data = ShareInfo(
                            label = it.getString2("label")!!
                        )
                    )
                }
            }

            24 -> {
                val obj = o as JSObject
                // transferAmount and transferCurrency use non-Opt getters and label is required,
                // while the foreign amount pair and the colours are optional; hasDivider has no
                // default and may stay null.
                StatusLabel(
                    transferAmount = obj.getBigDecimal("transferAmount"),
                    transferCurrency = obj.getObject("transferCurrency", Currency.FACTORY),
                    foreignAmount = obj.getBigDecimalOpt("foreignAmount"),
                    foreignAmountCurrency = obj.getObjectOpt("foreignCurrency", Currency.FACTORY),
                    label = obj.getString2("label")!!,
                    textColor = obj.getStringOpt("textColor"),
                    backgroundColor = obj.getStringOpt("backgroundColor"),
                    hasDivider = obj.getBooleanOpt("hasDivider"),
                )
            }

            25 -> {
                val obj = o as JSObject
                // Shares the amount and currency rules of kind 24; when StatusStyle.fromCode
                // returns null for the statusStyle string, the style becomes StatusStyle.POSITIVE.
                StatusRedesignLabel(
                    transferAmount = obj.getBigDecimal("transferAmount"),
                    transferCurrency = obj.getObject("transferCurrency", Currency.FACTORY),
                    foreignAmount = obj.getBigDecimalOpt("foreignAmount"),
                    foreignAmountCurrency = obj.getObjectOpt("foreignCurrency", Currency.FACTORY),
                    statusStyle = StatusStyle.fromCode(obj.getStringOpt("statusStyle")) ?: StatusStyle.POSITIVE,
                    label = obj.getString2("label")!!,
                )
            }

            26 -> {
                val obj = o as JSObject
                SubscriptionInfo(
                    savedLabel = obj.getStringOpt("savedLabel"),
                    unSavedLabel = obj.getStringOpt("unsavedLabel"),
                    subscriptionId = obj.getStringOpt("subscriptionId"),
                )
            }

            27 -> {
                val obj = o as JSObject
                obj.getJSObject("ext").let {
                    SubscriptionTransfer(
                        data = SubscriptionInfo(
                            savedLabel = it.getStringOpt("savedLabel"),
                            unSavedLabel = it.getStringOpt("unsavedLabel"),
                            subscriptionId = it.getStringOpt("subscriptionId"),
                        )
                    )
                }
            }

            28 -> {
                val obj = o as JSObject
                // Both fields are optional, so any JSObject yields a button, possibly with null
                // label and url.
                ThankYouPageButton(
                    label = obj.getStringOpt("label"),
                    url = obj.getStringOpt("url")
                )
            }


            else -> {
                val obj = o as JSObject
                // Dispatches on "type" to a status, receipt, subscription, info, button or pcm
                // widget; the ext-based branches read only from the nested "ext", and a missing or
                // unknown type returns null.
                when(obj.getStringOpt("type")) {
                    "transferStatus" -> {
                        obj.getJSObject("ext").let {
                            // Every ext field here is optional, so the status widget can carry no
                            // message, amount or currency.
                            TransferStatusInfo(
                                TransferStatusInfoExt(
                                    message = it.getStringOpt("message"),
                                    description = it.getStringOpt("description"),
                                    transferAmount = it.getBigDecimalOpt("transferAmount"),
                                    transferCurrency = it.getObjectOpt("transferCurrency", Currency.FACTORY),
                                    foreignAmount = it.getBigDecimalOpt("foreignAmount"),
                                    foreignAmountCurrency = it.getObjectOpt("foreignCurrency", Currency.FACTORY),
                                )
                            )
                        }
                    }

                    "receipt" -> {
                        obj.getJSObject("ext").let {
                            TransferReceipt(
                                TransferReceiptExt(
                                    title = it.getStringOpt("title"),
                                    description = it.getStringOpt("description"),
                                    launchUrl = it.getStringOpt("launchUrl"),
                                )
                            )
                        }
                    }

                    "subscription" -> {
                        obj.getJSObject("ext").let {
                            TransferSubscription(
                                TransferSubscriptionExt(
                                    fullName = it.getStringOpt("fullName"),
                                    subscriptionId = it.getStringOpt("subscriptionId"),
                                    savedDescription = it.getStringOpt("savedDescription"),
                                    unsavedDescription = it.getStringOpt("unsavedDescription")
                                )
                            )
                        }
                    }

                    "transferInfo" -> {
                        obj.getJSObject("ext").let {
                            // Unlike the other ext-based branches here, description is required,
                            // so a transferInfo without it throws instead of returning null.
                            TransferInfo(
                                TransferInfoExt(
                                    description = it.getString2("description")!!
                                )
                            )
                        }
                    }

                    "button" -> {
                        // the button widget is parsed from this object itself, not from "ext"
                        TransferWidgetButton.DEFAULT.invoke(obj)
                    }

                    "pcm" -> {
                        DataPayload("")
                    }

                    else -> {
                        null
                    }
                }
            }
        }
    }

}
